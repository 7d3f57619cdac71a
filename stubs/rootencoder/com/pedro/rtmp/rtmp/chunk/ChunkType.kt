// Stand-in for RootEncoder's RTMP chunk header type (see stubs/rootencoder/README.md).
package com.pedro.rtmp.rtmp.chunk

/** RTMP chunk basic-header formats 0 to 3 (full header down to no message header). */
enum class ChunkType(val mark: Byte) { TYPE_0(0), TYPE_1(1), TYPE_2(2), TYPE_3(3) }
