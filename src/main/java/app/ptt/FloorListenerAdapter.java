/*
 * Receives PttFloor callbacks and hands them to the PttManager it holds. Floor changes call
 * refreshState, GRANT and DENY cues play tones through its tone field, and log messages go to the
 * Android log. Roster and video callbacks are ignored.
 */
package app.ptt;

import android.media.ToneGenerator;
import android.util.Log;

import com.norbelio.ptt.PttFloor;

public final class FloorListenerAdapter implements PttFloor.Listener {
    public final PttManager host;
    public FloorListenerAdapter(PttManager pttManager) {
        this.host = pttManager;
    }
    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorChanged(PttFloor.Floor floor, String holder) {
        // Every floor change triggers refreshState, whatever floor or holder arrives.
        this.host.refreshState();
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorCue(PttFloor.Cue cue) {
        int branch;
        // A null cue gets branch -1, and a cue with no entry in the table reads 0; both reach the
        // silent return.
        if (cue == null) {
            branch = -1;
        } else {
            branch = PttCueMap.BRANCH_BY_CUE[cue.ordinal()];
        }
        PttManager pttManager = this.host;
        // GRANT 와 DENY 에 서로 다른 톤을 울린다.
        if (branch != 1) {
            if (branch != 2) {
                return;
            }
            // For example, DENY maps to 2 and plays the error tone for 300 ms, while GRANT maps to
            // 1 and takes the 120 ms beep below.
            pttManager.tone.playTone(ToneGenerator.TONE_SUP_ERROR, 300);
            return;
        }
        pttManager.tone.playTone(ToneGenerator.TONE_PROP_BEEP, 120);
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorRoster(String[] participants) {
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorLog(String message) {
        Log.i("SipPtt", "floor: " + message);
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onVideoSend(PttFloor.Video video) {
    }
}
