// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.io

import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream

private fun InputStream.byte(): Int = read().also { if (it < 0) throw EOFException() }

/** Two bytes, big-endian. */
fun readUInt16(input: InputStream): Int = (input.byte() shl 8) or input.byte()

/** Four bytes, big-endian. */
fun readUInt32(input: InputStream): Int =
    (input.byte() shl 24) or (input.byte() shl 16) or (input.byte() shl 8) or input.byte()

fun writeUInt16(output: OutputStream, value: Int) {
    output.write(value ushr 8 and 0xff)
    output.write(value and 0xff)
}

fun writeUInt32(output: OutputStream, value: Int) {
    output.write(value ushr 24 and 0xff)
    output.write(value ushr 16 and 0xff)
    output.write(value ushr 8 and 0xff)
    output.write(value and 0xff)
}
