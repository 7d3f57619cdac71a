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
    public final void onFloorChanged(PttFloor.Floor floor, String str) {
        // Every floor change triggers refreshState, whatever floor or string arrives.
        this.host.refreshState();
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorCue(PttFloor.Cue cue) {
        int i;
        // A null cue maps to -1 and plays nothing.
        if (cue == null) {
            i = -1;
        } else {
            // A Cue that has no entry in the table reads 0 and returns without a tone.
            i = PttCueMap.$SwitchMap$com$jmw$ptt$PttFloor$Cue[cue.ordinal()];
        }
        PttManager pttManager = this.host;
        // GRANT 와 DENY 에 서로 다른 톤을 울린다.
        if (i != 1) {
            if (i != 2) {
                return;
            }
            pttManager.tone.playTone(ToneGenerator.TONE_SUP_ERROR, 300);
            return;
        }
        pttManager.tone.playTone(ToneGenerator.TONE_PROP_BEEP, 120);
    }

    /**
     * Roster and video events are ignored.
     */
    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorRoster(String[] strArr) {
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onFloorLog(String str) {
        Log.i("SipPtt", "floor: " + str);
    }

    @Override // com.norbelio.ptt.PttFloor.Listener
    public final void onVideoSend(PttFloor.Video video) {
    }
}
