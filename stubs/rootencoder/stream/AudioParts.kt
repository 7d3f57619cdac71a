// Stand-ins for RootEncoder's audio encoder and audio source (see stubs/rootencoder/README.md). The
// stand-in has no AAC encoder: audio stays disabled and every client is video-only.
package stream

import microphone.MicrophoneManager

class AudioEncoder {
    @JvmField var enabled = false
    @JvmField var startTimestampUs = 0L

    fun start(timestampUs: Long) {
        startTimestampUs = timestampUs
    }
}

class AudioSource {
    @JvmField var dataListener: Any? = null
    @JvmField val microphone: Any = MicrophoneManager()
}
