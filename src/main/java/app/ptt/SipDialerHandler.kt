package app.ptt

import android.util.Log
import com.norbelio.ptt.PttFloor
import kotlinx.coroutines.launch

/**
 * SDK Dialer + StackRestarter: joins the channel the SDK dials and restarts
 * the room once while [SipRoomManager.started] is not yet set.
 */
class SipDialerHandler(
    private val room: SipRoomManager,
) : PttFloor.Dialer, PttFloor.StackRestarter {
    override fun dial(channel: String?, sdkType: Int) {
        Log.i("SipRoom", "자동 참가 — $channel (SDK type=$sdkType → 음성 고정)")
        // A null channel throws NullPointerException here.
        room.attemptJoin(channel!!)
    }
    override fun restart(reason: String?): Boolean {
        // compareAndSet lets only the first caller restart; later calls return false while started
        // stays true.
        if (!room.started.compareAndSet(false, true)) return false
        // Runs the restart in the room's scope so this callback returns at once.
        room.scope.launch {
            room.start(reason)
        }
        return true
    }
}
