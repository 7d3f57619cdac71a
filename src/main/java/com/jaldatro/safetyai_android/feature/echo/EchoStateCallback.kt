package com.jaldatro.safetyai_android.feature.echo

/**
 * Modes 0 to 2 expect a Boolean and any other mode a String; a wrong type throws
 * ClassCastException.
 */
class EchoStateCallback(
    private val screen: EchoViewModel,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val enabled = value as Boolean
                // The flow and the engine flag are set together so they stay in step.
                screen._nsAgcEnabled.value = enabled
                screen.controller.vad.nsAgcEnabled = enabled
            }
            1 -> {
                val enabled = value as Boolean
                screen._denoiseEnabled.value = enabled
                screen.controller.recognizer.denoiseEnabled = enabled
            }
            2 -> {
                // False leaves the recorder untouched.
                if (value as Boolean) {
                    screen.startRecording()
                }
                return Unit
            }
            else -> {
                val reason = value as String
                screen.errorFlow.value = reason
            }
        }
        return Unit
    }
}
