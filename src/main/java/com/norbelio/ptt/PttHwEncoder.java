/*
 * Wraps an Android MediaCodec H.264 encoder that takes NV21 frames, rotates them if needed,
 * converts them to the codec's YUV layout and pushes each encoded packet into VoipApi. start()
 * must succeed first; until then encode(), requestKeyFrame() and setBitrate() return quietly.
 * Output is drained synchronously inside encode() with zero timeouts, so one call may emit zero or
 * several packets. A failed start or ten consecutive encode exceptions mark the instance dead
 * until start() runs again.
 */
package com.norbelio.ptt;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;

import com.norbelio.voip.VoipApi;

import java.nio.ByteBuffer;

/**
 * MediaCodec로 만드는 H.264 인코더.
 *
 * 중요한 주의점:
 *  - MediaCodec 은 기기마다 동작이 제각각이라 여기서 실패하면
 *    기존 소프트웨어 경로로 되돌아가야 한다. 호출 쪽 책임이다.
 *  - Baseline 프로파일은 B-프레임이 없어서 PTS 가 곧 순서라 따로 정리할 게 없다.
 */
public final class PttHwEncoder {

    /**
     * Counts consecutive encode() exceptions; any success resets it.
     */
    private static final int MAX_FAILS = 10;
    private static final String MIME = "video/avc";
    /**
     * With no free input buffer the frame is dropped, and drain() stops as soon as nothing is
     * ready.
     */
    private static final int TIMEOUT_US = 0;   // 넣기/꺼내기 모두 블로킹 금지

    private MediaCodec mCodec;
    private MediaCodec.BufferInfo mInfo;
    private int mWidth;
    private int mHeight;
    private int mColorFormat;
    private long mFrameIndex;
    private int mFps;

    // JNI 로 넘기기 위한 재사용 메모리 — 프레임마다 새로 만들지 않는다.
    private byte[] mOut;
    /**
     * Scratch buffer for rotated frames, grown only when a larger frame arrives.
     */
    private byte[] mRot;
    /**
     * Filled from codec-config output in drain() and cleared by stop(); while null, key frames go
     * out without parameter sets prepended.
     */
    private byte[] mCsd;            // codec-specific data (SPS+PPS)

    private boolean mDead;          // 한 번 죽은 인코더는 되살리지 않는다
    private int mFails;

    // ------------------------------------------------------------------
    // 시작 / 중지
    // ------------------------------------------------------------------

    public synchronized boolean start(int width, int height, int bitrate, int fps, int iFrameSec) {
        // Releasing any previous codec first lets start() reconfigure, or recover after die().
        stop();
        mDead = false;
        mFails = 0;
        mFrameIndex = 0;

        if (width <= 0 || height <= 0) {
            die("해상도가 잘못됐다 " + width + "x" + height);
            return false;
        }
        // Defaults: 1,048,576 bps (logged as 1048kbps), 15 fps, one key frame per second.
        if (bitrate <= 0) bitrate = 1 * 1024 * 1024;
        if (fps <= 0)     fps = 15;
        if (iFrameSec <= 0) iFrameSec = 1;

        try {
            MediaCodecInfo info = findEncoder();
            if (info == null) {
                die("H.264 하드웨어 인코더가 없다");
                return false;
            }
            mColorFormat = pickColorFormat(info);
            if (mColorFormat == 0) {
                die("쓸 수 있는 색공간이 없다 - " + info.getName());
                return false;
            }

            MediaFormat f = MediaFormat.createVideoFormat(MIME, width, height);
            f.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
            f.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            f.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameSec);
            f.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            try {
                // If either key throws, configuration continues with whatever was already set.
                f.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline);
                f.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
            } catch (Throwable ignored) {
                PttLog.add("HW 인코더 - 프로파일 지정 거부됨, 기본값으로 진행");
            }

            mCodec = MediaCodec.createByCodecName(info.getName());
            // Unsupported formats or sizes throw here; the outer catch turns that into die().
            mCodec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mCodec.start();
            mInfo = new MediaCodec.BufferInfo();
            mWidth = width;
            mHeight = height;
            mFps = fps;

            PttLog.add("HW 인코더 시작 - " + info.getName() + " "
                    + width + "x" + height + " " + (bitrate / 1000) + "kbps " + fps + "fps");
            return true;

        } catch (Throwable t) {
            die("HW 인코더 시작 실패 - " + t);
            return false;
        }
    }

    /**
     * Each release step swallows its own error so both run; dropping mCsd keeps a later session
     * from prepending old parameter sets.
     */
    public synchronized void stop() {
        if (mCodec != null) {
            try { mCodec.stop(); } catch (Throwable ignore) { }
            try { mCodec.release(); } catch (Throwable ignore) { }
            mCodec = null;
        }
        mInfo = null;
        mCsd = null;
    }

    public boolean isAlive() { return mCodec != null && !mDead; }
    public boolean isDead()  { return mDead; }

    // ------------------------------------------------------------------
    // 프레임 투입
    // ------------------------------------------------------------------

    /**
     * NV21 한 프레임을 넣고 나온 H.264 를 곧바로 engine 으로 넘긴다.
     * 인코더가 없거나, 크기가 다르거나, 인코딩에 실패하면 false 를 돌려준다.
     */
    public synchronized boolean encode(byte[] src, int srcW, int srcH, int rotationDeg) {
        if (mCodec == null || mDead) return false;

        final int outW, outH;
        // 90 or 270 swaps the axes, so a 640x480 source must match an encoder configured as
        // 480x640; any other value keeps the source size.
        if (rotationDeg == 90 || rotationDeg == 270) { outW = srcH; outH = srcW; }
        else                                         { outW = srcW; outH = srcH; }

        // Not counted as a failure: the encoder stays alive, and only a new start() at the new
        // size accepts these frames.
        if (outW != mWidth || outH != mHeight) {
            // 해상도가 바뀌었다.
            PttLog.add("HW 인코더 - 크기 변경 " + mWidth + "x" + mHeight
                    + " -> " + outW + "x" + outH);
            return false;
        }

        try {
            // 회전
            byte[] nv = src;
            if (rotationDeg != 0) {
                int need = frameSize(srcW, srcH);
                if (mRot == null || mRot.length < need) mRot = new byte[need];
                rotateNv21(src, mRot, srcW, srcH, rotationDeg);
                nv = mRot;
            }

            // 넣기
            int idx = mCodec.dequeueInputBuffer(TIMEOUT_US);
            // No free input buffer: the frame is skipped, but pending output is still drained and
            // the call returns true.
            if (idx >= 0) {
                ByteBuffer buf = inputBuffer(idx);
                buf.clear();
                putFrame(buf, nv, outW, outH);
                // Timestamps come from the frame counter at the configured frame rate, so at 30 fps
                // frame 3 gets 100000 µs. The index only advances when a frame is actually queued.
                long pts = mFrameIndex++ * 1_000_000L / mFps;   // US_PER_SEC
                // Queued length is the NV21 size, e.g. 460800 bytes for 640x480, which putFrame
                // writes exactly in both layouts.
                mCodec.queueInputBuffer(idx, 0, frameSize(outW, outH), pts, 0);
            }

            // 꺼내기
            drain();
            mFails = 0;
            return true;

        } catch (Throwable t) {
            mFails++;
            if (mFails >= MAX_FAILS) {
                die("HW 인코딩이 10회 연속 실패 - " + t);
            }
            return false;
        }
    }

    /** 인코더가 뱉은 걸 모두 JNI 로 내보낸다. */
    private void drain() {
        MediaCodec.BufferInfo info = mInfo;
        for (;;) {
            int idx = mCodec.dequeueOutputBuffer(info, TIMEOUT_US);
            // Negative results include try-again-later and format or buffer change notices; each
            // ends this pass.
            if (idx < 0) return;   // 출력 없음

            ByteBuffer buf = outputBuffer(idx);
            if (buf == null || info.size <= 0) {
                mCodec.releaseOutputBuffer(idx, false);
                continue;
            }
            buf.position(info.offset);
            buf.limit(info.offset + info.size);

            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // SPS+PPS — 나중에 키프레임 앞에 붙인다. 따로 내보낼 필요는 없다.
                mCsd = new byte[info.size];
                buf.get(mCsd);
                mCodec.releaseOutputBuffer(idx, false);
                continue;
            }

            boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            // Example: a 3000-byte key frame with 25 bytes of SPS+PPS gives total 3025, parameter
            // sets first.
            int extra = (key && mCsd != null) ? mCsd.length : 0;
            int total = info.size + extra;

            // mOut only grows, so it may be longer than total; the engine receives total as the
            // valid length.
            if (mOut == null || mOut.length < total) mOut = new byte[total];

            int pos = 0;
            if (key && mCsd != null) {
                System.arraycopy(mCsd, 0, mOut, 0, mCsd.length);
                pos = mCsd.length;
            }
            buf.get(mOut, pos, info.size);
            mCodec.releaseOutputBuffer(idx, false);

            VoipApi.transferVideoEncodedDataIntoEngine(mOut, total, mWidth, mHeight, 1);
        }
    }

    public synchronized void requestKeyFrame() {
        if (mCodec == null || mDead) return;
        try {
            Bundle b = new Bundle();
            // Errors are swallowed, so a failed request is simply lost.
            b.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            mCodec.setParameters(b);
        } catch (Throwable ignore) { }
    }

    public synchronized void setBitrate(int bitrate) {
        // Non-positive values are ignored; a valid one changes the target without a restart.
        if (mCodec == null || mDead || bitrate <= 0) return;
        try {
            Bundle b = new Bundle();
            b.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate);
            mCodec.setParameters(b);
        } catch (Throwable ignore) { }
    }

    // ------------------------------------------------------------------
    // 내부
    // ------------------------------------------------------------------
 
    private void die(String why) {
        // Logs only the first failure but releases the codec on every call.
        if (!mDead) {
            mDead = true;
            PttLog.add(why + " - SW 인코더로 내려간다 (이 통화에서는 복귀하지 않는다)");
        }
        stop();
    }

    /** 하드웨어 H.264 인코더를 고른다. 구글 소프트웨어 구현은 빼 버린다. */
    private static MediaCodecInfo findEncoder() {
        // Returns the first H.264 encoder in list order whose name lacks both prefixes; null means
        // none qualified.
        int n = MediaCodecList.getCodecCount();
        for (int i = 0; i < n; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) continue;

            boolean H264 = false;
            String[] types = info.getSupportedTypes();
            for (String t : types) {
                if (MIME.equalsIgnoreCase(t)) { H264 = true; break; }
            }
            if (!H264) continue;

            String name = info.getName();
            if (name.startsWith("OMX.google.") || name.startsWith("c2.android.")) continue;   // 소프트웨어
            return info;
        }
        return null;
    }

    /**
     * Prefers semi-planar, then planar; 0 means neither is listed or the query threw, which
     * start() treats as failure.
     */
    private static int pickColorFormat(MediaCodecInfo info) {
        try {
            MediaCodecInfo.CodecCapabilities cc = info.getCapabilitiesForType(MIME);
            // SemiPlanar 우선, 없으면 I420(Planar).
            for (int c : cc.colorFormats) {
                if (c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) return c;
            }
            for (int c : cc.colorFormats) {
                if (c == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) return c;
            }
        } catch (Throwable ignore) { }
        return 0;
    }

    /**
     * Full-size luma plus quarter-size U and V planes, so 4x2 gives 12 bytes.
     */
    private static int frameSize(int w, int h) { return w * h * 3 / 2; }

    private ByteBuffer inputBuffer(int idx) {
        return mCodec.getInputBuffer(idx);
    }

    private ByteBuffer outputBuffer(int idx) {
        return mCodec.getOutputBuffer(idx);
    }

    /** NV21 → 인코더가 원하는 색공간. */
    private void putFrame(ByteBuffer buf, byte[] nv, int w, int h) {
        int y = w * h;
        if (mColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            // NV21 = Y + VU 인터리브, SemiPlanar = Y + UV 인터리브 → UV 자리만 맞바꾼다.
            buf.put(nv, 0, y);
            // Writes each VU pair as UV; for 4x2, chroma bytes 8..11 form pairs 8-9 and 10-11.
            for (int i = y; i + 1 < y + y / 2; i += 2) {
                buf.put(nv[i + 1]);   // U
                buf.put(nv[i]);       // V
            }
        } else {
            // I420: Y + U(평면) + V(평면)
            buf.put(nv, 0, y);
            // Each chroma plane is a quarter of the luma count; NV21 keeps V at even and U at odd
            // offsets after y.
            int c = y / 4;
            for (int i = 0; i < c; i++) buf.put(nv[y + i * 2 + 1]);   // U
            for (int i = 0; i < c; i++) buf.put(nv[y + i * 2]);       // V
        }
    }

    /** NV21 을 90° 단위로 돌린다. 필요할 때만 쓴다. */
    private static void rotateNv21(byte[] in, byte[] out, int w, int h, int deg) {
        // Luma moves pixel by pixel; chroma moves as whole VU pairs on the half-size grid.
        int ys = w * h;
        int cw = w / 2, ch = h / 2;

        if (deg == 90) {
            // Source (x, y) lands at row x, column h-1-y; in a 4x2 frame (0,0) goes to index 1.
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    out[(x) * h + (h - 1 - y)] = in[y * w + x];
            for (int y = 0; y < ch; y++)
                for (int x = 0; x < cw; x++) {
                    int si = ys + y * w + x * 2;                       // VU 한 쌍
                    int di = ys + (x) * ch * 2 + (ch - 1 - y) * 2;
                    out[di]     = in[si];
                    out[di + 1] = in[si + 1];
                }
        } else if (deg == 270) {
            // Source (x, y) lands at row w-1-x, column y; in a 4x2 frame (0,0) goes to index 6.
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    out[(w - 1 - x) * h + y] = in[y * w + x];
            for (int y = 0; y < ch; y++)
                for (int x = 0; x < cw; x++) {
                    int si = ys + y * w + x * 2;
                    int di = ys + (cw - 1 - x) * ch * 2 + y * 2;
                    out[di]     = in[si];
                    out[di + 1] = in[si + 1];
                }
        } else {   // 180
            // Any value other than 90 or 270 lands here: luma bytes are reversed and chroma pairs
            // mirrored on both axes.
            for (int i = 0; i < ys; i++) out[i] = in[ys - 1 - i];
            for (int y = 0; y < ch; y++)
                for (int x = 0; x < cw; x++) {
                    int si = ys + y * w + x * 2;
                    int di = ys + (ch - 1 - y) * cw * 2 + (cw - 1 - x) * 2;
                    out[di]     = in[si];
                    out[di + 1] = in[si + 1];
                }
        }
    }
}
