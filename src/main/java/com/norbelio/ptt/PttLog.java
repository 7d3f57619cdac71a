/*
 * Keeps an in-memory, timestamped log of at most 300 lines and pushes each new line to registered
 * listeners; every method locks on the class, so lines() returns a snapshot.
 */
package com.norbelio.ptt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 눈에 보이는 로그. 최근 {@value #MAX} 줄을 보관한다.
 */
public final class PttLog {

    private static final int MAX = 300;

    private static final List<String> LINES = new ArrayList<String>();
    private static final List<Listener> LISTENERS = new ArrayList<Listener>();

    /** 마지막으로 찍힌 줄. */
    private static String sLast = "";

    private PttLog() { }

    /** 로그가 한 줄 추가될 때마다 부르는 콜백. */
    public interface Listener {
        void onLogLine(String line);
    }

    // ------------------------------------------------------------------
    // 출력
    // ------------------------------------------------------------------

    public static synchronized void add(String line) {
        if (line == null) return;

        // Timestamps use the default time zone at second resolution.
        String t = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        String row = t + "  " + line;

        // Past 300 rows the oldest are dropped, so the 301st add evicts the first line.
        LINES.add(row);
        while (LINES.size() > MAX) LINES.remove(0);
        sLast = row;

        // 리스너 하나가 실패해도 나머지는 계속 받는다.
        List<Listener> copy = new ArrayList<Listener>(LISTENERS);
        for (Listener ls : copy) {
            try { ls.onLogLine(row); } catch (Throwable ignore) { }
        }
    }

    // ------------------------------------------------------------------
    // 리스너
    // ------------------------------------------------------------------

    /** 이미 등록돼 있으면 무시한다. */
    public static synchronized void addListener(Listener l) {
        // Null and duplicate registrations are ignored, so a listener gets each line once.
        if (l == null || LISTENERS.contains(l)) return;
        LISTENERS.add(l);
    }

    // ------------------------------------------------------------------
    // 읽기
    // ------------------------------------------------------------------

    public static synchronized void clear() {
        // Listeners stay registered; only stored lines and the last line are reset.
        LINES.clear();
        sLast = "";
    }

    /** 순서대로 복사본(스냅샷). */
    public static synchronized List<String> lines() {
        return new ArrayList<String>(LINES);
    }

    public static synchronized String last() {
        return sLast;
    }

    public static synchronized void removeListener(Listener l) {
        LISTENERS.remove(l);
    }
}
