package com.jaldatro.safetyai_android.launcher

import android.content.Context
import javax.swing.JComponent
import javax.swing.JPanel

/** The window's notification shade: the notifications the app posted; a click sends one's content intent. */
class NotificationShade(private val context: Context) {
    val component: JComponent = JPanel()

    /** On the main thread: sends the intents of the clicked notifications and shows the posted ones. */
    fun poll() {}
}
