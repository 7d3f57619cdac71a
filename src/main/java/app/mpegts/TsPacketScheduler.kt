package app.mpegts

import frame.CodecType
import frame.PacketKind
import frame.TsPacket
import mux.PacketMuxer
import stream.ServiceDescriptor
import ts.TsPacketizer
import kotlin.random.Random

// PSI 테이블 전송 스케줄러: 40회마다 PAT+PMT, 200회마다 SDT 삽입
// 인자 없는 생성자로 만들면 long 키 기반 최소 힙으로 쓰이며, 배열은 외부에서 채운다
class TsPacketScheduler {
    // 힙: 원소 수
    @JvmField
    var size = 0

    // 힙: 다음 빈 핸들
    @JvmField
    var freeHandle = 0

    // 힙: 위치별 키
    lateinit var keys: LongArray

    // 힙: 위치 → 핸들
    lateinit var heapHandles: IntArray

    // 힙: 핸들 → 위치 (빈 핸들 칸은 다음 빈 핸들을 가리킴)
    lateinit var handlePositions: IntArray

    @JvmField
    var sdtCounter = 0        // SDT 주기 카운터 (200이면 리셋)

    @JvmField
    var patCounter = 0        // PAT/PMT 주기 카운터 (40이면 리셋)

    lateinit var service: ServiceDescriptor

    // SDT 테이블 (PID=0x11, table_id=0x42)
    lateinit var sdtTable: PsiTable

    // PAT 테이블 (PID=0x0000, table_id=0x00)
    lateinit var patTable: PsiTable

    constructor(service: ServiceDescriptor) {
        this.service = service
        // Random.nextInt excludes its upper bound, so the id is in -128..126. The SDT and the PAT
        // share this one id.
        val id = Random.nextInt(-128, 127).toShort()
        val sdt = PsiTable(17, 66.toByte(), id, 464, 2)
        sdt.service = this.service
        sdtTable = sdt
        val pat = PsiTable(0, 0.toByte(), id, 496, 0)
        pat.service = this.service
        patTable = pat
    }

    // 키를 넣고 그 원소의 핸들을 반환
    fun insert(key: Long): Int {
        var position = size
        // Precondition: keys, heapHandles and handlePositions are assigned and non-empty before
        // the first insert. keys and heapHandles double together.
        if (position + 1 > keys.size) {
            val capacity = keys.size * 2
            val newKeys = LongArray(capacity)
            val newHandles = IntArray(capacity)
            keys.copyInto(newKeys, 0, 0, keys.size)
            heapHandles.copyInto(newHandles)
            keys = newKeys
            heapHandles = newHandles
        }
        size = position + 1
        val handleCount = handlePositions.size
        if (freeHandle >= handleCount) {
            val capacity = handleCount * 2
            val newPositions = IntArray(capacity)
            // 새 칸마다 다음 칸을 빈 핸들로 연결
            for (i in 0 until capacity) {
                newPositions[i] = i + 1
            }
            handlePositions.copyInto(newPositions)
            handlePositions = newPositions
        }
        val handle = freeHandle
        val positions = handlePositions
        // Take the head of the free-handle list. Its slot then holds this handle's heap position.
        freeHandle = positions[handle]
        val heapKeys = keys
        heapKeys[position] = key
        heapHandles[position] = handle
        positions[handle] = position
        while (position > 0) {
            // Parent index for 1-based heap math, e.g. positions 5 and 6 both map to parent 2.
            val parent = ((position + 1) shr 1) - 1
            // Stop once the parent key is less than or equal to the new key, so equal keys are
            // never swapped upward.
            if (heapKeys[parent] <= key) {
                break
            }
            swap(parent, position)
            position = parent
        }
        return handle
    }

    // PAT/PMT/SDT를 주기에 맞춰 모아 TS 패킷으로 변환
    // PMT가 없으면 빈 리스트 반환
    fun buildTsPackets(
        force: Boolean,
        mpegTsPacketizer: TsPacketizer,
        audioEsPid: Int
    ): ArrayList<TsPacket> {
        val pmt = service.serviceSlot ?: return ArrayList()
        val tables = ArrayList<PsiTable>()
        // force sends PAT+PMT at once and restarts the 40-call cycle. The SDT cycle is unaffected.
        if (patCounter >= 40 || force) {
            tables.addAll(listOf(patTable, pmt))
            patCounter = 0
        }
        if (sdtCounter >= 200) {
            tables.add(sdtTable)
            sdtCounter = 0
        }
        // Counters rise after the checks. With fresh counters, PAT+PMT first goes out on call 41
        // and the SDT on call 201, then every 40 and 200 calls.
        sdtCounter++
        patCounter++
        val chunks = PacketMuxer.mux(audioEsPid, mpegTsPacketizer.packetize(tables, true))
        val packets = ArrayList<TsPacket>(chunks.size)
        for (bytes in chunks) {
            packets.add(TsPacket(bytes, PacketKind.PSI, false))
        }
        return packets
    }

    // AAC 또는 Opus 오디오 트랙의 PID 반환 (없으면 0)
    fun getAudioCodec(): Short =
        service.tracks.find {
            it.codec == CodecType.AAC ||
            it.codec == CodecType.OPUS
        }?.pid ?: 0.toShort()

    // 힙의 두 위치를 맞바꾸고 핸들 위치를 갱신
    fun swap(i: Int, j: Int) {
        val heapKeys = keys
        val handles = heapHandles
        val positions = handlePositions
        val key = heapKeys[i]
        heapKeys[i] = heapKeys[j]
        heapKeys[j] = key
        val first = handles[i]
        val second = handles[j]
        handles[i] = second
        handles[j] = first
        // Both moved handles must point at their new positions, or later lookups by handle reach
        // the wrong element.
        positions[second] = i
        positions[first] = j
    }

    constructor()
}
