package app.ptt

/** PttManager's overall PTT link: no channels, channels still offline, or at least one channel usable. */
enum class ConnectionState { DISCONNECTED, CONNECTING, CONNECTED }
