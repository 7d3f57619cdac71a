package com.jaldatro.safetyai_android.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.database2.SosQueueDao
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService

class SosRetryWorker(
        context: Context,
        params: WorkerParameters,
        private val sosQueueDao: SosQueueDao
) : CoroutineWorker(context, params) {
    /**
     * An empty queue returns success without touching the DAO again, so no retry is scheduled.
     */
    override suspend fun doWork(): Result {
        val pending = sosQueueDao.getPending()
        if (pending.isEmpty()) return Result.success()
        for (sos in pending) {
            // Marked only once published; a row that can't be sent now stays pending.
            if (MqttForegroundService.instance?.sosManager?.send(sos.message.orEmpty()) == true) sosQueueDao.markSent(sos.id)
        }
        // Runs after the loop, so this removes every row published above.
        sosQueueDao.deleteSent()
        return Result.success()
    }

    companion object
}
