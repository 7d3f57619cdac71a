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
import java.io.File
import java.io.OutputStream
import java.nio.file.Files

/**
 * The phone's camera app. A photo or video the app asks for with a result (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE
 * with an EXTRA_OUTPUT Uri, as ActivityResultContracts.TakePicture and CaptureVideo send them) is taken at once: a small
 * solid-colour JPEG (Bitmap.compress) or a short plain MP4 is written to that Uri and RESULT_OK comes back. A content pick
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

    /** A short clip: the stand-in's plain 8-second H.264 clip (stubs/server/clip.mp4). */
    private fun clip(): ByteArray = File("stubs/server/clip.mp4").readBytes()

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
