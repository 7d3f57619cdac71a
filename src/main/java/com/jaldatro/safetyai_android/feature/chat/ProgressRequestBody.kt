/*
 * Streams a local file into an OkHttp request body in chunks of up to 64 KiB. After each chunk it
 * reports the running byte count against the recorded file size.
 */
package com.jaldatro.safetyai_android.feature.chat

import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.source

// ═══ ProgressRequestBody — OkHttp custom RequestBody with progress callback ════════════

class ProgressRequestBody(
    private val repository: ChatRepository,
    private val file: LocalFile,
    private val onProgress: (written: Long, total: Long) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType? = file.mimeType.toMediaTypeOrNull()
    /**
     * The declared length is the recorded sizeBytes; the stream's bytes are not counted here.
     */
    override fun contentLength(): Long = file.sizeBytes
    override fun writeTo(sink: BufferedSink) {
        val total = file.sizeBytes
        var written = 0L
        // A content URI that yields no stream fails the write with an IOException.
        val stream = repository.context.contentResolver.openInputStream(file.uri) ?: throw IOException("Cannot open stream: ${file.uri}")
        stream.use { input ->
            val source = input.source()
            source.use { src ->
                val buf = Buffer()
                var read: Long
                while (src.read(buf, 64 * 1024L).also { read = it } != -1L) {
                    sink.write(buf, read)
                    written += read
                    // With a recorded size of zero or less, no progress is reported.
                    if (total > 0) onProgress(written, total)
                }
            }
        }
    }
}
