// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.message

import app.header.HeaderFormat

/** The chunk header of an RTMP message: its format and chunk stream id (2 = protocol control). */
class MessageHeader(val format: HeaderFormat, val chunkStreamId: Int)
