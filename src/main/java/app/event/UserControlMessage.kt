/*
 * Models an RTMP user control message: a 16-bit type code, a 32-bit event value, and a second
 * 32-bit buffer length only for SET_BUFFER_LENGTH. The constructor builds an outgoing message,
 * parse fills type, event and size from a stream, and serialize writes that same layout back.
 */
package app.event

import app.header.HeaderFormat
import app.io.readUInt32
import app.io.readUInt16
import app.io.writeUInt32
import app.io.writeUInt16
import app.message.MessageHeader
import app.message.MessageType
import app.message.RtmpMessage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * user control messages
 */
class UserControlMessage : RtmpMessage {
    var userControlType: UserControlType
    var event: Event
    /**
     * Body size in bytes: 2 for the type plus 4 for the event value gives 6, and a parsed
     * SET_BUFFER_LENGTH adds 4 more for 10.
     */
    var bodyLength: Int

    /**
     * Constructor from scratch, to create a new message
     *
     * @param type  the user control type
     * @param event the event
     */
    constructor(type: UserControlType, event: Event) : super(MessageHeader(HeaderFormat.TYPE_0, 2)) {
        userControlType = type
        this.event = event
        bodyLength = 6
    }

    override fun getBodySize(): Int = bodyLength

    override fun getMessageType(): MessageType = MessageType.USER_CONTROL

    @Throws(IOException::class)
    override fun parse(input: InputStream) {
        // Reset first so parsing into an existing instance counts only the bytes read now.
        bodyLength = 0
        val typeCode: Int = readUInt16(input)
        var found: UserControlType? = null
        // Linear search over all entries; the first type whose code equals the read value is used.
        for (element in UserControlType.entries.toTypedArray()) {
            if (element.code == typeCode) {
                found = element
                break
            }
        }
        // An unknown code stops parsing with an IOException after two bytes have been read; nothing
        // after it is consumed.
        val foundType: UserControlType = found ?: throw IOException("unknown user control type: $typeCode")
        userControlType = foundType
        bodyLength += 2
        val data1: Int = readUInt32(input)
        bodyLength += 4
        // Only SET_BUFFER_LENGTH reads a second value; any other type stores -1 as bufferLength to
        // mark it absent.
        event = if (userControlType == UserControlType.SET_BUFFER_LENGTH) {
            val data2: Int = readUInt32(input)
            bodyLength += 4
            Event(data1, data2)
        } else {
            Event(data1, -1)
        }
    }

    override fun serialize(): ByteArray {
        val output : ByteArrayOutputStream = ByteArrayOutputStream()
        writeUInt16(output, userControlType.code)
        writeUInt32(output, event.data)
        // The -1 marker set by parse means a parsed non-buffer event serializes back to 6 bytes,
        // with no second value.
        if (event.bufferLength != -1) writeUInt32(output, event.bufferLength)
        return output.toByteArray()
    }

    override fun toString(): String = "UserControl(type=$userControlType, event=$event, bodySize=$bodyLength)"
}
