/*
 * Lets WorkManager create SeldaRioOutboxWorker and SosRetryWorker through their generated
 * factories. Those factories receive the context and parameters that WorkManager passes in.
 */
package com.jaldatro.safetyai_android.app

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker_Factory
import com.jaldatro.safetyai_android.core.worker.SosRetryWorker
import com.jaldatro.safetyai_android.core.worker.SosRetryWorker_Factory

/** Builds the workers that take dependencies through their _Factory; null leaves the rest to WorkManager's default. */
class AppWorkerFactory(
    private val seldaRioOutboxWorkerFactory: SeldaRioOutboxWorker_Factory,
    private val sosRetryWorkerFactory: SosRetryWorker_Factory,
) : WorkerFactory() {
    /**
     * WorkManager passes the fully qualified class name stored with the work request. A match
     * therefore needs the exact current name, and a renamed or moved worker class no longer
     * matches.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            // The comparison uses Class.name, the package-qualified name, not the simple class
            // name.
            SeldaRioOutboxWorker::class.java.name -> seldaRioOutboxWorkerFactory.get(appContext, workerParameters)
            SosRetryWorker::class.java.name -> sosRetryWorkerFactory.get(appContext, workerParameters)
            else -> null
        }
}
