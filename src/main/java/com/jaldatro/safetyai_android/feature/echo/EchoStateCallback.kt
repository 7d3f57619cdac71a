/*
 * Single function object whose mode picks the action: 0 and 1 store a Boolean toggle in view model
 * state and push it to the controller's vad or recognizer, 2 starts recording on true, and any
 * other mode stores a String into errorFlow.
 */
package com.jaldatro.safetyai_android.feature.echo

class EchoStateCallback(
    private val viewModel: EchoViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // A non-Boolean value throws ClassCastException; no mode checks the type first.
                val enabled = value as Boolean
                viewModel._nsAgcEnabled.value = enabled
                viewModel.controller.vad.nsAgcEnabled = enabled
            }
            1 -> {
                val enabled = value as Boolean
                viewModel._denoiseEnabled.value = enabled
                viewModel.controller.recognizer.denoiseEnabled = enabled
            }
            2 -> {
                if (value as Boolean) {
                    viewModel.startRecording()
                }
                return Unit
            }
            else -> {
                val reason = value as String
                viewModel.errorFlow.value = reason
            }
        }
        return Unit
    }
}
