package com.norbelio.ptt;

import com.norbelio.config.MBVoipGlobalDB;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 단말 ↔ 서버 도달 가능성 판정.
 *
 * 두 갈래로 확인한다:
 *  1. SIP 포트(기본 5060) TCP 연결.
 *  2. 실패하면 isReachable() 로 한 번 더 본다.
 */
public final class PttNet {

    private static final int TIMEOUT_MS = 2000;

    /** 진단을 시작하기 전에 잠깐 기다리는 시간. */
    private static final int SETTLE_MS = 300;

    private PttNet() { }

    /**
     * 등록 실패가 났을 때 원인을 한 줄 로그로 남긴다. 호출 스레드를 막지 않도록
     * 진단은 별도 스레드에서 돌린다.
     *
     * @param code 등록 거절 응답 코드(401, 403, 404, 407 등).
     */
    public static void diagnose(final String host, final String port, final int code) {
        // Each call starts its own thread, and nothing limits how many run at once.
        new Thread(new Runnable() {
            public void run() {
                try { Thread.sleep(SETTLE_MS); } catch (InterruptedException ignore) { }

                final String ip = localIp();
                String reason;
                // The checks run in order: missing host, then reachability, then the response
                // code. An unreachable server therefore hides whatever code came back.
                if (host == null || host.length() == 0 || "0.0.0.0".equals(host)) {
                    reason = "서버 주소를 넣으세요 — 설정 › 고급";
                    PttLog.add("서버 주소를 넣으세요 — 설정 › 고급");
                } else if (!reachable(host, port)) {
                    // 서버 자체에 못 닿으면 인증 이야기보다 이게 먼저다.
                    reason = "서버에 닿지 않는다 — 망을 확인하세요";
                    PttLog.add(reason + "  (내 IP " + ip + " → " + host + ":" + port + ")");
                } else if (code == 404) {
                    reason = "서버에 없는 번호입니다";
                    PttLog.add("등록 거절 404 — 서버에 없는 번호입니다");
                } else if (code == 401 || code == 407 || code == 403) {
                    reason = "번호나 비밀번호가 틀렸습니다";
                    PttLog.add("등록 거절 " + code + " — 번호나 비밀번호가 틀렸습니다");
                } else {
                    reason = "서버가 등록을 거절했습니다 (" + code + ")";
                    PttLog.add(reason
                            + "  (내 IP " + ip + " → " + host + ":" + port + ")");
                }
                PttFloor.setRegFailReason(reason);
            }
        }, "ptt-net-diagnose").start();
    }

    private static String localIp() {
        try {
            String ip = MBVoipGlobalDB.getLocalIp();
            // "—" stands for an unknown local address in the log line.
            return (ip == null || ip.length() == 0) ? "—" : ip;
        } catch (Throwable t) { return "—"; }
    }

    /**
     * This can take about twice TIMEOUT_MS plus name lookup, which is why diagnose() runs off the
     * caller's thread.
     */
    private static boolean reachable(String host, String port) {
        if (host == null || host.length() == 0) return false;
        int p = 5060;
        // A missing or unparseable port falls back to 5060.
        try { p = Integer.parseInt(port.trim()); } catch (Throwable ignore) { }

        // 1) TCP — 서버가 SIP TCP 를 받아 주면 여기서 붙는다.
        Socket s = null;
        try {
            s = new Socket();
            // A connection only shows that something listens on that port. It is closed again in
            // finally.
            s.connect(new InetSocketAddress(host, p), TIMEOUT_MS);
            return true;
        } catch (Throwable ignore) {
        } finally {
            if (s != null) { try { s.close(); } catch (IOException ignore) { } }
        }

        // 2) TCP 가 안 되면 isReachable() 로 한 번 더 본다.
        try {
            return InetAddress.getByName(host).isReachable(TIMEOUT_MS);
        } catch (Throwable ignore) { }

        return false;
    }
}
