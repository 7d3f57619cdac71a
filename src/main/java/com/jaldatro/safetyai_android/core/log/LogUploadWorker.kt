/*
 * Copies local log files over SFTP into a per-device folder on a remote server as a WorkManager
 * job. doWork moves onto the IO dispatcher and calls upload. upload lists the files, reads
 * connection settings from the ServerConfig preferences, and opens a JSch session and SFTP
 * channel. It then builds the remote folder chain with mkdirs and puts each file under the name
 * from deviceFolder. The session is closed in finally whether the upload succeeded or failed.
 */
package com.jaldatro.safetyai_android.core.log

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.logging.LogFileFilter
import com.jcraft.jsch.JSch
import com.jcraft.jsch.Session
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jcraft.jsch.ChannelSftp
import app.network.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 로그 SFTP 업로드 WorkManager.
 */
class LogUploadWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {
    /**
     * The JSch connection and the file reads block, so they run on the IO dispatcher.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) { upload() }

    /**
     * Uploads every fieldlog-*.log to REMOTE_BASE/<device folder> on the SFTP server named in the
     * `server_config` settings: `sftp_host` (default: the app's server host), `sftp_port`,
     * `sftp_user`, `sftp_password`. Any failure asks WorkManager to retry.
     */
    private fun upload(): Result {
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is used instead.
        val dir = applicationContext.getExternalFilesDir(DIR_NAME) ?: applicationContext.filesDir.resolve(DIR_NAME)
        // A missing directory makes listFiles return null, which becomes an empty list and ends in
        // success with nothing sent; sorting by name gives a stable upload order.
        val files = dir.listFiles(LogFileFilter(0))?.sortedBy { it.name }.orEmpty()
        if (files.isEmpty()) return Result.success()
        val settings = ServerConfig(applicationContext).prefs
        // A missing or blank sftp_host falls back to the host ServerConfig reports.
        val host = settings.getString(HOST_KEY, null)?.takeIf { it.isNotBlank() } ?: ServerConfig(applicationContext).getHost()
        // This is declared outside try so finally can disconnect a session that failed after it
        // was created.
        var session: Session? = null
        return try {
            session = JSch().getSession(settings.getString("sftp_user", USER), host, settings.getInt("sftp_port", PORT)).apply {
                setPassword(settings.getString("sftp_password", PASSWORD))
                setConfig("StrictHostKeyChecking", "no")
                connect(CONNECT_TIMEOUT_MS)
            }
            val sftp = session.openChannel("sftp") as ChannelSftp
            sftp.connect(CONNECT_TIMEOUT_MS)
            val remoteDir = "$REMOTE_BASE/${deviceFolder()}"
            mkdirs(sftp, remoteDir)
            // OVERWRITE replaces a remote file of the same name, so a retried run overwrites files
            // instead of duplicating them; local files are left in place.
            files.forEach { f -> f.inputStream().use { sftp.put(it, "$remoteDir/${f.name}", ChannelSftp.OVERWRITE) } }
            sftp.disconnect()
            Log.i(TAG, "uploaded ${files.size} log files to $host:$remoteDir")
            Result.success()
        } catch (e: Exception) {
            Log.w(TAG, "log upload to $host failed: ${e.message}")
            // Retry asks WorkManager to run the job again later, and that run sends the whole file
            // set again.
            Result.retry()
        } finally {
            // On an exception sftp.disconnect is skipped, so this is what closes the connection.
            session?.disconnect()
        }
    }

    // 경로의 각 단계 디렉토리가 없으면 생성한다.
    fun mkdirs(sftp: ChannelSftp, path: String) {
        // ex) /home/admin/safeai/log/jacket/<device-id>
        val parts = path.trim('/').split('/')
        // For "/a/b" the parts are [a, b], and cur becomes "/a" and then "/a/b"; stat throws when
        // a level is missing, and that triggers mkdir.
        var cur = ""
        parts.forEach { seg ->
            cur += "/$seg"
            try {
                sftp.stat(cur)
            } catch (e: Exception) {
                // A failed mkdir is ignored here; a later put into the missing directory will
                // throw instead.
                runCatching { sftp.mkdir(cur) }
            }
        }
    }

    fun deviceFolder(): String {
        val androidId = runCatching {
            Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull() ?: "unknown"
        // Characters outside letters, digits, dot, underscore and dash become "_", so model "Pixel
        // 7" with id "abc" gives "Pixel_7-abc"; a null or failing ANDROID_ID gives "unknown".
        return "${Build.MODEL}-$androidId".replace(Regex("[^A-Za-z0-9._-]"), "_")
    }

    companion object {
        private const val TAG = "LogUploadWorker"
        const val PERIODIC_WORK_NAME = "jacket-log-upload"

        private const val HOST_KEY = "sftp_host"
        private const val PORT     = 22
        private const val USER     = "admin"
        private const val PASSWORD = "<PASSWORD>"
        private const val REMOTE_BASE = "/home/admin/safeai/log/jacket"
        private const val DIR_NAME = "logs"

        /**
         * The 15-second limit applies to both the session connect and the channel connect.
         */
        private const val CONNECT_TIMEOUT_MS = 15_000

    }
}
