// Stand-in for RootEncoder's byte helpers (see stubs/rootencoder/README.md): big-endian integers.
package app.bytes

fun ByteArray.bytesToInt(): Int =
    ((this[0].toInt() and 0xFF) shl 24) or ((this[1].toInt() and 0xFF) shl 16) or
        ((this[2].toInt() and 0xFF) shl 8) or (this[3].toInt() and 0xFF)

fun ByteArray.bytesToMedium(): Int =
    ((this[0].toInt() and 0xFF) shl 16) or ((this[1].toInt() and 0xFF) shl 8) or (this[2].toInt() and 0xFF)

fun Int.intToBytes(): ByteArray =
    byteArrayOf((this ushr 24).toByte(), (this ushr 16).toByte(), (this ushr 8).toByte(), this.toByte())
