/*
 * Downloads the Whisper speech-to-text model in the background through WhisperModelStore. It skips
 * the download when an installed model with a readable version is found. After a failed download,
 * WorkManager retries the run until the attempt limit is reached. Only one download is queued at a
 * time under a fixed unique name.
 */
package com.jaldatro.safetyai_android.core.echo

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import speech.WhisperModelStore

/**
 * Whisper 모델 백그라운드 다운로드 Worker.
 *
 * 최대 5회 재시도
 */
class ModelDownloadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Deps {
        fun whisperModelStore(): WhisperModelStore
    }

    override suspend fun doWork(): Result {
        val store = EntryPointAccessors.fromApplication(applicationContext, Deps::class.java)
            .whisperModelStore()

        // Both checks are required, so an installed model with no readable version is downloaded
        // again. refreshStatus is still called so the store's status reflects the existing model.
        if (store.isInstalled() && store.readInstalledVersion() != null) {
            store.refreshStatus()
            Log.d(TAG, "모델 이미 설치됨 — 스킵")
            return Result.success()
        }

        // runAttemptCount starts at 0, so the first run logs attempt 1.
        Log.i(TAG, "STT 모델 다운로드 시작(시도 ${runAttemptCount + 1})")

        val completed = withContext(Dispatchers.IO) {
            // 진행률 디버그 로그 — 10% 단위 스로틀
            store.download { pct ->
                if (pct % 10 == 0) Log.d(TAG, "모델 다운로드 $pct%")
            }
        }

        return when {
            completed -> {
                Log.i(TAG, "STT 모델 다운로드 완료")
                Result.success()
            }
            // Runs with a count of 0 through 4 retry, so the run with a count of 5 is the sixth
            // and last. That gives one first try plus five retries before failure.
            runAttemptCount < MAX_RETRY -> Result.retry()
            else -> {
                Log.w(TAG, "STT 모델 다운로드 실패 — 재시도 한도 초과")
                Result.failure()
            }
        }
    }

    companion object {
        private const val UNIQUE_NAME = "whisper_model_download"
        private const val TAG = "ModelDownloadWorker"
        private const val MAX_RETRY = 5

        /** Queues the model download on an unmetered network; a download already queued is kept. */
        @JvmStatic
        fun enqueue(context: Context) {
            // No backoff criteria are set here, so retries use WorkManager's default backoff.
            val request = OneTimeWorkRequest.Builder(ModelDownloadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
                .build()
            // KEEP means a later enqueue is ignored while a download with this name is still
            // pending or running.
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.KEEP, request)
        }
    }
}
