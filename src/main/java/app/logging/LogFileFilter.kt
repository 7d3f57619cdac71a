/*
 * Accepts only regular files whose names start with "fieldlog-" and end with ".log"; every mode
 * value applies this same test.
 */
package app.logging

import java.io.File
import java.io.FileFilter

class LogFileFilter(
    val mode: Int
) : FileFilter {
    override fun accept(f: File): Boolean {
        when (mode) {
            0 -> return f.isFile && f.name.startsWith("fieldlog-") && f.name.endsWith(".log")
            else -> return f.isFile && f.name.startsWith("fieldlog-") && f.name.endsWith(".log")
        }
    }
}
