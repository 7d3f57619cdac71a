package com.norbelio.ptt;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbelio.config.MBVoipGlobalDB;
import com.norbelio.mediaengine.MediaEngineVideoDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 사용자 선호 저장 — SharedPreferences 기반.
 *
 * <p>보관 항목:
 * <ul>
 *   <li>접속: 서버({@code MBVoipGlobalDB}의 {@code RegistrarIp}에서 파생),
 *       사용자, 그룹, 최근 사용 그룹 목록</li>
 *   <li>설정: 비프음, 진동, 볼륨키 PTT, 스피커 기본값, 하드웨어 인코더</li>
 * </ul>
 */
public final class PttPrefs {

    private static final String PREF = "ptt";
    /**
     * Upper bound on the recent-groups list; remember() drops the oldest entries beyond 12.
     */
    private static final int MAX_RECENT = 12;

    private PttPrefs() {}

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    // ── 저장된 값을 런타임에 적용 ──
    public static void applyToRuntime(Context ctx) {
        // Copies stored preferences into static runtime flags. Setters do not do this, so call it
        // again after changing tone, haptic, group, user or hwenc.
        PttTone.enabled    = tone(ctx);
        PttTone.haptic     = haptic(ctx);
        // The identity uses user(), so an empty stored user falls back to the global user name
        // here too.
        PttFloor.setIdentity(group(ctx), user(ctx));
        // 가로 전용 송출을 끈다.
        MediaEngineVideoDB.setOnlyLandscape(false);
        // 영상 인코더 선호를 적용한다(기본 OFF).
        PttVideoEncode.setEnabled(hwEncoder(ctx));
    }

    // ── 인코더 선호: 하드웨어(H.264) 사용 토글 (기본 OFF) ──
    public static boolean hwEncoder(Context c) { return prefs(c).getBoolean("hwenc", false); }
    public static void setHwEncoder(Context c, boolean v) {
        // apply() writes asynchronously, but later reads in this process already see the new
        // value.
        prefs(c).edit().putBoolean("hwenc", v).apply();
    }

    // ── 접속 정보 ──
    public static String group(Context c)  { return prefs(c).getString("group", ""); }
    /**
     * A stored non-empty value is returned as-is, without trimming. Otherwise the global user name
     * is trimmed, and a null or any Throwable gives "".
     */
    public static String user(Context c) {
        String v = prefs(c).getString("user", "");
        if (v.length() > 0) return v;
        // 저장된 사용자가 없으면 전역 접속정보의 사용자 이름을 쓴다.
        try {
            String r = MBVoipGlobalDB.getUserName();
            return r == null ? "" : r.trim();
        } catch (Throwable t) { return ""; }
    }
    public static void setGroup(Context c, String v) {
        prefs(c).edit().putString("group", v).apply();
    }
    public static void setUser(Context c, String v) {
        prefs(c).edit().putString("user", v).apply();
    }

    /**
     * SIP 서버 주소. {@code MBVoipGlobalDB.getRegistrarIp()}의 값을 앞뒤 공백을 빼고
     * 돌려주며, 없거나 읽지 못하면 빈 문자열입니다.
     */
    public static String server(Context c) {
        // There is no stored key for the server; it is read fresh from the global DB on every
        // call.
        try {
            String v = MBVoipGlobalDB.getRegistrarIp();
            return v == null ? "" : v.trim();
        } catch (Throwable t) { return ""; }
    }

    // ── 설정 ──
    public static boolean tone(Context c)    { return prefs(c).getBoolean("tone", true); }
    public static boolean haptic(Context c)  { return prefs(c).getBoolean("haptic", true); }
    public static boolean volKey(Context c)  { return prefs(c).getBoolean("volkey", true); }
    public static boolean speaker(Context c) { return prefs(c).getBoolean("speaker", true); }

    public static void setTone(Context c, boolean v) {
        prefs(c).edit().putBoolean("tone", v).apply();
    }
    public static void setHaptic(Context c, boolean v) {
        prefs(c).edit().putBoolean("haptic", v).apply();
    }
    public static void setVolKey(Context c, boolean v) {
        prefs(c).edit().putBoolean("volkey", v).apply();
    }
    public static void setSpeaker(Context c, boolean v) {
        prefs(c).edit().putBoolean("speaker", v).apply();
    }

    // ── 최근 사용 그룹 (쉼표 구분 저장, 최신이 앞) ──
    public static List<String> recent(Context c) {
        // Entries are trimmed, blanks are skipped and repeats keep their first position. For
        // example, " a,b,,a " gives [a, b].
        ArrayList<String> out = new ArrayList<>();
        String raw = prefs(c).getString("recent", "");
        if (raw.length() == 0) return out;
        for (String s : raw.split(",")) {
            s = s.trim();
            if (s.length() > 0 && !out.contains(s)) out.add(s);
        }
        return out;
    }

    /** 이름을 최근 목록 맨 앞에 추가(중복 제거, 최대 12개). */
    public static void remember(Context c, String name) {
        if (name == null) return;
        name = name.trim();
        if (name.length() == 0 || name.indexOf(',') >= 0) return;
        // Removing before inserting at 0 moves an existing name to the front instead of
        // duplicating it. For example, [b, a, c] plus "a" gives [a, b, c].
        List<String> list = recent(c);
        list.remove(name);
        list.add(0, name);
        while (list.size() > MAX_RECENT) list.remove(list.size() - 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        prefs(c).edit().putString("recent", sb.toString()).apply();
    }

    /** 최근 목록에서 하나 제거. */
    public static void forget(Context c, String name) {
        List<String> list = recent(c);
        // A name not in the list, including null, leaves storage untouched. The name is not
        // trimmed, so it must match a stored entry exactly.
        if (!list.remove(name)) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(list.get(i));
        }
        prefs(c).edit().putString("recent", sb.toString()).apply();
    }
}
