package app.sharedobject

import lb.b_2
import mb.f_2
import mb.g_2
import mb.o_2
import java.io.InputStream

class SharedObjectEncoder(val amfVersion: Int) : o_2(f_2(b_2.TYPE_0, 2)) {
    override val size: Int
        get() = TODO("Not yet implemented")
    /**
     * amfVersion 0 selects the AMF0 shared-object encoding; every other value, including
     * unexpected ones, selects AMF3.
     */
    override val objectEncoding: g_2
        get() = if (amfVersion == 0) g_2.SHARED_OBJECT_AMF0 else g_2.SHARED_OBJECT_AMF3

    override fun readFrom(input: InputStream) {
        TODO("Not yet implemented")
    }

    override fun writeToBytes(): ByteArray {
        TODO("Not yet implemented")
    }
}
