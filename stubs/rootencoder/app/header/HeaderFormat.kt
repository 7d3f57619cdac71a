// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.header

/** RTMP chunk header formats (fmt 0-3): full, no stream id, delta time only, none. */
enum class HeaderFormat(val mark: Int) { TYPE_0(0), TYPE_1(1), TYPE_2(2), TYPE_3(3) }
