package com.jaldatro.safetyai_android.launcher

import android.app.Activity
import javax.swing.JComponent
import javax.swing.JPanel

/** The phone's runtime permission prompt: a request the app makes is shown with 허용/거부 and answered as chosen. */
class PermissionPrompt(private val activity: Activity) {
    val component: JComponent = JPanel()

    /** On the main thread: shows a new request, and hands the app the answer once one is chosen. */
    fun poll() {}
}
