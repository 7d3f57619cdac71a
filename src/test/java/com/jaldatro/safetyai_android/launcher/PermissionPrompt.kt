package com.jaldatro.safetyai_android.launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.PermissionsRequest
import java.util.concurrent.ConcurrentLinkedQueue
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities

/** The phone's runtime permission prompt: a request the app makes is shown with 허용/거부 and answered as chosen. */
class PermissionPrompt(private val activity: Activity) {
    private val panel = PromptPanel("허용", "거부")
    private var seen: PermissionsRequest? = null
    private var open: PermissionsRequest? = null
    val component: JComponent get() = panel.component

    /** On the main thread: shows a new request, and hands the app the answer once one is chosen. */
    fun poll() {
        val request = shadowOf(activity).lastRequestedPermission
        if (request != null && request !== seen) {
            seen = request
            open = request
            panel.show(request.requestedPermissions.joinToString { it.substringAfterLast('.') })
        }
        val grant = panel.answers.poll() ?: return
        val answered = open ?: return
        open = null
        val permissions = answered.requestedPermissions
        if (grant) shadowOf(activity.application).grantPermissions(*permissions) else shadowOf(activity.application).denyPermissions(*permissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The answer comes back as the permission controller's activity result, which also ends the activity's open
        // request; onRequestPermissionsResult alone would leave it open and the next request would get an empty answer.
        val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result })
        shadowOf(activity).receiveResult(activity.packageManager.buildRequestPermissionsIntent(permissions), Activity.RESULT_OK, data)
        panel.show(null)
    }
}

/** A prompt below the screen: a text and two buttons, the first answering true; hidden until shown. */
class PromptPanel(yes: String, no: String) {
    private val font = hangul.deriveFont(13f)
    private val label = JLabel().apply { font = this@PromptPanel.font }
    val answers = ConcurrentLinkedQueue<Boolean>()

    val component: JComponent = JPanel().apply {
        add(label)
        listOf(yes to true, no to false).forEach { (text, answer) ->
            add(JButton(text).apply { font = this@PromptPanel.font; isFocusable = false; addActionListener { answers.add(answer) } })
        }
        isVisible = false
    }

    /** Shows [text] with the buttons (earlier answers dropped), or hides the prompt when null; the window fits itself around it. */
    fun show(text: String?) {
        answers.clear()
        SwingUtilities.invokeLater {
            label.text = text
            component.isVisible = text != null
            SwingUtilities.getWindowAncestor(component)?.pack()
        }
    }
}
