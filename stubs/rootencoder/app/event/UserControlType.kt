// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.event

/** RTMP user control event types, by wire code. */
enum class UserControlType(val code: Int) {
    STREAM_BEGIN(0),
    STREAM_EOF(1),
    STREAM_DRY(2),
    SET_BUFFER_LENGTH(3),
    STREAM_IS_RECORDED(4),
    PING_REQUEST(6),
    PONG_REPLY(7),
}
