// Stand-in for RootEncoder's byte consumer (see stubs/rootencoder/README.md): where
// ByteChannel.writeTo delivers what it read.
package app.io

fun interface ByteSink {
    fun accept(bytes: ByteArray, length: Int)
}
