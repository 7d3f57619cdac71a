package com.jaldatro.safetyai_android.launcher

import android.app.Activity
import com.jaldatro.safetyai_android.host.Installer
import javax.swing.JComponent

/** The phone's install confirm screen: a session whose confirm the app started is shown with 설치/취소 and answered as chosen. */
class InstallPrompt(private val activity: Activity) {
    private val panel = PromptPanel("설치", "취소")
    private var open: Int? = null
    val component: JComponent get() = panel.component

    /** On the main thread: shows a confirm the app started, and gives the installer the answer once one is chosen. */
    fun poll() {
        Installer.started(activity.application)?.let {
            open = it
            panel.show("${activity.applicationInfo.loadLabel(activity.packageManager)}: 이 앱을 업데이트하시겠습니까?")
        }
        val install = panel.answers.poll() ?: return
        Installer.answer(activity, open ?: return, install)
        open = null
        panel.show(null)
    }
}
