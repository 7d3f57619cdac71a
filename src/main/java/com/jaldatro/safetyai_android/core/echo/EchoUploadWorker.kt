/*
 * Uploads queued echo audio recordings with their metadata, then copies the server's transcripts
 * back into the local queue table. Each run reads the pending rows from echo_record_queue oldest
 * first. It marks each row UPLOADING before sending, then sets a final state from the response.
 * Connection failures and 408, 429 and 5xx responses make the run return retry, so WorkManager
 * re-runs it with exponential backoff. The enqueue method chains runs under one unique name.
 */
package com.jaldatro.safetyai_android.core.echo

import android.content.Context
import android.util.Log
import androidx.room.util.performSuspending
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.EchoApi
import com.jaldatro.safetyai_android.data.remote.dto.EchoMeta
import dao.EchoRecordDao_Impl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit
import com.squareup.moshi.Moshi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.database2.EchoRecordDao
import app.featureflags.FeatureFlagManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Echo 기록 큐 업로드 Worker.
 */
class EchoUploadWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    /**
     * The worker is created by WorkManager without constructor injection, so its dependencies are
     * pulled from the singleton component at run time.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Deps {
        fun echoApi(): EchoApi
        fun echoRecordDao(): EchoRecordDao
        fun featureFlags(): FeatureFlagManager
        fun tokenManager(): TokenManager
        fun moshi(): Moshi
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val deps = EntryPointAccessors.fromApplication(applicationContext, Deps::class.java)

        // While the flag is off, the run ends as a success, so no backoff retry is scheduled and
        // the rows stay queued.
        if (!deps.featureFlags().featureEchoMessage.value) {
            Log.i(TAG, "featureEchoMessage=false — 큐 업로드 건너뜀")
            return@withContext Result.success()
        }

        val api = deps.echoApi()
        // The DAO is cast to its implementation only to reach the RoomDatabase, because every
        // query here is raw SQL.
        val db = (deps.echoRecordDao() as EchoRecordDao_Impl).db
        val metaAdapter = deps.moshi().adapter(EchoMeta::class.java)
        // An empty user id is sent as null in the metadata rather than as an empty string.
        val workerId = deps.tokenManager().getUserId().ifEmpty { null }
        // Oldest first; rows already uploaded or failed for good are not sent again.
        val pending = performSuspending(db, true, false) {
            // UPLOADING is included so that a row left mid-upload by an interrupted run is sent
            // again.
            readEchoRecords(it, "SELECT * FROM echo_record_queue WHERE sync_state IN ('QUEUED','FAILED_RETRYABLE','UPLOADING') ORDER BY recorded_at ASC")
        }
        Log.i(TAG, "Echo upload worker dispatched — ${pending.size}건")
        // This becomes true if any row hits a transient failure, and it decides the final result
        // only after all rows are tried.
        var retry = false
        for (record in pending) {
            val file = File(record.filePath)
            // A record whose audio file is gone can never succeed, so it is marked permanently
            // failed instead of retried.
            if (!file.isFile) {
                setState(db, record.id, "FAILED_PERMANENT", null)
                continue
            }
            // The state is written before the network call, so if the process dies during the
            // call, the row still matches the pending query next time.
            setState(db, record.id, "UPLOADING", null)
            val meta = EchoMeta(
                record.id, isoKst(record.recordedAt), record.durationMs, record.category,
                listOf(record.keywords).filter { it.isNotBlank() }, record.deviceTranscript, record.deviceId,
                record.workId, workerId,
            )
            val audio = MultipartBody.Part.createFormData("audio", file.name, file.asRequestBody("audio/wav".toMediaType()))
            // The record id doubles as the operation id, so a repeated upload is answered as a duplicate.
            val resp = runCatching {
                api.upload(record.id, metaAdapter.toJson(meta).toRequestBody("application/json".toMediaType()), audio)
            }.getOrNull()
            when {
                resp == null -> {
                    setState(db, record.id, "FAILED_RETRYABLE", null)
                    retry = true
                }
                // If the success response has no body or no recordId, null is passed, and
                // setState's COALESCE keeps any server id already stored.
                resp.isSuccessful -> setState(db, record.id, "UPLOADED", resp.body()?.recordId)
                // This exits the whole run at once, so later rows keep their current state and the
                // transcript sync below is skipped.
                isFeatureDisabled(resp) -> {
                    // The feature was switched off on the server: the row waits for the next run.
                    setState(db, record.id, "QUEUED", null)
                    return@withContext Result.success()
                }
                // For example, 503 and 429 are retried, while 400 or 404 marks the row
                // FAILED_PERMANENT.
                resp.code() == 408 || resp.code() == 429 || resp.code() >= 500 -> {
                    setState(db, record.id, "FAILED_RETRYABLE", null)
                    retry = true
                }
                else -> setState(db, record.id, "FAILED_PERMANENT", null)
            }
        }
        // The server's transcripts and audio URLs are copied onto the uploaded rows.
        runCatching { api.myRecords() }.getOrNull()?.body()?.items?.forEach { dto ->
            val id = dto.clientRecordId ?: return@forEach
            // COALESCE keeps a server id already stored from the upload response. Rows whose id
            // matches no local record are updated with no effect.
            performSuspending(db, false, true) {
                execEchoUpdate(
                    it,
                    "UPDATE echo_record_queue SET transcript = ?, audio_url = ?, server_record_id = COALESCE(server_record_id, ?) WHERE id = ?",
                    dto.transcript, dto.audioUrl, dto.recordId, id,
                )
            }
        }
        // Returning retry re-runs the whole pending query later, so rows that already succeeded
        // are not sent again.
        if (retry) Result.retry() else Result.success()
    }

    /**
     * Passing null for serverRecordId leaves the stored id unchanged, because COALESCE falls back
     * to the current column value.
     */
    private suspend fun setState(db: androidx.room.RoomDatabase, id: String, state: String, serverRecordId: String?) {
        performSuspending(db, false, true) {
            execEchoUpdate(
                it,
                "UPDATE echo_record_queue SET sync_state = ?, server_record_id = COALESCE(?, server_record_id) WHERE id = ?",
                state, serverRecordId, id,
            )
        }
    }

    /**
     * epoch ms 를 ISO 8601 KST 문자열로 변환.
     */
    private fun isoKst(epochMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.KOREA).apply {
            // The timestamp is always formatted in Seoul time with its offset, so for example
            // epoch 0 becomes 1970-01-01T09:00:00+09:00.
            timeZone = TimeZone.getTimeZone("Asia/Seoul")
        }.format(Date(epochMs))

    /**
     * 에러 body 에 FEATURE_DISABLED 코드가 포함되어 있는지 판별.
     */
    private fun isFeatureDisabled(resp: Response<*>): Boolean = runCatching {
        (resp.errorBody()?.string() ?: "").contains("FEATURE_DISABLED")
    }.getOrDefault(false)

    companion object {
        private const val UNIQUE_NAME: String = "echo-upload"
        private const val TAG = "EchoUpload"

        /** Queues an upload run once a network is available; a run already queued is kept. */
        @JvmStatic
        fun enqueue(context: Context) {
            // With APPEND_OR_REPLACE, a new request waits behind the unfinished chain; if that
            // chain has failed or been cancelled, it is replaced instead.
            val request = OneTimeWorkRequest.Builder(EchoUploadWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(UNIQUE_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
        }
    }
}
