package speech

/** The echo engine's capture state. */
enum class RecordingState { IDLE, MODEL_MISSING, LISTENING }
