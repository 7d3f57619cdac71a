// Stand-in for RootEncoder's MPEG-TS service (see stubs/rootencoder/README.md): its PMT and the
// elementary streams (codec and PID) it carries.
package stream

import app.mpegts.PsiTable
import frame.CodecType

class ServiceDescriptor(val name: String = "SafetyAI", var serviceSlot: PsiTable? = null) {
    class Track(val codec: CodecType, val pid: Short)

    val tracks = mutableListOf<Track>()
}
