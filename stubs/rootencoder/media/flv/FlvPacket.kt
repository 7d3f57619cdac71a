// Stand-in for RootEncoder's FLV tag (see stubs/rootencoder/README.md).
package media.flv

enum class PacketType { AUDIO, VIDEO }

class FlvPacket(val buffer: ByteArray, val timeStamp: Long, val length: Int, val type: PacketType)
