// Stand-in for RootEncoder's encoded media frame (see stubs/rootencoder/README.md): the encoder
// output buffer and its timing.
package frames

import java.nio.ByteBuffer

class FrameInput(val buffer: ByteBuffer, val info: Info) {
    class Info(val offset: Int, val size: Int, val timeStampUs: Long, val isKeyFrame: Boolean)
}
