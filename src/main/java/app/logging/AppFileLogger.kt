package app.logging

import android.util.Log

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Minimal text-file logger. Disabled by default. Writes go to
 *   <logDirectory>/fieldlog-YYYYMMDD-HHMMSS.log
 *
 * A file is rotated once it reaches [MAX_LOG_FILE_SIZE] bytes.
 */
object AppFileLogger {

    @Volatile var enabled: Boolean = false

    private val dateFmt: SimpleDateFormat
        get() = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)

    var currentFile: File? = null
    var writer: PrintWriter? = null
    var logDirectory: File? = null

    /** Open a new timestamped log file. */
    fun openNewFile() {
        val dir = logDirectory ?: return
        val ts = dateFmt.format(Date())
        val f = File(dir, "fieldlog-${ts}.log")
        currentFile = f
        // Append mode: a second file opened within the same second reuses the name and adds to it.
        writer = PrintWriter(FileWriter(f, true), true)   // autoflush
    }

    /** Close current writer, prune old files, open a fresh one. */
    fun rotate() {
        // Close failures are ignored so that rotation still prunes and reopens.
        runCatching { writer?.flush(); writer?.close() }
        writer = null
        pruneOldLogs()
        openNewFile()
    }

    /** Delete the first log files in [LogFileOrder] order so that at most [MAX_LOG_FILES] remain. */
    fun pruneOldLogs() {
        val dir = logDirectory ?: return
        val files = dir.listFiles(LogFileFilter(0)) ?: return
        val sorted = files.sortedWith(LogFileOrder(0))
        // With 12 matching files, the first 3 in LogFileOrder order are deleted. The new file
        // opens after pruning, so up to 10 can exist.
        val excess = sorted.size - MAX_LOG_FILES
        if (excess > 0) {
            for (f in sorted.take(excess)) {
                runCatching { f.delete() }
            }
        }
    }

    /** Append a line. Does nothing while no file is open. */
    @Synchronized
    fun writeLine(msg: String) {
        // Lines are dropped while no file is open, even when enabled is true.
        val w = writer ?: return
        try {
            w.println(msg)
            // Check file size for rotation
            if (currentFile != null && currentFile!!.length() >= MAX_LOG_FILE_SIZE) {
                rotate()
            }
        } catch (e: Exception) {
            Log.e("AppFileLogger", "write failed: ${e.message}")
        }
    }

    /** Write a crash record with its stack trace. Does nothing unless [enabled]. */
    @Synchronized
    fun logUncaught(tag: String, t: Throwable) {
        if (!enabled) return
        val sw = StringWriter()
        t.printStackTrace(PrintWriter(sw))
        val ts = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        writeLine("======== UNCAUGHT [$tag] $ts pid=${android.os.Process.myPid()} ========")
        // Blank lines are skipped.
        sw.toString().split("\n").forEach { if (it.isNotEmpty()) writeLine(it) }
        runCatching { writer?.flush() }
    }

    /**
     * Copies this process's logcat output (`logcat --pid`) into the log file until logcat ends.
     * Runs on its own thread; returns at once where logcat can't be started.
     */
    fun runCollector(pid: String) {
        val process = try {
            ProcessBuilder("logcat", "-v", "threadtime", "--pid=$pid").redirectErrorStream(true).start()
        } catch (e: Exception) {
            Log.w("AppFileLogger", "logcat unavailable: ${e.message}")
            return
        }
        try {
            process.inputStream.bufferedReader().useLines { lines -> lines.forEach { writeLine(it) } }
        } catch (e: Exception) {
            Log.w("AppFileLogger", "collector stopped: ${e.message}")
        } finally {
            process.destroy()
        }
    }

    private const val MAX_LOG_FILE_SIZE = 5L * 1024 * 1024   // 5 MB
    private const val MAX_LOG_FILES = 9
}
