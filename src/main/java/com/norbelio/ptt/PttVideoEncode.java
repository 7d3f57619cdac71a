package com.norbelio.ptt;

/**
 * 영상 인코딩 경로 선택 Facade (시작/중지/인코딩/IDR/비트레이트).
 *
 * <p>기본은 SW(엔진 x264)다. 설정의 하드웨어 인코더 토글(PttPrefs.hwEncoder, 기본 OFF)을
 * 켰을 때만 PttHwEncoder 경로를 쓰며, 하드웨어 인코더가 열리지 않거나 죽으면
 * false를 돌려 SW로 폴백된다.
 */
public final class PttVideoEncode {

    private PttVideoEncode() {}

    private static final PttHwEncoder ENC = new PttHwEncoder();
    /**
     * Cleared at every start(), by stop(), and when the encoder dies mid-session.
     */
    private static volatile boolean sRunning = false;   // 최근 start 성공 여부
    // 사용자 선호(설정 토글). PttPrefs.applyToRuntime이 동기화한다.
    private static volatile boolean sWanted = false;

    /** 사용자 선호(켜짐=하드웨어 인코더 시도, 꺼짐=SW x264) 설정·조회. */
    public static boolean isEnabled() { return sWanted; }
    /**
     * Read only by start(), so a change takes effect at the next start and not in a running
     * session.
     */
    public static void setEnabled(boolean on) { sWanted = on; }

    /** 하드웨어 경로를 실제로 쓰는지. */
    public static boolean isHardware() { return sRunning && ENC.isAlive(); }

    /**
     * 인코더 개설. sWanted일 때만 하드웨어 인코더를 열고, 아니거나 실패하면 false(SW 폴백).
     *
     * @param w, h      프레임 크기
     * @param fps       목표 fps
     * @param kbps      비트레이트
     * @param gop       IDR 간격
     * @param rotation  회전 각도. 90/270이면 폭·높이를 바꿔 연다
     */
    public static synchronized boolean start(int w, int h, int fps, int kbps, int gop,
                                             int rotation) {
        int outW = w, outH = h;
        // For example, 640x480 at 90 opens 480x640. Any other rotation, including 180, keeps the
        // size.
        if (rotation == 90 || rotation == 270) { outW = h; outH = w; }
        // Cleared first so any early return leaves isHardware() false.
        sRunning = false;
        if (!sWanted) {
            PttLog.add("영상 인코딩 - SW(x264)");
            return false;   // 기본 = 엔진 내장 SW x264
        }
        if (!ENC.start(outW, outH, fps, kbps, gop)) {
            return false;
        }
        sRunning = true;
        return true;
    }

    /** 프레임 1장을 하드웨어로 인코딩. 실패 시 false(SW 폴백). */
    public static boolean encode(byte[] frame, int w, int h, int fps) {
        if (!sRunning) return false;
        // If a single frame fails while the encoder is still alive, hardware stays on for the next
        // frame; only this frame goes to SW.
        if (ENC.encode(frame, w, h, fps)) return true;
        // 인코더가 죽었으면 이번 세션은 하드웨어 경로를 끈다.
        if (ENC.isDead()) {
            sRunning = false;
        }
        return false;
    }

    // ── IDR/비트레이트: 하드웨어 경로일 때만 동작, SW면 no-op ──
    public static void setBitrate(int kbps) { if (isHardware()) ENC.setBitrate(kbps); }

    /** 다음 프레임을 키프레임으로 요청. */
    public static void requestKeyFrame() { if (isHardware()) ENC.requestKeyFrame(); }

    /** 인코더 해제. */
    public static synchronized void stop() {
        sRunning = false;
        ENC.stop();
    }
}
