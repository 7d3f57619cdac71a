package speech

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Microphone capture with voice-activity detection for the echo test (16 kHz mono 16-bit PCM).
 * The read loop (voice.runVadLoop) runs while [running]; each finished utterance is saved as a WAV
 * clip by [saveSegment].
 */
class VadCapture(val context: Context) {
    /** The loop reads while this is true; clearing it ends the loop. */
    @Volatile var running = false

    /** When set, the loop attaches the platform noise suppressor and AGC on its next start. */
    @Volatile var nsAgcEnabled = false

    /** Input level of the last chunk in dBFS (-120 when silent or stopped). */
    val level = MutableStateFlow(-120f)
    val state = MutableStateFlow(VadState.STOPPED)
    val sessionState: StateFlow<VadState> = state.asStateFlow()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Writes [pcm] as a WAV clip under files/echo and hands the file and its length in ms to
     * [onSegment] (the detection job).
     */
    fun saveSegment(pcm: ByteArray, onSegment: (File, Long) -> Unit) {
        val dir = File(context.filesDir, "echo").apply { mkdirs() }
        val file = File(dir, "echo_${System.currentTimeMillis()}.wav")
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            out.write(wavHeader(pcm.size))
            out.write(pcm)
        }
        // 16 000 samples of 2 bytes a second: 32 bytes a millisecond.
        onSegment(file, pcm.size / 32L)
    }

    private fun wavHeader(dataSize: Int): ByteArray {
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(dataSize)
        return header.array()
    }

    companion object {
        const val SAMPLE_RATE = 16_000
    }
}
