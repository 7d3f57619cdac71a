// Stand-in for RootEncoder's byte producer (see stubs/rootencoder/README.md): what
// ByteChannel.readFrom sends, read until it returns -1.
package app.io

fun interface ByteSource {
    fun read(buffer: ByteArray): Int
}
