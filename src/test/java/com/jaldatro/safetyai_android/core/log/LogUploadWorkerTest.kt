/*
 * Checks the log upload the app enqueues at start. SftpStandIn.use points the app's SFTP settings
 * at SftpStandIn. Once the network is online, the test polls the unique work
 * "jacket-log-upload-now" for up to 30 s. It then expects exactly one file named like
 * AppFileLogger's current file under the jacket log directory, and that file must contain SESSION
 * START.
 */
package com.jaldatro.safetyai_android.core.log

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.logging.AppFileLogger
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.SftpStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The log upload the app schedules at start, against the SFTP server that the settings name (the host's [SftpStandIn]). */
@RunWith(HostRunner::class)
class LogUploadWorkerTest {
    @Test
    fun theAppsLogFileArrivesOnTheSftpServerNamedInTheSettings() {
        val app = ApplicationProvider.getApplicationContext<SafetyAiApplication>()
        SftpStandIn.use(app)
        // the "upload now" the app enqueued at start waits for a network
        Phone.online(app)
        val work = WorkManager.getInstance(app)
        val end = System.currentTimeMillis() + 30_000
        // single() fails if the unique name has no work info or more than one. Each round idles
        // the main looper for 50 ms and also sleeps 50 ms, so both main-thread and background work
        // can progress.
        while (work.getWorkInfosForUniqueWork("jacket-log-upload-now").get().single().state != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("jacket-log-upload-now").get().single().state)
        val uploaded = SftpStandIn.root.walk().filter { it.name == AppFileLogger.currentFile!!.name }.toList()
        assertEquals(1, uploaded.size)
        // invariantSeparatorsPath uses forward slashes on every OS, so the directory check works
        // on Windows hosts too.
        assertTrue(uploaded[0].invariantSeparatorsPath.contains("/home/admin/safeai/log/jacket/"))
        assertTrue(uploaded[0].readText().contains("SESSION START"))
    }
}
