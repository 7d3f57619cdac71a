package app.ptt

import android.util.Log
import app.flow.SipFlow
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * RADIO 폰의 **SIP 방 계층** — 방 번호 조회 · 방송 방 선택 · 채널 방 참가.
 */
class SipRoomManager(
    val sip: SipManager,
    private val pttApi: PttApi,
) {

    @Volatile var channelName: String? = null

    /** 방송 방 번호 */
    @Volatile var currentRoom: String? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val started = AtomicBoolean(false)

    /** 참가를 미뤄 둔 방 번호 → 방송 방인가 */
    val joinResults = ConcurrentHashMap<String, Boolean>()

    /**
     * Each time registration turns true, the deferred joins are drained. A join that is still not
     * possible puts itself back in joinResults and waits for the next emission.
     */
    init {
        // 등록이 끝나면 미뤄 둔 방에 참가한다
        scope.launch {
            sip.registered.collect { registered ->
                if (!registered) return@collect
                // The loop walks a snapshot copy, so the calls below can add entries again while
                // it runs.
                for ((room, broadcast) in joinResults.entries.toList()) {
                    // The entry is removed before the call, so a room that the call defers again
                    // is kept.
                    joinResults.remove(room)
                    if (broadcast) selectRoom(room) else attemptJoin(room)
                }
            }
        }
    }

    /** 작업 방 번호 — 방송 방이 이 중 하나면 따로 걸지 않는다 */
    @Volatile var skippedRooms: Set<String> = emptySet()

    /** 방의 말차례(floor) 상태 */
    val floorState = MutableStateFlow(Floor("", PttFloor.Floor.IDLE, ""))

    val floorListener = FloorListener(this)

    /** 대표 방 번호 — 채널 목록의 첫 방. 감시가 재참가 대상으로 다시 건다 */
    @Volatile var primaryGroup: String? = null

    /** 채널 → 방 번호 캐시 */
    val sipGroupByChannel = ConcurrentHashMap<String, String>()

    /** 방송 방으로 고른 적 있는 방 번호 */
    val joinedRooms: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * The first deferral is taken when realm is blank. The room is remembered as broadcast only if
     * it equals currentRoom, and the drain then uses selectRoom for it.
     */
    fun attemptJoin(room: String) {
        val realm = sip.realm
        if (realm.isBlank()) {
            joinResults[room] = room == currentRoom
            Log.i("SipRoom", "아직 realm 을 못 받았다 — $room 참가를 미뤄 둔다")
            return
        }
        // Before registration, only rooms already picked by selectRoom are kept, as broadcast. Any
        // other room is dropped here and is not retried.
        if (!PttFloor.registered()) {
            if (room in joinedRooms) joinResults[room] = true
            // elapsed stays 0 until SipFlow.startMs has been set.
            val elapsed = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
            Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsed, "6- 참가 보류", "$room — 아직 등록 전"))
            return
        }
        PttFloor.noteJoining(room)
        val elapsed = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
        Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsed, "6 방 참가(INVITE)", "$room@$realm 유형=0"))
        val uri = "$room@$realm"
        Log.i("SipRoom", "방 참가 시도 — $uri (ret=${VoipApi.makeVideoCall(uri, 0)} · -95 는 SDK 의 오탐이다)")
    }

    fun selectRoom(roomId: String?) {
        if (roomId.isNullOrBlank()) return
        // 방송 방이 작업 방과 같으면 이미 걸려 있으니 한 번만 건다
        if (roomId in skippedRooms) {
            Log.w("SipRoom", "방송 방 번호가 작업 방과 같다($roomId) — 한 번만 건다")
            return
        }
        // These are set before the registration check, so a deferred join still knows this is the
        // broadcast room.
        currentRoom = roomId
        joinedRooms += roomId

        if (!PttFloor.registered()) {
            joinResults[roomId] = true
            val elapsed = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
            Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsed, "6- 참가 보류", "$roomId(방송) — 아직 등록 전"))
            return
        }
        PttFloor.subscribe(roomId, 3600)
        // A missing channel also leads to a join; only a channel already in a call skips it.
        if (PttFloor.channelOf(roomId)?.inCall() != true) {
            attemptJoin(roomId)
        }
    }

    /** 채널의 SIP 방 번호를 찾는다 — 목록에서 받은 번호가 없으면 서버에 묻는다. */
    suspend fun resolveSipRoom(channelName: String, select: Boolean, groupId: String?): String? {
        // A blank groupId counts as absent, and the server is asked instead.
        val sipGroupId = groupId?.takeUnless { it.isBlank() }
            ?: when (val res = safeApiCall { pttApi.getSipGroupByChannel(channelName) }) {
                is ApiSuccess -> res.data.sipGroupId
                is ErrorResponse -> {
                    Log.w("SipRoom", "방 번호 조회 실패($channelName): ${res.message}")
                    return null
                }
                is ApiEmpty -> {
                    Log.w("SipRoom", "방 번호 조회 실패 — 망 없음")
                    return null
                }
            }
        val detail = "채널 $channelName → ${sipGroupId ?: "없음"}" +
            if (groupId != null) " (목록에서 받음)" else " (서버에 물음)"
        val elapsed = if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L
        Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s", elapsed, "5 방 번호", detail))
        // The server may return no number; nothing is cached or selected then.
        if (sipGroupId.isNullOrBlank()) {
            Log.i("SipRoom", "채널 $channelName 에는 SIP 방이 없다")
            return null
        }
        sipGroupByChannel[channelName] = sipGroupId
        if (select) selectRoom(sipGroupId)
        return sipGroupId
    }

    /**
     * The floor's stack restart (SipDialerHandler.restart): restarts SIP registration. [started] is
     * set by the caller and cleared here, so one restart runs at a time.
     */
    fun start(reason: String?) {
        try {
            sip.restart(reason ?: "PttFloor")
        } finally {
            started.set(false)
        }
    }
}
