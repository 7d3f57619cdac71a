/*
 * Tracks whether the speech model sits complete in files/stt_model, and fetches it from the server
 * when it does not. refreshStatus turns what is on disk into status: TERTIARY needs the encoder,
 * decoder and tokens files plus a non-blank version.txt, and PRIMARY covers anything less.
 * startDownload queues a unique WorkManager job. download reads the manifest, pulls each file
 * through downloadFile and resumes from any partial copy. It writes version.txt only after every
 * file has succeeded, so a run that is cut short never records a version.
 */
package speech

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.network.ServerConfig
import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The on-device speech model (Whisper for sherpa-onnx, plus the optional GTCRN denoiser): where it
 * lives, whether it is installed, and its download from the app's server. The server lists the
 * files in `https://{server}/models/stt/manifest.json` ({"version", "files": [{"name", "size"}]})
 * and serves each at `https://{server}/models/stt/{name}`. Downloads resume from a partial file.
 */
class WhisperModelStore(
    private val context: Context,
    private val client: OkHttpClient,
    private val serverConfig: ServerConfig,
) {
    @JvmField val status = MutableStateFlow<ProgressEvent>(ProgressStage.SECONDARY)
    val state: StateFlow<ProgressEvent> = status.asStateFlow()

    val modelDir: File get() = File(context.filesDir, "stt_model")
    private val versionFile: File get() = File(modelDir, "version.txt")

    /**
     * Replaces the SECONDARY start value with PRIMARY or TERTIARY before any caller can read it.
     */
    init {
        refreshStatus()
    }

    private fun baseUrl() = "https://${serverConfig.getEndpoint()}/models/stt"

    /** Installed when the model directory holds a Whisper encoder, decoder and tokens file. */
    fun isInstalled(): Boolean {
        // list() returns null when the directory does not exist, so a missing folder reads as not
        // installed instead of throwing.
        val names = modelDir.list()?.toList().orEmpty()
        return names.any { it.contains("encoder") && it.endsWith(".onnx") } &&
            names.any { it.contains("decoder") && it.endsWith(".onnx") } &&
            names.any { it.contains("tokens") }
    }

    fun readInstalledVersion(): String? = versionFile.takeIf { it.isFile }?.readText()?.trim()?.ifEmpty { null }

    fun refreshStatus() {
        status.value = if (isInstalled() && readInstalledVersion() != null) ProgressStage.TERTIARY else ProgressStage.PRIMARY
    }

    /** Queues the background download (unmetered network, retried by the worker). */
    fun startDownload() {
        if (isInstalled() && readInstalledVersion() != null) return refreshStatus()
        val request = OneTimeWorkRequest.Builder(ModelDownloadWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
            .build()
        // A fixed name with KEEP means a call made while the job is still queued or running adds
        // no second download.
        WorkManager.getInstance(context).enqueueUniqueWork("whisper_model_download", ExistingWorkPolicy.KEEP, request)
    }

    private fun fetchManifest(): Manifest {
        val request = Request.Builder().url("${baseUrl()}/manifest.json").build()
        // A non-2xx reply throws IOException. A missing body becomes an empty string, which
        // JSONObject rejects. A missing version or files key also throws, while an entry without
        // size counts as 0 bytes; download catches all of these.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("manifest HTTP ${response.code}")
            val json = JSONObject(response.body?.string().orEmpty())
            val list = json.getJSONArray("files")
            val files = ArrayList<ModelFile>()
            for (i in 0 until list.length()) {
                val entry = list.getJSONObject(i)
                files += ModelFile(entry.getString("name"), entry.optLong("size", 0L))
            }
            return Manifest(json.getString("version"), files)
        }
    }

    /**
     * Downloads every file of the manifest; [onProgress] gets the overall percentage. True when the
     * model is complete and recorded as installed.
     */
    suspend fun download(onProgress: ((Int) -> Unit)?): Boolean = withContext(Dispatchers.IO) {
        try {
            val manifest = fetchManifest()
            modelDir.mkdirs()
            @Suppress("UNCHECKED_CAST")
            val files = manifest.files as ArrayList<ModelFile>
            // The floor of 1 keeps the total from being zero when every listed size is 0 or
            // missing.
            val totalBytes = files.sumOf { it.size }.coerceAtLeast(1L)
            // Counts the finished files by their manifest sizes, not by the bytes the server
            // actually sent.
            var baseBytes = 0L
            files.forEachIndexed { index, entry ->
                val target = File(modelDir, entry.name)
                val progress = ProgressCallback(baseBytes, totalBytes, this@WhisperModelStore, index, manifest, onProgress)
                // target.length() is 0 when the file is absent, so a new file is fetched whole. A
                // file left at 1000 bytes asks for Range bytes=1000-.
                if (!downloadFile(this@WhisperModelStore, entry.name, target, target.length(), progress)) {
                    status.value = Failed("${entry.name} 받기 실패")
                    // Stops at the first failed file without writing version.txt; files already
                    // fetched stay on disk for the next attempt to resume.
                    return@withContext false
                }
                baseBytes += entry.size
            }
            versionFile.writeText(manifest.version)
            refreshStatus()
            true
        } catch (e: CancellationException) {
            // Passes cancellation on, so the coroutine ends as cancelled instead of being reported
            // as Failed.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "model download failed", e)
            status.value = Failed(e.message ?: e.javaClass.simpleName)
            false
        }
    }

    companion object {
        private const val TAG = "WhisperModelStore"

        /**
         * Fetches [name] into [file], continuing after [offset] bytes when the server honours the
         * range; [onProgress] gets the bytes of this file written so far.
         */
        @JvmStatic
        suspend fun downloadFile(store: WhisperModelStore, name: String, file: File, offset: Long, onProgress: ((Long) -> Any?)?): Boolean =
            withContext(Dispatchers.IO) {
                val request = Request.Builder().url("${store.baseUrl()}/$name")
                    .apply { if (offset > 0) header("Range", "bytes=$offset-") }
                    .build()
                store.client.newCall(request).execute().use { response ->
                    if (response.code == 416) return@withContext true
                    if (!response.isSuccessful) return@withContext false
                    // Only a 206 reply holds the requested range. A 200 reply carries the whole
                    // file, so the file is rewritten from byte 0 and the count restarts at 0.
                    val append = offset > 0 && response.code == 206
                    val body = response.body ?: return@withContext false
                    var written = if (append) offset else 0L
                    FileOutputStream(file, append).use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(64 * 1024)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                out.write(buffer, 0, read)
                                written += read
                                // Gets this file's running byte total, including any resumed
                                // offset, after each chunk of up to 64 KiB.
                                onProgress?.invoke(written)
                            }
                        }
                    }
                    true
                }
            }
    }
}
