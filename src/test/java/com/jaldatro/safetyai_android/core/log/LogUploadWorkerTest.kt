package com.jaldatro.safetyai_android.core.log

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.host.HostRunner
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory
import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.sftp.server.SftpSubsystemFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The log upload the app schedules at start, against an SFTP server of the test's own (Apache MINA SSHD). */
@RunWith(HostRunner::class)
class LogUploadWorkerTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Test
    fun theAppsLogFilesArriveOnTheSftpServerNamedInTheSettings() {
        val root = temp.newFolder("sftp")
        val server = SshServer.setUpDefaultServer().apply {
            host = "127.0.0.1"
            port = 0
            keyPairProvider = SimpleGeneratorHostKeyProvider(temp.root.toPath().resolve("host.key"))
            passwordAuthenticator = PasswordAuthenticator { user, password, _ -> user == "uploader" && password == "s3cret" }
            subsystemFactories = listOf(SftpSubsystemFactory())
            fileSystemFactory = VirtualFileSystemFactory(root.toPath())
            start()
        }
        try {
            val app = ApplicationProvider.getApplicationContext<SafetyAiApplication>()
            app.getSharedPreferences("server_config", Context.MODE_PRIVATE).edit()
                .putString("sftp_host", "127.0.0.1").putInt("sftp_port", server.port)
                .putString("sftp_user", "uploader").putString("sftp_password", "s3cret").commit()
            // the "upload now" the app enqueues at start, once more now that the setting points at the server
            val upload = OneTimeWorkRequestBuilder<LogUploadWorker>().build()
            val work = WorkManager.getInstance(app)
            work.enqueueUniqueWork("jacket-log-upload-now", ExistingWorkPolicy.REPLACE, upload)
            val end = System.currentTimeMillis() + 30_000
            while (!work.getWorkInfoById(upload.id).get()!!.state.isFinished && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
            assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(upload.id).get()!!.state)
            val uploaded = root.walk().filter { it.name.startsWith("fieldlog-") }.toList()
            assertEquals(1, uploaded.size)
            assertTrue(uploaded[0].invariantSeparatorsPath.contains("/home/admin/safeai/log/jacket/"))
            assertTrue(uploaded[0].readText().contains("SESSION START"))
        } finally {
            server.stop(true)
        }
    }
}
