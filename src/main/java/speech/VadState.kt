package speech

/** Whether VadCapture's read loop is running. */
enum class VadState { RUNNING, STOPPED }
