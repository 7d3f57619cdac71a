// Stand-ins for RootEncoder's MPEG-TS packet types (see stubs/rootencoder/README.md).
package frame

enum class CodecType { H264, H265, AAC, OPUS }

enum class PacketKind { PSI, AUDIO, VIDEO }

/** One 188-byte transport packet and what it carries. */
class TsPacket(val buffer: ByteArray, val type: PacketKind, val isKey: Boolean)
