// Stand-in for sherpa-onnx's speech denoiser (see stubs/sherpa/README.md): no model runtime, so the
// samples come back unchanged.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager

class OfflineSpeechDenoiserGtcrnModelConfig(var model: String = "")

class OfflineSpeechDenoiserModelConfig(var gtcrn: OfflineSpeechDenoiserGtcrnModelConfig = OfflineSpeechDenoiserGtcrnModelConfig())

class OfflineSpeechDenoiserConfig(var model: OfflineSpeechDenoiserModelConfig = OfflineSpeechDenoiserModelConfig())

class DenoisedAudio(val samples: FloatArray, val sampleRate: Int)

class OfflineSpeechDenoiser(assetManager: AssetManager? = null, val config: OfflineSpeechDenoiserConfig) {
    fun run(samples: FloatArray, sampleRate: Int): DenoisedAudio = DenoisedAudio(samples, sampleRate)

    fun release() {}
}
