package com.jaldatro.safetyai_android.core.media

import android.content.Context
import java.io.File

/**
 * Disk cache of rendered lab-document pages (cacheDir/lab_doc_pages). A page is stored under its
 * document id, the document's sha256 and the page number, so a changed document misses the cache.
 * Least recently read pages go first once the cache grows past [MAX_BYTES].
 */
class LabDocPageCache(context: Context) {
    private val dir = File(context.cacheDir, "lab_doc_pages")

    /** The file of one page; the document id and sha are used as given, without the sha the file is "nosha". */
    fun file(page: Int, docId: String, sha256: String?): File =
        File(dir, "${docId.replace('/', '_')}_${sha256 ?: "nosha"}_p$page.img")

    /** Bytes of the page, or null on a miss (missing or empty file) or a read failure. */
    fun read(docId: String, sha256: String?, page: Int): ByteArray? {
        val file = file(page, docId, sha256)
        // A missing or empty file counts as a miss and returns null.
        if (!file.exists() || file.length() == 0L) {
            return null
        }
        // Updates the file's modification time on each hit. A failure to update it is ignored.
        runCatching { file.setLastModified(System.currentTimeMillis()) }
        // A read failure also returns null rather than throwing.
        return runCatching { file.readBytes() }.getOrNull()
    }

    /** Stores the page (written to a temporary file first, then renamed) and trims the cache. */
    fun write(docId: String, sha256: String?, page: Int, bytes: ByteArray) {
        dir.mkdirs()
        val target = file(page, docId, sha256)
        val tmp = File(dir, target.name + ".tmp")
        runCatching {
            tmp.writeBytes(bytes)
            if (!tmp.renameTo(target)) {
                target.writeBytes(bytes)
                tmp.delete()
            }
        }
        trim()
    }

    /** True when pages 1..[pageCount] are all stored; an unknown or zero page count is never cached. */
    fun isCached(docId: String, sha256: String?, pageCount: Int?): Boolean {
        if (pageCount == null || pageCount < 1) return false
        return (1..pageCount).all { file(it, docId, sha256).let { f -> f.exists() && f.length() > 0L } }
    }

    private fun trim() {
        val files = dir.listFiles { f -> f.isFile && f.name.endsWith(".img") } ?: return
        var total = files.sumOf { it.length() }
        if (total <= MAX_BYTES) return
        for (f in files.sortedBy { it.lastModified() }) {
            if (total <= MAX_BYTES) break
            total -= f.length()
            f.delete()
        }
    }

    companion object {
        const val MAX_BYTES = 200L * 1024 * 1024
    }
}
