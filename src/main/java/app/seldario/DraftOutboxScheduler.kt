/*
 * Queues a single one-shot background job that runs the outbox worker once the device has a
 * network connection. The job is registered under one fixed unique name.
 */
package app.seldario

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker
import java.util.concurrent.TimeUnit

internal object DraftOutboxScheduler {

    /** 네트워크 연결 시 20초 뒤 outbox drain 예약 — 이미 예약돼 있으면 기존 것을 유지. */
    @JvmStatic
    fun schedule(context: Context) {
        val request = OneTimeWorkRequestBuilder<SeldaRioOutboxWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .setInitialDelay(20L, TimeUnit.SECONDS)
            .build()
        // Because the name is fixed, repeated calls while a job is still pending add no second job
        // and do not restart its 20-second delay.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("lab_draft_outbox", ExistingWorkPolicy.KEEP, request)
    }
}
