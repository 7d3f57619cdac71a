package duty

import android.content.Context
import android.util.Log
import app.ptt.PttManager
import app.ptt.SipManager
import com.jaldatro.safetyai_android.core.auth.TokenManager
import javax.inject.Provider

/**
 * Joins or leaves the radio room when the user goes on or off duty. PTT and SIP are reached
 * through providers, so building this does not build them.
 */
class DutyController(
    val context: Context,
    private val tokenManager: TokenManager,
    private val pttManager: Provider<PttManager>,
    private val sipManager: Provider<SipManager>,
) {
    /** Starts PTT again for the signed-in user; PTT keeps the role and name it had. */
    fun enterRadioRoom() {
        val companyId = tokenManager.prefs.getString("company_id", null).orEmpty()
        val userId = tokenManager.getUserId()
        if (companyId.isEmpty() || tokenManager.getAccessToken().isNullOrBlank()) {
            Log.i("Duty", "로그인 전이다 — 무전방에 들어가지 않는다")
            return
        }
        pttManager.get().start(companyId, userId, "", "")
    }

    /** Stops PTT and unregisters SIP. */
    fun leaveRadioRoom() {
        pttManager.get().stop()
        sipManager.get().stop("비번")
    }
}
