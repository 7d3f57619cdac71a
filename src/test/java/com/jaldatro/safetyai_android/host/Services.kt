package com.jaldatro.safetyai_android.host

import android.app.Application

/** The phone's service manager: services the app starts are created and started, and stopped ones destroyed. */
object Services {
    /** On the main thread: carries out the starts and stops the app asked for since the last call. */
    fun run(app: Application) {}
}
