// Stand-in for RootEncoder's RTMP chunk basic header (see stubs/rootencoder/README.md).
package com.pedro.rtmp.rtmp.message

import com.pedro.rtmp.rtmp.chunk.ChunkType

class BasicHeader(val chunkType: ChunkType, val chunkStreamId: Int)
