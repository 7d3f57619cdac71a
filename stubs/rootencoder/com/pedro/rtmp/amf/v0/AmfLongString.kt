// Stand-in for RootEncoder's AMF0 long string (see stubs/rootencoder/README.md): a UTF-8 value
// behind a 4-byte big-endian length; the app's AmfXmlDocument derives from it.
package com.pedro.rtmp.amf.v0

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.InputStream

open class AmfLongString(var value: String = "") {
    open fun getType(): AmfType = AmfType.LONG_STRING

    fun writeBody(output: ByteArrayOutputStream) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        output.write(java.nio.ByteBuffer.allocate(4).putInt(bytes.size).array())
        output.write(bytes)
    }

    fun readBody(input: InputStream) {
        val data = DataInputStream(input)
        val bytes = ByteArray(data.readInt())
        data.readFully(bytes)
        value = String(bytes, Charsets.UTF_8)
    }
}
