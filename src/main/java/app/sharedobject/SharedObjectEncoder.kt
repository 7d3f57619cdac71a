/*
 * RTMP message for shared objects, whose message type follows the AMF version given at
 * construction.
 */
package app.sharedobject

import com.pedro.rtmp.rtmp.chunk.ChunkType
import com.pedro.rtmp.rtmp.message.BasicHeader
import com.pedro.rtmp.rtmp.message.MessageType
import com.pedro.rtmp.rtmp.message.RtmpMessage
import java.io.InputStream

/**
 * Uses a type 0 chunk, which carries the full message header.
 */
class SharedObjectEncoder(val amfVersion: Int) : RtmpMessage(BasicHeader(ChunkType.TYPE_0, 2)) {
    override val size: Int
        get() = TODO("Not yet implemented")
    /**
     * A version of 0 picks the AMF0 shared object type; any other value, such as 3, picks AMF3.
     */
    override val objectEncoding: MessageType
        get() = if (amfVersion == 0) MessageType.SHARED_OBJECT_AMF0 else MessageType.SHARED_OBJECT_AMF3

    override fun readFrom(input: InputStream) {
        TODO("Not yet implemented")
    }

    override fun writeToBytes(): ByteArray {
        TODO("Not yet implemented")
    }
}
