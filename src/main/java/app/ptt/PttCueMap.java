/*
 * Fills an array indexed by cue ordinal once, at class initialisation: GRANT holds 1, DENY holds
 * 2, and every other slot stays 0, including a slot whose constant raises NoSuchFieldError.
 */
package app.ptt;

import com.norbelio.ptt.PttFloor;

/**
 * [PttFloor.Cue] 값을 분기 번호로 바꾸는 표.
 */
public abstract class PttCueMap {
    public static final int[] BRANCH_BY_CUE;

    static {
        int[] map = new int[PttFloor.Cue.values().length];
        try {
            map[PttFloor.Cue.GRANT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PttFloor.Cue.DENY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        BRANCH_BY_CUE = map;
    }
}
