// Stand-in for RootEncoder's byte helper (see stubs/rootencoder/README.md), written from its caller
// app.timesync.TimeSyncClient (the RTCP sender report): a number written big-endian into a range.
package bytes

object ByteWriter {
    /** Writes [value] big-endian into [buffer] from [begin] (inclusive) to [end] (exclusive). */
    fun put(value: Long, buffer: ByteArray, begin: Int, end: Int) {
        var n = value
        for (i in end - 1 downTo begin) {
            buffer[i] = (n and 0xFF).toByte()
            n = n shr 8
        }
    }
}
