package com.jaldatro.safetyai_android.launcher

import android.app.Activity
import com.jaldatro.safetyai_android.host.Installer
import java.util.concurrent.ConcurrentLinkedQueue
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.SwingUtilities

/** The phone's install confirm screen: a session whose confirm the app started is shown with 설치/취소 and answered as chosen. */
class InstallPrompt(private val activity: Activity) {
    private val font = hangul.deriveFont(13f)
    private val label = JLabel().apply { font = this@InstallPrompt.font }
    private val answers = ConcurrentLinkedQueue<Boolean>()
    private var open: Int? = null

    val component: JComponent = JPanel().apply {
        add(label)
        listOf("설치" to true, "취소" to false).forEach { (text, install) ->
            add(JButton(text).apply { font = this@InstallPrompt.font; isFocusable = false; addActionListener { answers.add(install) } })
        }
        isVisible = false
    }

    /** On the main thread: shows a confirm the app started, and gives the installer the answer once one is chosen. */
    fun poll() {
        Installer.started(activity.application)?.let {
            open = it
            answers.clear()
            show("${activity.applicationInfo.loadLabel(activity.packageManager)}: 이 앱을 업데이트하시겠습니까?")
        }
        val install = answers.poll() ?: return
        Installer.answer(activity, open ?: return, install)
        open = null
        show(null)
    }

    /** Shows [text] with the buttons, or hides the prompt when null; the window fits itself around it. */
    private fun show(text: String?) = SwingUtilities.invokeLater {
        label.text = text
        component.isVisible = text != null
        SwingUtilities.getWindowAncestor(component)?.pack()
    }
}
