// Stand-in for RootEncoder's microphone source (see stubs/rootencoder/README.md). StreamManager
// creates the AudioRecord itself and fills these fields; readLoop then reads it on the handler thread
// and hands each chunk to the listener.
package microphone

import android.media.AudioRecord
import android.os.HandlerThread
import audioproc.PcmBuffer

class MicrophoneManager {
    @Volatile @JvmField var isCapturing = false
    @JvmField var isCreated = false
    @JvmField var channelConfig = 0
    @JvmField var buffer = ByteArray(0)
    @JvmField var audioRecord: AudioRecord? = null
    @JvmField var pcmBuffer = PcmBuffer()
    @JvmField var handlerThread: HandlerThread? = null
    @JvmField var listener: ((PcmBuffer) -> Unit)? = null

    fun readLoop() {
        val record = audioRecord ?: return
        while (isCapturing) {
            val read = record.read(buffer, 0, buffer.size)
            if (read < 0) break
            if (read == 0) continue
            pcmBuffer.data = buffer.copyOf(read)
            pcmBuffer.size = read
            pcmBuffer.timestampUs = System.nanoTime() / 1000
            listener?.invoke(pcmBuffer)
        }
    }

    fun stop() {
        isCapturing = false
        runCatching { audioRecord?.stop() }
        handlerThread?.quitSafely()
        handlerThread = null
    }

    fun release() {
        stop()
        runCatching { audioRecord?.release() }
        audioRecord = null
        isCreated = false
    }
}
