// Stand-in for RootEncoder's RTMP message base (see stubs/rootencoder/README.md): the members the
// app's app.sharedobject.SharedObjectEncoder overrides.
package com.pedro.rtmp.rtmp.message

import java.io.InputStream

abstract class RtmpMessage(val basicHeader: BasicHeader) {
    /** Body length in bytes. */
    abstract val size: Int
    abstract val objectEncoding: MessageType
    abstract fun readFrom(input: InputStream)
    abstract fun writeToBytes(): ByteArray
}
