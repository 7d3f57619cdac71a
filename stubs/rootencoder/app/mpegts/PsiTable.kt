// Stand-in for RootEncoder's PSI table (PAT, PMT, SDT; see stubs/rootencoder/README.md): the
// section the TS muxer repeats. [flags] are the reserved/version bits as the scheduler passes them
// (e.g. 496, 464); [kind] 0 PAT, 2 SDT, anything else PMT.
package app.mpegts

import stream.ServiceDescriptor
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32

class PsiTable(val pid: Int, val tableId: Byte, val idExtension: Short, val flags: Int, val kind: Int) {
    var service: ServiceDescriptor? = null

    /** The table's program section: header, body, CRC. */
    fun section(): ByteArray {
        val body = ByteArrayOutputStream()
        val svc = service
        // Unlike a standard PMT, no PCR_PID or program_info_length comes before the stream loop,
        // and every non-AAC track, H.265 and Opus too, gets stream_type 0x1B.
        when (kind) {
            0 -> svc?.serviceSlot?.let { pmt ->
                body.write(0); body.write(1)
                body.write(0xE0 or (pmt.pid shr 8)); body.write(pmt.pid and 0xFF)
            }
            2 -> svc?.let { s ->
                val name = s.name.toByteArray()
                body.write(0xFF); body.write(0xFF); body.write(0xFF)
                body.write(0); body.write(1); body.write(0xFC)
                val loop = 2 + 3 + name.size
                body.write(0x80 or (loop shr 8)); body.write(loop and 0xFF)
                body.write(0x48); body.write(3 + name.size); body.write(1); body.write(0); body.write(name.size); body.write(name)
            }
            else -> svc?.tracks?.forEach { track ->
                body.write(if (track.codec == frame.CodecType.AAC) 0x0F else 0x1B)
                body.write(0xE0 or (track.pid.toInt() shr 8)); body.write(track.pid.toInt() and 0xFF)
                body.write(0xF0); body.write(0)
            }
        }
        val payload = body.toByteArray()
        val length = 5 + payload.size + 4
        val section = ByteArrayOutputStream()
        section.write(tableId.toInt())
        section.write(0xB0 or (length shr 8)); section.write(length and 0xFF)
        section.write(idExtension.toInt() shr 8 and 0xFF); section.write(idExtension.toInt() and 0xFF)
        section.write((flags shr 4) and 0xFF); section.write(0); section.write(0)
        section.write(payload)
        val bytes = section.toByteArray()
        // java.util.zip.CRC32 is the reflected CRC-32, unlike the CRC-32/MPEG-2 that PSI sections
        // use.
        val crc = CRC32().apply { update(bytes) }.value
        return bytes + byteArrayOf((crc shr 24).toByte(), (crc shr 16).toByte(), (crc shr 8).toByte(), crc.toByte())
    }
}
