/*
 * Logs an uncaught exception under a tag built from the thread name, then passes it to the saved
 * handler; runCatching swallows any logging failure so delegation still happens.
 */
package com.jaldatro.safetyai_android.app

import app.logging.AppFileLogger

/**
 * Записывает необработанные исключения в лог и передаёт их прежнему обработчику.
 */
class CrashLogger(
    application: SafetyAiApplication,
    val defaultHandler: Thread.UncaughtExceptionHandler?,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching {
            AppFileLogger.logUncaught("uncaught:" + thread.name, throwable)
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
