package com.jaldatro.safetyai_android.host

import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.PI
import kotlin.math.sin

/**
 * The phone's microphone (Robolectric's ShadowAudioRecord): it hears a steady 440 Hz tone at -20 dBFS (16-bit PCM at
 * the record's rate), delivered at the pace a real one fills its buffer when the read blocks.
 */
object Microphone {
    fun install() = ShadowAudioRecord.setSourceProvider { record -> Tone(record.sampleRate.takeIf { it > 0 } ?: 16000) }

    private class Tone(private val rate: Int) : ShadowAudioRecord.AudioRecordSource {
        private var n = 0L

        private fun next(): Int = (4634 * sin(2 * PI * 440 * n++ / rate)).toInt()

        private fun paced(samples: Int, blocking: Boolean): Int {
            if (blocking) Thread.sleep(samples * 1000L / rate)
            return samples
        }

        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInBytes / 2) next().let { audioData[offsetInBytes + 2 * i] = it.toByte(); audioData[offsetInBytes + 2 * i + 1] = (it shr 8).toByte() }
            return 2 * paced(sizeInBytes / 2, isBlocking)
        }

        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
            for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = next().toShort()
            return paced(sizeInShorts, isBlocking)
        }
    }
}
