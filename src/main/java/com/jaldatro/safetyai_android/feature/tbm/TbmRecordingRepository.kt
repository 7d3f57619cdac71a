/*
 * Bundles the API, HTTP client and server config that uploadSegment reaches through. It also
 * provides two file helpers: a duration probe that never returns less than one second, and a
 * streaming SHA-256 hex digest.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.media.MediaMetadataRetriever
import android.util.Log
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import app.network.ServerConfig
import okhttp3.OkHttpClient
import java.io.File
import java.security.MessageDigest

class TbmRecordingRepository(
    val api: TbmApi,
    val okHttpClient: OkHttpClient,
    val serverConfig: ServerConfig,
) {
    /** Probe duration in whole seconds (min 1). */
    fun probeDurationSec(file: File): Int {
        val r = MediaMetadataRetriever()
        return try {
            r.setDataSource(file.absolutePath)
            // Duration metadata is in milliseconds, and a missing or non-numeric value becomes 0.
            // For example, 2500 ms gives 2, while 400 ms or no value gives 1.
            val ms = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
            (ms / 1000).toInt().coerceAtLeast(1)
        } catch (e: Exception) {
            Log.w("TbmRecordingRepo", "duration probe failed: ${e.message}")
            // Any failure in opening or reading the file also yields the one-second minimum.
            1
        } finally {
            runCatching { r.release() }
        }
    }

    /** Streaming SHA-256 of the segment file (hex). */
    fun fileSha256(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        // Each byte becomes two lowercase hex digits, so the result is 64 characters.
        return md.digest().joinToString("") { "%02x".format(it) }
    }

}
