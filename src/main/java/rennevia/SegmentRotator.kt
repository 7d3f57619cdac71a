package rennevia

import android.media.MediaMuxer
import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Body of LocalRecordManager.segmentJob: every [segmentMs] the running file is closed and the
 * recording goes on in a new one, started the way RenneViaAction starts the first. [continuation]
 * is the callers' completion argument; the coroutine machinery passes its own, so it is unused.
 */
class SegmentRotator(
    private val segmentMs: Long,
    private val recorder: LocalRecordManager,
    private val resolution: Resolution,
    private val codec: Codec,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive && recorder.recordingFlow.value) {
            delay(segmentMs)
            if (!recorder.recordingFlow.value) break
            recorder.recordJob?.cancelAndJoin()
            recorder.finishSegment()
            try {
                val path = recorder.createOutputPath()
                recorder.prepareEncoder(resolution, codec)
                recorder.muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                recorder.trackIndex = -1
                recorder.muxerStarted = false
                recorder.currentFilePath.value = path
                recorder.recordJob = recorder.scope.launch { recorder.drainEncoder() }
                Log.i("LocalRecordManager", "Segment started: $path")
            } catch (e: Exception) {
                Log.e("LocalRecordManager", "Failed to start the next segment", e)
                recorder.stopRecording()
                break
            }
        }
    }
}
