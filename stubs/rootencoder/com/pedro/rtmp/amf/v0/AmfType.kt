// Stand-in for RootEncoder's AMF0 type markers (see stubs/rootencoder/README.md).
package com.pedro.rtmp.amf.v0

enum class AmfType(val mark: Int) { STRING(0x02), LONG_STRING(0x0C), XML_DOCUMENT(0x0F) }
