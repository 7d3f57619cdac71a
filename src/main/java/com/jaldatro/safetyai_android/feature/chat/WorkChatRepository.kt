/*
 * Wraps the work-plan chat API and the shared HTTP client to load messages and unread counts, mark
 * messages read, send, edit and delete them, and move media files. Media uses two steps: the API
 * returns a relative path, either a media URL or a presigned upload path. That path is joined to
 * the configured endpoint over https and then fetched or PUT with the raw client. Uploads stream
 * the file from its content uri through ProgressRequestBody, which uses this repository's context
 * to open it. Some calls swallow errors and return a fallback, while others let the API exception
 * reach the caller.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.content.Context
import android.util.Log
import com.jaldatro.safetyai_android.data.remote.api.WorkChatApi
import com.jaldatro.safetyai_android.data.remote.dto.ChatEditRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageCreate
import com.jaldatro.safetyai_android.data.remote.dto.ChatPresignRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatReadRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import app.network.ServerConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Singleton
class WorkChatRepository @Inject constructor(
    @dagger.hilt.android.qualifiers.ApplicationContext internal val context: Context,
    private val api: WorkChatApi,
    private val okHttpClient: OkHttpClient,
    private val serverConfig: ServerConfig,
) {
    /** Unread message counts per work plan; an empty map on failure. */
    suspend fun loadUnreadSummary(): Map<String, Int> = runCatching {
        api.unreadSummary().byWorkPlan
    }.getOrElse { emptyMap() }

    /**
     * Fetches up to limit messages after afterSeq. Unlike the summary and read calls, any failure
     * propagates to the caller.
     */
    suspend fun loadMessages(workPlanId: String, afterSeq: Long, limit: Int): List<ChatMessageResponse> =
        api.getMessages(workPlanId, afterSeq = afterSeq, limit = limit).messages

    /** The latest messages, up to [limit]. */
    suspend fun loadLatestMessages(workPlanId: String, limit: Int = 50): List<ChatMessageResponse> =
        api.getMessages(workPlanId, limit = limit).messages

    suspend fun markRead(workPlanId: String, seq: Long) {
        // Errors are discarded, so a failed read marker is neither retried nor reported.
        runCatching { api.markRead(workPlanId, ChatReadRequest(seq)) }
    }

    /**
     * Downloads a chat media file into `<cacheDir>/chat_proc/<fileName>`.
     * Returns null on failure.
     */
    suspend fun downloadToCache(
        workPlanId: String,
        mediaId: String,
        fileName: String,
    ): java.io.File? {
        // A failed URL lookup returns null before any download starts.
        val url = resolveMediaUrl(workPlanId, mediaId, "full") ?: return null
        return try {
            // The blocking execute call and the file write run on the IO dispatcher.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                val client = okHttpClient
                val request = okhttp3.Request.Builder().url(url).get().build()
                val response = client.newCall(request).execute()
                // A non-2xx response is closed and gives null instead of a partial file.
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext null
                }
                val body = response.body ?: return@withContext null
                // mkdirs creates the folder if needed, and the file name is joined to it as given.
                val dir = java.io.File(context.cacheDir, "chat_proc").apply { mkdirs() }
                val out = java.io.File(dir, fileName)
                // Rejects names that resolve outside chat_proc: "report.pdf" stays inside, while
                // "../report.pdf" canonicalises into the cache dir and fails the prefix check.
                if (!out.canonicalPath.startsWith(dir.canonicalPath + java.io.File.separator)) {
                    body.close()
                    return@withContext null
                }
                // An existing file with the same name is overwritten, and use closes both streams.
                out.outputStream().use { sink -> body.byteStream().use { it.copyTo(sink) } }
                out
            }
        } catch (e: Exception) {
            // Any exception from the call, the path checks or the copy is logged and turned into
            // null.
            Log.w(TAG, "downloadToCache failed", e)
            null
        }
    }

    /** Resolves the media URL of the given variant (e.g. "full"); null on failure. */
    suspend fun resolveMediaUrl(workPlanId: String, mediaId: String, variant: String): String? {
        return try {
            // resp.url is appended right after the endpoint, with no separator added.
            val resp = api.mediaUrl(workPlanId, mediaId, variant)
            "https://${serverConfig.getEndpoint()}${resp.url}"
        } catch (e: Exception) {
            Log.w(TAG, "resolveMediaUrl failed: $mediaId/$variant ${e.message}")
            null
        }
    }

    suspend fun uploadMedia(
        workPlanId: String,
        file: LocalFile,
        onProgress: (Double) -> Unit,
    ): String {
        // First step: sends the file's name, type and size to get an upload path and the object
        // key the file will be stored under. Failures here propagate.
        val presign = api.presign(
            workPlanId,
            ChatPresignRequest(fileName = file.fileName, contentType = file.mimeType, sizeBytes = file.sizeBytes),
        )
        val putUrl = "https://${serverConfig.getEndpoint()}${presign.uploadUrl}"
        Log.d(TAG, "uploadMedia PUT \u2192 $putUrl (${file.mimeType}, ${file.sizeBytes}B)")

        // The body opens the content uri only when OkHttp writes it, so progress callbacks run on
        // the IO thread during execute.
        val body = ProgressRequestBody(this, file, onProgress)
        val req = Request.Builder().url(putUrl).method("PUT", body).build()
        // A non-2xx status throws IllegalStateException, and use closes the response in either
        // case.
        withContext(Dispatchers.IO) {
            okHttpClient.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) throw IllegalStateException("media PUT HTTP ${resp.code}")
            }
        }
        Log.d(TAG, "uploadMedia OK objectKey=${presign.objectKey}")
        // The key from the presign step is returned only after the PUT succeeded.
        return presign.objectKey
    }

    suspend fun sendMessage(workPlanId: String, request: ChatMessageCreate): ChatMessageResponse =
        api.sendMessage(workPlanId, request)

    suspend fun editMessage(workPlanId: String, messageId: String, body: String): ChatMessageResponse =
        api.editMessage(workPlanId, messageId, ChatEditRequest(body))

    suspend fun deleteMessage(workPlanId: String, messageId: String) = api.deleteMessage(workPlanId, messageId)

    companion object {
        private const val TAG = "WorkChatRepo"
    }
}

/** Streams the file as the request body and reports the upload progress. */
private class ProgressRequestBody(
    private val repository: WorkChatRepository,
    private val file: LocalFile,
    private val onProgress: (Double) -> Unit,
) : RequestBody() {
    /**
     * A MIME type that cannot be parsed gives a null content type.
     */
    override fun contentType(): MediaType? = file.mimeType.toMediaTypeOrNull()
    /**
     * The declared length comes from LocalFile's size and is not measured from the stream.
     */
    override fun contentLength(): Long = file.sizeBytes
    override fun writeTo(sink: okio.BufferedSink) {
        val stream = repository.context.contentResolver.openInputStream(file.uri) ?: return
        stream.use { input ->
            val total = contentLength().toDouble().coerceAtLeast(1.0)
            val buf = ByteArray(64 * 1024)
            var uploaded = 0L
            while (true) {
                val n = input.read(buf)
                // read returns -1 at the end of the stream, and a 0 also ends the loop.
                if (n <= 0) break
                sink.write(buf, 0, n)
                uploaded += n
                // Gives the fraction sent so far: for a 200,000-byte file, after the first
                // 65,536-byte chunk onProgress receives about 0.33.
                onProgress(uploaded / total)
            }
        }
    }
}
