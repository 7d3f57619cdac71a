package com.jaldatro.safetyai_android.feature.event

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Frame of the event still loading: the detail screen shows a spinner. */
object ItemStateReady : EventMarker

/** No frame candidate gave an image. */
object FrameEmpty : EventMarker

/**
 * Loads the event's frame from its candidates, in order: a Base64 thumbnail is decoded in place, a
 * URL is downloaded with the media client. The first image that decodes wins.
 */
class SuspendTask(private val frameIds: List<String>, private val viewModel: EventViewModel) {
    suspend fun run() {
        for (candidate in frameIds) {
            val image = if (candidate.startsWith("http://") || candidate.startsWith("https://")) {
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.IO, EventImageLoader(viewModel, candidate, null, 1) as suspend CoroutineScope.() -> ImageBitmap?)
            } else {
                decodeBase64(candidate)
            }
            if (image != null) {
                viewModel.mutableFrameState.value = LoadedState(image)
                return
            }
        }
        viewModel.mutableFrameState.value = FrameEmpty
    }

    private fun decodeBase64(data: String): ImageBitmap? = runCatching {
        // A data URI keeps its payload after the comma.
        val bytes = Base64.decode(data.substringAfter(','), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
    }.getOrNull()
}
