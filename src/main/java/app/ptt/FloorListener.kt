/*
 * Receives PttFloor SDK callbacks on behalf of a SipRoomManager. Floor changes are pushed into the
 * room's floorState flow and logged. Cues, rosters and SDK log lines are only logged, and
 * video-send callbacks do nothing. A null group or holder becomes an empty string.
 */
package app.ptt

import android.util.Log
import com.norbelio.ptt.PttFloor
import app.flow.SipFlow

class FloorListener(
    private val room: SipRoomManager,
) : PttFloor.Listener {
    override fun onFloorChanged(state: PttFloor.Floor, holder: String?) {
        val group = PttFloor.group() ?: ""
        room.floorState.value = Floor(group, state, holder ?: "")
        // Milliseconds since SipFlow.startMs, or 0 while startMs is still 0, so logs never show a
        // huge bogus offset.
        val ms = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
        Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", ms, "9 발언권", "$group $state holder=${holder ?: ""}"))
        Log.i("SipRoom", "발언권 $group · $state · holder=${holder ?: ""}")
    }
    override fun onFloorCue(cue: PttFloor.Cue?) {
        Log.d("SipRoom", "cue=$cue")
    }
    override fun onFloorRoster(participants: Array<out String>?) {
        val txt = participants?.joinToString()
        Log.i("SipRoom", "참가자 ${txt ?: ""}")
    }
    override fun onVideoSend(v: PttFloor.Video?) {}
    override fun onFloorLog(message: String?) {
        val msg = message ?: ""
        val ms = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
        Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", ms, "8 SDK", msg))
        Log.i("SipRoom", "floor: $message")
    }
}
