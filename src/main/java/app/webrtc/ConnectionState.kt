package app.webrtc

/** State of one WHEP playback session (WhepPlayer). */
enum class ConnectionState { IDLE, CONNECTING, CONNECTED, FAILED, CLOSED }
