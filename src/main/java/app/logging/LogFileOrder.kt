package app.logging

import java.io.File

/** Oldest log file first: by last-modified time, then by name (which holds the start time). */
class LogFileOrder(
    val mode: Int
) : Comparator<File> {
    override fun compare(a: File, b: File): Int =
        compareValuesBy(a, b, { it.lastModified() }, { it.name })
}
