package com.jaldatro.safetyai_android.core.echo

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.EchoApi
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
     * Dependencies come from the singleton component through this entry point rather than through
     * constructor injection.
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

    /**
     * All work runs on the IO dispatcher. Returning success when the flag is off keeps WorkManager
     * from scheduling a retry.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val deps = EntryPointAccessors.fromApplication(applicationContext, Deps::class.java)

        // The flag is read on every run, so turning it on later takes effect on the next dispatch.
        if (!deps.featureFlags().featureEchoMessage.value) {
            Log.i(TAG, "featureEchoMessage=false — 큐 업로드 건너뜀")
            return@withContext Result.success()
        }

        Log.i(TAG, "Echo upload worker dispatched — 본체 전송 자가 부재 (admin 페이지 예정)")
        Result.success()
    }

    /**
     * epoch ms 를 ISO 8601 KST 문자열로 변환.
     */
    @Suppress("unused")
    private fun isoKst(epochMs: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.KOREA).apply {
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // For example, 0 gives "1970-01-01T09:00:00+09:00".
            timeZone = TimeZone.getTimeZone("Asia/Seoul")
        }.format(Date(epochMs))

    /**
     * 에러 body 에 FEATURE_DISABLED 코드가 포함되어 있는지 판별.
     */
    @Suppress("unused")
    private fun isFeatureDisabled(resp: Response<*>): Boolean = runCatching {
        (resp.errorBody()?.string() ?: "").contains("FEATURE_DISABLED")
    }.getOrDefault(false)

    companion object {
        private const val UNIQUE_NAME: String = "echo-upload"
        private const val TAG = "EchoUpload"
    }
}
