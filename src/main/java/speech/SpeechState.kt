package speech

/** SpeechDetector's state: waiting for speech, or inside a speech segment. */
enum class SpeechState { IDLE, ACTIVE }
