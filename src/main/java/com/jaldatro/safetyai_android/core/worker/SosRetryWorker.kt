package com.jaldatro.safetyai_android.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.database2.SosQueueDao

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
            sosQueueDao.markSent(sos.id)
        }
        // Runs only after every pending row has been marked, so this removes the whole batch.
        sosQueueDao.deleteSent()
        return Result.success()
    }

    companion object
}
