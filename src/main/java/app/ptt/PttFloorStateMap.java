/*
 * Fills an array indexed by floor ordinal once, at class initialisation: ME_SPEAKING holds 1,
 * OTHER_SPEAKING holds 2, and every other slot stays 0, including a slot whose constant raises
 * NoSuchFieldError.
 */
package app.ptt;

import com.norbelio.ptt.PttFloor;

/**
 * [PttFloor.Floor] 값을 분기 번호로 바꾸는 표.
 */
public abstract class PttFloorStateMap {
    public static final int[] BRANCH_BY_FLOOR;

    static {
        int[] map = new int[PttFloor.Floor.values().length];
        try {
            map[PttFloor.Floor.ME_SPEAKING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[PttFloor.Floor.OTHER_SPEAKING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        BRANCH_BY_FLOOR = map;
    }
}
