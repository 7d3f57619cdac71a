package com.jaldatro.safetyai_android.host

import android.app.Application
import android.app.Service
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The phone's service manager: services the app starts are created and started, and stopped ones destroyed. */
object Services {
    private var app: Application? = null
    private val running = LinkedHashMap<String, Service>()
    private var startId = 0

    /** On the main thread: carries out the starts and stops the app asked for since the last call. */
    fun run(app: Application) {
        // A new Application is a new phone (the next test): the last one's services go with it.
        if (app !== this.app) {
            running.keys.toList().forEach(::destroy)
            this.app = app
        }
        val shadow = shadowOf(app)
        generateSequence { shadow.nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            if (running[name]?.let { shadowOf(it).isStoppedBySelf } == true) destroy(name)
            val service = running.getOrPut(name) {
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
            }
            service.onStartCommand(intent, 0, ++startId)
        }
        generateSequence { shadow.nextStoppedService }.forEach { destroy(it.component!!.className) }
        running.filterValues { shadowOf(it).isStoppedBySelf }.keys.forEach(::destroy)
    }

    /** The running instance of [type], if the app started it. */
    operator fun <T : Service> get(type: Class<T>): T? = running[type.name]?.let(type::cast)

    private fun destroy(name: String) {
        running.remove(name)?.onDestroy()
    }
}
