package com.jaldatro.safetyai_android.host

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.IntentCompat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.nio.file.Files

/**
 * The phone's camera app. A photo or video the app asks for with a result (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE
 * with an EXTRA_OUTPUT Uri, as ActivityResultContracts.TakePicture and CaptureVideo send them) is taken at once: a small
 * solid-colour JPEG (Bitmap.compress) or a one-second MP4 is written to that Uri and RESULT_OK comes back. A content pick
 * (ACTION_GET_CONTENT: GetContent, GetMultipleContents) gets a photo (a clip for video types) taken just then, served by
 * the camera app's own provider ([AUTHORITY]) with its name, size and type.
 */
object CameraApp {
    const val AUTHORITY = "host.camera.media"
    private val dir: File by lazy { Files.createTempDirectory("camera").toFile() }

    /** The camera app's provider, for the media it hands out. */
    fun install(context: Context) {
        Robolectric.buildContentProvider(Media::class.java).create(AUTHORITY)
    }

    /** On the main thread: answers the capture and pick requests [activity] started since the last turn. */
    fun poll(activity: Activity) {
        while (true) {
            val request = shadowOf(activity).nextStartedActivityForResult?.intent ?: return
            when (request.action) {
                MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE -> {
                    val output = IntentCompat.getParcelableExtra(request, MediaStore.EXTRA_OUTPUT, Uri::class.java) ?: continue
                    activity.contentResolver.openOutputStream(output)!!.use {
                        if (request.action == MediaStore.ACTION_IMAGE_CAPTURE) photo(it) else it.write(clip())
                    }
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(output))
                }
                Intent.ACTION_GET_CONTENT -> {
                    val video = request.type.orEmpty().startsWith("video/")
                    val file = File(dir, "${if (video) "VID" else "IMG"}_${System.currentTimeMillis()}.${if (video) "mp4" else "jpg"}")
                    file.outputStream().use { if (video) it.write(clip()) else photo(it) }
                    val uri = Uri.parse("content://$AUTHORITY/${file.name}")
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }
            }
        }
    }

    /** A 320x240 plain grey-blue picture as JPEG. */
    private fun photo(out: OutputStream) {
        val bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(96, 125, 139)) }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        bitmap.recycle()
    }

    /** A one-second MP4 (ISO base media: ftyp, moov with one 320x240 video track, empty mdat); no frames. */
    private fun clip(): ByteArray {
        fun box(type: String, vararg body: ByteArray): ByteArray {
            val bytes = ByteArrayOutputStream()
            val size = 8 + body.sumOf { it.size }
            bytes.write(byteArrayOf((size ushr 24).toByte(), (size ushr 16).toByte(), (size ushr 8).toByte(), size.toByte()))
            bytes.write(type.toByteArray())
            body.forEach { bytes.write(it) }
            return bytes.toByteArray()
        }
        fun ints(vararg v: Int) = ByteArray(v.size * 4) { (v[it / 4] ushr (24 - 8 * (it % 4))).toByte() }
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), byteArrayOf(1, 0, 0, 0), ints(0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2))
        val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, 1000, 0, 0, 0, 0), matrix, ints(320 shl 16, 240 shl 16))
        val mdhd = box("mdhd", ints(0, 0, 0, 1000, 1000), byteArrayOf(0x55, 0xc4.toByte(), 0, 0))
        val hdlr = box("hdlr", ints(0, 0), "vide".toByteArray(), ints(0, 0, 0), "clip\u0000".toByteArray())
        val dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))))
        val stbl = box("stbl", box("stsd", ints(0, 0)), box("stts", ints(0, 0)), box("stsc", ints(0, 0)), box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)))
        val minf = box("minf", box("vmhd", ints(1, 0, 0)), dinf, stbl)
        val moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)))
        return box("ftyp", "isom".toByteArray(), ints(0x200), "isommp41".toByteArray()) + moov + box("mdat")
    }

    /** The camera app's media: name, size and type, and the bytes, of what it took. */
    class Media : ContentProvider() {
        private fun file(uri: Uri) = File(dir, uri.lastPathSegment!!)

        override fun onCreate() = true

        override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".mp4")) "video/mp4" else "image/jpeg"

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file(uri).name, file(uri).length())) }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }
}
