/*
 * Supplies the generic pool base with direct buffers of one fixed capacity, resets each to
 * big-endian on reuse, and checks its size and that it is direct.
 */
package bufferpool

import java.nio.ByteBuffer
import java.nio.ByteOrder

class DirectByteBufferPool(
    initialSize: Int,
    private val capacity: Int
) : LabChecklistComposables<ByteBuffer>(initialSize) {

    override fun allocate(): ByteBuffer =
        ByteBuffer.allocateDirect(capacity)

    override fun reset(obj: ByteBuffer): ByteBuffer {
        // clear() sets position to zero and limit to capacity but leaves the old bytes in place.
        obj.clear()
        obj.order(ByteOrder.BIG_ENDIAN)
        return obj
    }

    override fun checkBuffer(obj: ByteBuffer) {
        check(obj.capacity() == capacity)
        check(obj.isDirect)
    }

}
