// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.message

/** RTMP message type ids. */
enum class MessageType(val id: Int) { USER_CONTROL(4) }
