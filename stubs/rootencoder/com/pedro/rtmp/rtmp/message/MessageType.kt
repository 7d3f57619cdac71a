// Stand-in for RootEncoder's RTMP message type ids (see stubs/rootencoder/README.md).
package com.pedro.rtmp.rtmp.message

enum class MessageType(val mark: Byte) { SHARED_OBJECT_AMF3(0x10), SHARED_OBJECT_AMF0(0x13) }
