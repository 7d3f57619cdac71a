// Stand-in for RootEncoder's PES/PSI packetizer (see stubs/rootencoder/README.md): turns tables into
// transport packets (188 bytes, PUSI on each section start, pointer field for PSI).
package ts

import app.mpegts.PsiTable

class TsPacketizer {
    private val continuity = mutableMapOf<Int, Int>()

    fun packetize(tables: List<PsiTable>, psi: Boolean): List<ByteArray> {
        val packets = ArrayList<ByteArray>()
        for (table in tables) {
            val data = (if (psi) byteArrayOf(0) else ByteArray(0)) + table.section()
            var offset = 0
            while (offset < data.size) {
                val packet = ByteArray(188) { 0xFF.toByte() }
                val cc = continuity.getOrDefault(table.pid, 0)
                continuity[table.pid] = (cc + 1) and 0x0F
                packet[0] = 0x47
                packet[1] = ((if (offset == 0) 0x40 else 0) or (table.pid shr 8 and 0x1F)).toByte()
                packet[2] = (table.pid and 0xFF).toByte()
                packet[3] = (0x10 or cc).toByte()
                val n = minOf(184, data.size - offset)
                System.arraycopy(data, offset, packet, 4, n)
                offset += n
                packets += packet
            }
        }
        return packets
    }
}
