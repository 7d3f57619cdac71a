package com.jaldatro.safetyai_android.host

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageInstaller
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap

/**
 * The phone's package installer. A committed session waits for the user: the app hears STATUS_PENDING_USER_ACTION with
 * the confirm screen's intent in EXTRA_INTENT and starts it; the answer there (설치/취소: the window's InstallPrompt, or a
 * test) is the session's result, STATUS_SUCCESS or STATUS_FAILURE_ABORTED. The package itself is not replaced.
 */
object Installer {
    const val ACTION_CONFIRM_INSTALL = "android.content.pm.action.CONFIRM_INSTALL"
    private val committed = ConcurrentHashMap<Int, IntentSender>()

    /** What [session]'s commit does: it waits for the user, and [receiver] is sent the confirm screen's intent. */
    fun commit(context: Context, session: Int, receiver: IntentSender) {
        committed[session] = receiver
        send(context, receiver, session, PackageInstaller.STATUS_PENDING_USER_ACTION) {
            putExtra(Intent.EXTRA_INTENT, Intent(ACTION_CONFIRM_INSTALL).putExtra(PackageInstaller.EXTRA_SESSION_ID, session))
        }
    }

    /** On the main thread: the session whose confirm screen the app started since the last call, if it started one. */
    fun started(app: Application): Int? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.action == ACTION_CONFIRM_INSTALL }?.getIntExtra(PackageInstaller.EXTRA_SESSION_ID, -1)

    /** The user's answer on [session]'s confirm screen: 설치 ([install]) ends it installed, 취소 aborts it. */
    fun answer(context: Context, session: Int, install: Boolean) {
        val receiver = committed.remove(session) ?: return
        if (install) send(context, receiver, session, PackageInstaller.STATUS_SUCCESS) { putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_SUCCEEDED") }
        else send(context, receiver, session, PackageInstaller.STATUS_FAILURE_ABORTED) {
            putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_ABORTED: User rejected permissions")
        }
    }

    private fun send(context: Context, receiver: IntentSender, session: Int, status: Int, extras: Intent.() -> Unit) =
        receiver.sendIntent(context, 0, Intent().putExtra(PackageInstaller.EXTRA_SESSION_ID, session).putExtra(PackageInstaller.EXTRA_STATUS, status).apply(extras), null, null)
}

/** A session's commit goes to the phone's [Installer]; Robolectric's own ends it at once, its status intent with no status. */
@Implements(PackageInstaller.Session::class)
class InstallerSession : ShadowPackageInstaller.ShadowSession() {
    @Implementation
    override fun commit(statusReceiver: IntentSender) =
        Installer.commit(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(this, "sessionId"), statusReceiver)
}
