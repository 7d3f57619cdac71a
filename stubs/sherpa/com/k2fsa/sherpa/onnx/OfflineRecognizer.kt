// Stand-in for sherpa-onnx's offline recognizer (see stubs/sherpa/README.md): no model runtime, so
// every decode yields an empty transcript.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager

class OfflineWhisperModelConfig(
    var encoder: String = "",
    var decoder: String = "",
    var language: String = "",
    var task: String = "transcribe",
)

class OfflineModelConfig(
    var whisper: OfflineWhisperModelConfig = OfflineWhisperModelConfig(),
    var tokens: String = "",
    var numThreads: Int = 1,
    var modelType: String = "",
)

class OfflineRecognizerConfig(var modelConfig: OfflineModelConfig = OfflineModelConfig())

class OfflineRecognizerResult(val text: String)

class OfflineStream {
    private var samples = FloatArray(0)

    fun acceptWaveform(samples: FloatArray, sampleRate: Int) {
        this.samples += samples
    }

    fun release() {
        samples = FloatArray(0)
    }
}

/**
 * In this stub, neither assetManager nor config is ever read. Sherpa-onnx loads the model files
 * named in config, reading them from assets when an AssetManager is given.
 */
class OfflineRecognizer(assetManager: AssetManager? = null, val config: OfflineRecognizerConfig) {
    fun createStream(): OfflineStream = OfflineStream()

    fun decode(stream: OfflineStream) {}

    fun getResult(stream: OfflineStream): OfflineRecognizerResult = OfflineRecognizerResult("")

    fun release() {}
}
