/*
 * Keeps the server's push-to-talk groups bound to SIP rooms in PttFloor, and turns PttFloor's
 * per-room floor state into per-group status, offline reasons, a session summary and events for
 * the UI. syncChannels fetches the groups, binds new ones through rooms.resolveSipRoom, drops ones
 * that vanished, pushes the room list to PttFloor with applyGroups and then recomputes everything
 * in refreshState. start sets up the token refresher, floor listeners and mic watch once per
 * running period; watchdog repairs address changes, registration, the wanted channel and
 * subscriptions; stop tears it all down. pressTalk and releaseTalk request and release the floor
 * for a group's room, and updateSpeaker tracks each floor holder so finished utterances can be
 * reported. groupResponses, groupChannelIds and broadcastGroups are the shared state that every
 * step reads, all keyed by server group id.
 */
package app.ptt

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.SystemClock
import android.util.Log
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VTCallsManager
import com.norbelio.voip.VoipApi
import com.jaldatro.safetyai_android.core.auth.TokenRefresher
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import duty.DutyDefaults
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.flow.SipFlow

/**
 * Binds the server's PTT channels to SIP rooms and publishes per-channel floor state.
 */
class PttManager(
    private val pttApi: PttApi,
    private val sip: SipManager,
    private val rooms: SipRoomManager,
    private val channelSource: PttChannelSource,
    private val micWatch: ContextStateHolder,
    private val speakerWatch: ConnectionHolder,
    @JvmField val tone: Toneplayer,
    private val tokenRefreshScheduler: TokenRefresher,
    appContext: Context,
) {
    var started = false
    /**
     * Guards start against re-entry: while true, a second start only runs watchdog. stop clears
     * it.
     */
    @Volatile private var running = false
    @Volatile private var lastRegisteredTime = 0L
    @Volatile private var registrationJob: Job? = null

    /**
     * The preference file only supplies the remembered channel id read on the next line.
     */
    val prefs: SharedPreferences = appContext.getSharedPreferences("ptt_prefs", Context.MODE_PRIVATE)

    /**
     * Server group id of the chosen channel, or empty when none was saved. findActiveGroup prefers
     * it over every other group.
     */
    var selectedChannelId: String = prefs.getString("active_channel_id", "") ?: ""
    val _activeChannelId = MutableStateFlow(selectedChannelId)
    val activeChannelId: StateFlow<String> = _activeChannelId.asStateFlow()

    /**
     * The SupervisorJob keeps one failing child, such as a syncChannels run, from cancelling the
     * watchdog or emits launched on the same scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()
    private val _channelStatus = MutableStateFlow<Map<String, ChannelStatus>>(emptyMap())
    val channelStatus: StateFlow<Map<String, ChannelStatus>> = _channelStatus.asStateFlow()
    /**
     * tryEmit never suspends; once the 32-slot buffer is full because a collector is slow, further
     * floor events are dropped.
     */
    private val _events = MutableSharedFlow<FloorEvent>(extraBufferCapacity = 32)
    val events: SharedFlow<FloorEvent> = _events.asSharedFlow()
    private val _offlineReason = MutableStateFlow<Map<String, String>>(emptyMap())
    val offlineReason: StateFlow<Map<String, String>> = _offlineReason.asStateFlow()

    val groupStates: StateFlow<Map<String, ConferenceInfo>> =
        MutableStateFlow<Map<String, ConferenceInfo>>(emptyMap()).asStateFlow()

    /**
     * Written with emit inside launched coroutines, so speaker events wait for buffer space
     * instead of being dropped.
     */
    private val _speakerEvents = MutableSharedFlow<Pair<String, SpeakingRecord>>(extraBufferCapacity = 8)
    val speakerEvents: SharedFlow<Pair<String, SpeakingRecord>> = _speakerEvents.asSharedFlow()

    val _registered = MutableStateFlow(false)
    val registered: StateFlow<Boolean> = _registered.asStateFlow()

    /** The SIP registration as the VoIP engine reports it. */
    val registration: StateFlow<RegistrationState> get() = sip.state

    /**
     * Placeholder showing an offline, unbound session until the first refreshState replaces it.
     */
    private val _sessionInfo = MutableStateFlow(PttLink(
        groupId = null,
        channelName = "",
        room = null,
        registered = false,
        inCall = false,
        subscribed = false,
        state = ChannelStatus.OFFLINE,
        holder = "",
        issue = null
    ))
    val sessionInfo: StateFlow<PttLink> = _sessionInfo.asStateFlow()

    /**
     * Only a non-blank role other than WORKER overrides this, so once another role is set a later
     * WORKER login does not reset it.
     */
    private var currentRole: String = "WORKER"
    var currentName: String = ""
    /**
     * Server group id to its server response, and server group id to its resolved SIP room. A
     * group can sit in the first map without the second when no room was found.
     */
    val groupResponses = ConcurrentHashMap<String, PttGroupResponse>()
    val groupChannelIds = ConcurrentHashMap<String, String>()
    /**
     * Ids of listen-only groups; findActiveGroup, applyGroups and pressTalk all skip them.
     */
    private val broadcastGroups = Collections.synchronizedSet(LinkedHashSet<String>())

    /**
     * Kotlin runs initialisers in textual order, so scope already exists when the group fetcher is
     * installed. PttFloor can then trigger a full channel sync on its own.
     */
    init {
        PttFloor.addListener(FloorListenerAdapter(this))
        PttFloor.setGroupFetcher { scope.launch { syncChannels() } }
    }

    /**
     * Current floor holder per server group id. Only updateSpeaker mutates it, using atomic map
     * operations.
     */
    val speakingRecords = ConcurrentHashMap<String, SpeakingRecord>()

    /**
     * Names the watchdog stage in progress and goes back to "-" when a run ends, so a stalled
     * stage can be read from another thread.
     */
    @Volatile
    var stepStatus: String = "-"

    /**
     * Elapsed ms since SipFlow.startMs, or 0 before start. For example, startedAt 1000 and now
     * 1420 gives "[  420 ms]".
     */
    private fun flowLine(step: String, detail: String): String = String.format(
        "[%5d ms] %-22s %s",
        if (SipFlow.startMs != 0L) System.currentTimeMillis() - SipFlow.startMs else 0L,
        step,
        detail,
    )

    /**
     * A null fetch returns at once and keeps the previous bindings. An empty list still goes on,
     * so every known group is pruned as gone.
     */
    suspend fun syncChannels() {
        val groups = fetchChannels() ?: return
        if (groups.isEmpty()) {
            Log.w("SIPFLOW", flowLine("0-1 채널 목록", "0개 — 이 계정에 배정된 활성 무전 채널이 없다"))
        } else {
            Log.i("SIPFLOW", flowLine("0-1 채널 목록", "${groups.size}개 " + groups.joinToString { it.name }))
        }
        // Groups that are already bound are skipped inside bindGroup, so repeated syncs only
        // resolve new or previously unresolved groups.
        for (g in groups) {
            bindGroup(g)
        }
        val ids = groups.map { it.id }.toSet()
        // Pruning runs after binding, so applyGroups and refreshState below see only the groups
        // the server still lists.
        val gone = groupResponses.keys.filter { it !in ids }
        for (id in gone) {
            groupResponses.remove(id)
            val room = groupChannelIds.remove(id)
            if (room != null) {
                Log.i("SipPtt", "채널이 사라졌다 — 방 $room")
            }
        }
        applyGroups()
        refreshState()
    }

    /**
     * Runs three repair stages in order: local address, registration, room membership. A stack
     * restart in the first stage ends the run, since the later stages would act on the old stack.
     */
    fun watchdog() {
        stepStatus = "망 주소"
        // Holding the sip lock keeps the address check and restart from overlapping another
        // restart through the same object. The check only runs when an address is known and no
        // call is busy.
        val restarted = synchronized(sip) {
            var restarted = false
            if (sip.localIp != null && !sip.isBusy()) {
                val fresh = SipManager.findLocalIp(sip.hopPort, sip.hopHost)
                if (fresh != null && !fresh.isBlank() && fresh != sip.localIp) {
                    Log.w("SIPFLOW", flowLine("W 주소 변경", "${sip.localIp ?: "?"} → $fresh — 스택을 다시 올린다"))
                    restarted = sip.restart("내 주소 변경 ${sip.localIp ?: "?"} → $fresh")
                }
            }
            restarted
        }
        if (restarted) {
            stepStatus = "-"
            return
        }
        stepStatus = "등록"
        if (!PttFloor.registered() && !sip.isBusy()) {
            val now = System.currentTimeMillis()
            // Re-registration is throttled to one attempt per 20000 ms, shared through
            // sip.restartAtMs.
            if (now - sip.restartAtMs >= 20000L) {
                sip.restartAtMs = now
                // A FAILED registration gets a full stack restart. Otherwise register(null) is
                // tried, and the log line is written only when it reports true.
                if (sip.mutableState.value == RegistrationState.FAILED) {
                    Log.w("SIPFLOW", flowLine("W 재등록", "직전 회차가 실패했다 — 죽은 전송을 버리고 올린다"))
                    sip.restart("등록 실패 뒤 재시도")
                } else if (sip.register(null)) {
                    Log.w("SIPFLOW", flowLine("W 재등록", "등록이 풀려 있다 — 자격부터 다시 받는다"))
                }
            }
        }
        stepStatus = "방 참가"
        // Room repair only makes sense once registered. If PttFloor's wanted channel differs from
        // primaryGroup, it is re-armed. Every room that is in a call but lost its subscription is
        // subscribed again for 3600.
        if (sip.state.value == RegistrationState.REGISTERED) {
            val primary = rooms.primaryGroup
            if (primary != null && PttFloor.wantedChannel() != primary) {
                Log.w("SIPFLOW", flowLine("W 재참가 재무장", "$primary — 기억이 비어 있었다"))
                PttFloor.wantChannel(primary)
            }
            // toSet collapses several channels that map to the same room into one subscription
            // attempt.
            for (room in rooms.sipGroupByChannel.values.toSet()) {
                val channel = PttFloor.channelOf(room) ?: continue
                if (!channel.inCall() || channel.subscribed) continue
                Log.w("SIPFLOW", flowLine("W 재구독", room))
                PttFloor.subscribe(room, 3600)
            }
        }
        stepStatus = "상태 갱신"
        refreshState()
        stepStatus = "-"
    }

    /**
     * Pushes the selected group's room and the phone number to PttFloor. It does nothing when the
     * group has no room, the number is blank, or PttFloor is already on that room.
     */
    fun applyIdentity() {
        val groupChannelId = groupChannelIds[selectedChannelId] ?: return
        if (sip.phoneNumber.isBlank() || PttFloor.group() == groupChannelId) {
            return
        }
        PttFloor.setIdentity(groupChannelId, sip.phoneNumber)
    }

    fun start(server: String, loginId: String, role: String, name: String) {
        // Off duty, only the token refresher starts. running stays false, so a later start while
        // on duty does the full setup.
        if (!DutyDefaults.onDuty.value) {
            Log.i("SIPFLOW", flowLine("0 비번", "무전을 켜지 않는다 — 긴급 알림은 그대로 받는다"))
            tokenRefreshScheduler.start()
            return
        }
        if (!role.isBlank() && role != "WORKER") currentRole = role
        if (!name.isBlank()) currentName = name

        if (running) {
            Log.i("SIPFLOW", flowLine("0 재진입", "이미 동작 중 — 감시만 한 번 돌린다"))
            scope.launch { watchdog() }
            return
        }
        running = true
        // The channel sync runs concurrently with the setup below. watchdog is launched separately
        // at the end and does not wait for it.
        scope.launch { syncChannels() }

        val why = "로그인 user=$loginId role=$role"
        SipFlow.startMs = System.currentTimeMillis()
        Log.i("SIPFLOW", "════════ 시작 ($why) ════════")
        Log.i("SIPFLOW", flowLine("0 로그인", "회사=$server 이름=$name"))
        _connectionState.value = ConnectionState.CONNECTING
        tokenRefreshScheduler.start()
        PttFloor.addListener(rooms.floorListener)
        PttFloor.setDialer(SipDialerHandler(rooms))
        PttFloor.setStackRestarter(SipDialerHandler(rooms))

        // callbackRegistered is set before the call, so the callback is attempted at most once per
        // holder, even if runCatching swallows a failure.
        if (!micWatch.callbackRegistered && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            micWatch.callbackRegistered = true
            runCatching {
                (micWatch.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .registerAudioRecordingCallback(micWatch.callback, null)
                Log.i("SIPFLOW", flowLine("M 마이크 감시", "시작"))
            }
        }
        if (speakerWatch._playbackLost.value) {
            Log.i("SIPFLOW", flowLine("S 재생", "판단 초기화"))
        }
        // Playback is assumed healthy at each fresh start; refreshState reports the loss again
        // only if the holder sets the flag later.
        speakerWatch._playbackLost.value = false
        scope.launch { watchdog() }
    }

    /**
     * Teardown order: room bookkeeping, leaving PttFloor channels and the watch, ending live
     * calls, resetting PttFloor, then clearing groups and publishing an empty, disconnected state.
     */
    fun stop() {
        running = false
        rooms.joinResults.clear()
        rooms.sipGroupByChannel.clear()
        rooms.joinedRooms.clear()
        PttFloor.leaveChannel()
        PttFloor.stopWatch()
        rooms.primaryGroup = null
        rooms.skippedRooms = emptySet()
        rooms.currentRoom = null
        // Call cleanup is wrapped so a failure while ending calls is logged and the rest of the
        // teardown still runs.
        runCatching {
            PttFloor.liveCallIds().forEach { VoipApi.endVideoCall(it) }
            VTCallsManager.getCallList()?.forEach { VoipApi.endVideoCall(it.callid) }
        }.onFailure { Log.w("SipRoom", "호 정리 실패: ${it.message}") }
        PttFloor.reset()
        groupResponses.clear()
        groupChannelIds.clear()
        broadcastGroups.clear()
        _channelStatus.value = emptyMap()
        _connectionState.value = ConnectionState.DISCONNECTED
        Log.d("TokenRefresh", "stop")
        tokenRefreshScheduler.job?.cancel(null)
        tokenRefreshScheduler.job = null
    }

    suspend fun fetchChannels(): List<PttGroupResponse>? {
        val list = channelSource.fetchVisibleGroups(false)
        if (list == null) {
            Log.e("SIPFLOW", flowLine("0-1 채널 API", "목록을 못 받았다"))
        }
        return list
    }

    /**
     * Utterances shorter than 300 ms are ignored. For example, startedAt 1000 and endTs 1250 gives
     * 250 ms, so nothing is logged or emitted.
     */
    fun recordSpeaking(groupId: String, record: SpeakingRecord, endTs: Long) {
        val holdMs = endTs - record.startedAt
        if (holdMs < 300) return

        val groupName = groupResponses[groupId]?.name ?: groupId
        val msg = "$groupName ${record.holder}${if (record.isMe) "(나)" else ""} ${holdMs}ms"

        Log.i("SIPFLOW", flowLine("12 발언 기록", msg))
        _events.tryEmit(UtteranceEnded(groupId, record.holder, record.isMe, record.startedAt, endTs))
    }

    /**
     * Picks the group to show, in this order: the selected channel if it is bound and not
     * broadcast; then a group whose room equals PttFloor's current group; then any bound
     * non-broadcast group. A ConcurrentHashMap's iteration order decides "first".
     */
    fun findActiveGroup(): String? {
        val channelId = selectedChannelId
        // broadcast channels are listen-only and never become the active target
        if (!channelId.isBlank() && groupChannelIds[channelId] != null && channelId !in broadcastGroups) {
            return channelId
        }

        val current = PttFloor.group()
        return groupResponses.keys.firstOrNull {
            it !in broadcastGroups && current.isNotEmpty() && groupChannelIds[it] == current
        } ?: groupResponses.keys.firstOrNull {
            it !in broadcastGroups && groupChannelIds[it] != null
        }
    }

    /**
     * Records the response and broadcast flag before resolving, so an unresolved group stays
     * known, is reported offline by refreshState, and is retried on the next sync.
     */
    suspend fun bindGroup(response: PttGroupResponse) {
        if (groupResponses.containsKey(response.id) && groupChannelIds[response.id] != null) return

        groupResponses[response.id] = response
        if (response.isBroadcast) broadcastGroups.add(response.id)
        val resolved = rooms.resolveSipRoom(response.channelId, response.isBroadcast, response.sipGroupId)
        if (resolved == null) {
            Log.i("SipPtt", "${response.name}: SIP 방 없음")
            return
        }
        groupChannelIds[response.id] = resolved
        Log.i("SipPtt", "${response.name} → 방 $resolved")
    }

    /**
     * Builds (room, name) pairs for bound non-broadcast groups, removes duplicate rooms, and gives
     * each room the name of the first group that maps to it.
     */
    fun applyGroups() {
        val channels = groupResponses.values
            .filter { it.id !in broadcastGroups }
            .mapNotNull { g -> groupChannelIds[g.id]?.let { it to g.name } }

        val sipgroups = channels.map { it.first }.filter { !it.isBlank() }.distinct()

        val names = sipgroups.map { room -> channels.find { it.first == room }?.second ?: "" }

        val newSet = sipgroups.toSet()
        // Compared before skippedRooms is overwritten, so the log at the end fires only when the
        // room set actually changed.
        val changed = newSet != rooms.skippedRooms

        rooms.primaryGroup = sipgroups.firstOrNull()

        rooms.skippedRooms = newSet
        if (!rooms.sip.phoneNumber.isBlank()) {
            val current = PttFloor.group()
            // Keeps PttFloor's current group as identity if it is still in the set, else uses the
            // first room. With no rooms the identity group becomes an empty string.
            val g = (if (current in rooms.skippedRooms) current else null) ?: sipgroups.firstOrNull()
            PttFloor.setIdentity(g ?: "", rooms.sip.phoneNumber)
        }
        PttFloor.markPttCall()
        PttFloor.setGroups(sipgroups.toTypedArray(), names.toTypedArray())
        // The wanted channel is moved only when it fell out of the set, so a user's choice among
        // valid rooms survives resyncs. An empty set leaves the channel instead.
        if (sipgroups.isNotEmpty() && PttFloor.wantedChannel() !in rooms.skippedRooms)
            PttFloor.wantChannel(sipgroups.first())
        if (sipgroups.isEmpty()) PttFloor.leaveChannel()
        if (changed) {
            Log.i("SIPFLOW", flowLine("6 방 목록", "${sipgroups.joinToString(", ")} → PttFloor (구독·참가는 방마다 동시에)"))
        }
    }

    /**
     * Recomputes per-group status, offline reasons, floor events, the session summary and the
     * overall connection state from one snapshot of PttFloor.channels().
     */
    fun refreshState() {

        val channelList = PttFloor.channels()
        val sipSet     = channelList.associateBy { it.group }

        val isRegistered = PttFloor.registered()
        if (isRegistered) lastRegisteredTime = System.currentTimeMillis()

        // Checks run in priority order: not registered, no room, in call but unsubscribed, then
        // not in call. A null result means the group is usable. For example, a registered group in
        // call and subscribed returns null.
        fun diagnose(sipGroupId: String?, channel: PttFloor.Channel?): String? {
            if (!isRegistered) {
                val reason = PttFloor.regFailReason()
                return if (reason.isBlank()) "서버에 등록되지 않았습니다" else reason
            }
            if (sipGroupId == null) return "이 작업에는 무전 방이 없습니다"
            if (channel != null && channel.inCall()) {
                return if (!channel.subscribed) SUBSCRIPTION_LOST else null
            }
            return if (PttFloor.restartsExhausted()) {
                "무전을 되살릴 수 없습니다 — 앱을 완전히 종료하고 다시 실행해 주십시오"
            } else if (PttFloor.rejoinTry() >= 3) {
                "무전 서버가 방 연결에 응답하지 않습니다 — 관제 PC 의 무전 서버를 확인해 주십시오"
            } else {
                "무전 방에 연결 중입니다"
            }
        }

        val newStatus = mutableMapOf<String, ChannelStatus>()
        val newReasons = mutableMapOf<String, String>()
        groupResponses.keys.forEach { key ->

            val gId = groupChannelIds[key]
            val channel = gId?.let { sipSet[it] }

            val reason = diagnose(gId, channel)
            if (reason != null) {
                newStatus[key] = ChannelStatus.OFFLINE
                newReasons[key] = reason
                updateSpeaker(key, null, "")
                return@forEach
            }

            // Safe only because diagnose returned null, which happens only for a non-null channel
            // that is in a call.
            val state = channel!!.state
            val holder = channel.holder ?: ""
            updateSpeaker(key, state, holder)
            // These reasons are attached without marking the group offline, and pressTalk still
            // refuses any group that has a reason. When both apply, PLAYBACK_LOST wins because it
            // is written last.
            if (micWatch.silenced.value == true) newReasons[key] = MIC_MUTED
            if (speakerWatch.playbackLost.value == true) newReasons[key] = PLAYBACK_LOST
            newStatus[key] = when (channel.state) {
                PttFloor.Floor.ME_SPEAKING -> ChannelStatus.SPEAKING
                PttFloor.Floor.OTHER_SPEAKING -> ChannelStatus.RECEIVE_ONLY
                else -> ChannelStatus.IDLE
            }
            if (channel.state == PttFloor.Floor.OTHER_SPEAKING) {
                _events.tryEmit(RemoteSpeaking(key, channel.holder ?: ""))
            }
            // Reads the previous status before _channelStatus is replaced below, which is what
            // lets the release event and the receive tone fire only on a transition.
            val prev = _channelStatus.value[key]
            if (newStatus[key] == ChannelStatus.IDLE &&
                (prev == ChannelStatus.RECEIVE_ONLY || prev == ChannelStatus.SPEAKING)) {
                _events.tryEmit(FloorReleased(key, channel.holder ?: ""))
            }
            // The ack tone plays once when a group enters RECEIVE_ONLY, not on every refresh while
            // someone else keeps talking.
            if (newStatus[key] == ChannelStatus.RECEIVE_ONLY && _channelStatus.value[key] != ChannelStatus.RECEIVE_ONLY) tone.playTone(ToneGenerator.TONE_PROP_ACK, 90)
        }
        _channelStatus.value = newStatus
        _offlineReason.value = newReasons

        val currentActiveGroupId = findActiveGroup()
        val sipId = currentActiveGroupId?.let { groupChannelIds[it] }
        val channel = sipId?.let { sipSet[it] }

        // Strips one leading bracketed prefix: "[Ops] North" becomes "North".
        val name = currentActiveGroupId?.let { groupResponses[it]?.name }
            ?.replace(Regex("^\\[[^]]+]\\s*"), "") ?: ""

        _sessionInfo.value = PttLink(
            groupId = currentActiveGroupId,
            channelName = name,
            room = sipId,
            registered = isRegistered,
            inCall = channel?.inCall() == true,
            subscribed = channel?.subscribed == true,
            state = currentActiveGroupId?.let { newStatus[it] } ?: ChannelStatus.OFFLINE,
            holder = channel?.holder ?: "",
            issue = currentActiveGroupId?.let { newReasons[it] }
        )

        // No groups means DISCONNECTED, any group not offline means CONNECTED, and all groups
        // offline means CONNECTING.
        _connectionState.value = if (newStatus.isEmpty()) ConnectionState.DISCONNECTED
            else if (newStatus.values.any { it != ChannelStatus.OFFLINE }) ConnectionState.CONNECTED
            else ConnectionState.CONNECTING
    }

    /**
     * Removes the broadcast mark and the room mapping, and leaves the room if one was mapped. The
     * group's response and room id in groupResponses and groupChannelIds are kept.
     */
    fun closeBroadcast(channelId: String) {
        broadcastGroups.remove(channelId)

        val gid = rooms.sipGroupByChannel.remove(channelId)
        if (gid != null && !gid.isBlank()) {
            rooms.joinedRooms.remove(gid)
            if (rooms.currentRoom == gid) rooms.currentRoom = null
            PttFloor.leave(gid, "방송 청취 종료")
        }
        Log.d("SipPtt", "방송 채널 해제 ch=$channelId")
    }

    /**
     * Guard order: unknown group returns silently, broadcast and offline groups get FloorDenied,
     * then TransmitStarted is emitted before the room lookup. A missing channel or room therefore
     * returns after that event.
     */
    fun pressTalk(groupId: String) {
        val group = groupResponses[groupId] ?: return

        if (groupId in broadcastGroups) {
            Log.w("SipPtt", "${group.name} 은 방송 채널이다 — 발언하지 않는다")

            _events.tryEmit(FloorDenied(groupId, "방송 채널은 청취 전용입니다"))
            return
        }

        val broken = _offlineReason.value[groupId]
        if (broken != null) {

            _events.tryEmit(FloorDenied(groupId, broken))
            return
        }

        SipFlow.step("9-0 버튼 누름", "${group.name}/${group.channelId.take(8)}")

        _events.tryEmit(TransmitStarted(groupId))

        val ch = group.channelId ?: return
        val gid = rooms.sipGroupByChannel[ch] ?: return
        // A room in joinedRooms is treated as listen-only, so no floor request is sent for it.
        if (gid in rooms.joinedRooms) {

            Log.w("SipRoom", "$gid 은 청취 전용(방송)이다 — 발언 요청을 보내지 않는다")
            return
        }
        // Times the two PttFloor calls separately. For example, 100, 104 and 130 ms log
        // setActive=4ms, request=26ms and 30ms in total.
        val tSetActive = SystemClock.elapsedRealtime()
        SipFlow.step("10 발언 요청", gid)
        PttFloor.setActive(gid)
        val tRequest = SystemClock.elapsedRealtime()
        PttFloor.request(gid, "normal")
        val tEnd = SystemClock.elapsedRealtime()
        SipFlow.step("10-1 요청 송출", "setActive=${tRequest - tSetActive}ms request=${tEnd - tRequest}ms (합 ${tEnd - tSetActive}ms)")
    }

    /**
     * The floor is released only when the room is known, but TransmitStopped is always emitted,
     * and a refresh is launched so status catches up without waiting for a floor event.
     */
    fun releaseTalk(groupId: String) {
        val group = groupResponses[groupId] ?: return
        val ch = group.channelId

        val gid = ch?.let { rooms.sipGroupByChannel[it] }
        if (gid != null) {
            Log.i("SIPFLOW", flowLine("11 발언 종료", gid))
            PttFloor.release(gid)
        }

        _events.tryEmit(TransmitStopped(groupId))
        _registered.value = true

        scope.launch { refreshState() }
    }

    /**
     * A null state, as passed for offline groups, counts as not speaking and closes any open
     * record. When the local user holds the floor, the holder is PttFloor.me() instead of
     * holderName.
     */
    private fun updateSpeaker(channelId: String, state: PttFloor.Floor?, holderName: String) {
        val now = System.currentTimeMillis()
        val isMe    = state == PttFloor.Floor.ME_SPEAKING
        val isOther = state == PttFloor.Floor.OTHER_SPEAKING
        val speaking = isMe || isOther
        val prev = speakingRecords[channelId]

        if (speaking) {

            val holder = if (isMe) PttFloor.me() else holderName
            if (prev == null) {

                val r = SpeakingRecord(now, holder, isMe)
                // Only the caller whose putIfAbsent wins emits, and only for another speaker, so
                // concurrent refreshes produce one start event.
                if (speakingRecords.putIfAbsent(channelId, r) == null && !isMe) {
                    speakingRecords[channelId]?.let { record ->
                        scope.launch { _speakerEvents.emit(channelId to record) }
                    }
                }
            } else if (prev.holder != holder) {

                val r = SpeakingRecord(now, holder, isMe)
                // The replace succeeds only if prev is still stored. The old holder's utterance is
                // then closed at now, and the new holder is announced unless it is the local user.
                if (speakingRecords.replace(channelId, prev, r)) {
                    recordSpeaking(channelId, prev, now)
                    if (!isMe) speakingRecords[channelId]?.let { record ->
                        scope.launch { _speakerEvents.emit(channelId to record) }
                    }
                }
            }
        } else if (prev != null) {

            // Conditional remove lets exactly one concurrent caller close and record the finished
            // utterance.
            if (speakingRecords.remove(channelId, prev)) {
                recordSpeaking(channelId, prev, now)
            }
        }
    }

    /**
     * User-facing reasons stored in offlineReason; pressTalk returns them through FloorDenied.
     */
    private companion object {

        const val SUBSCRIPTION_LOST = "발언권 수신이 끊겼습니다 — 남의 말이 안 들립니다"

        const val MIC_MUTED = "마이크가 막혀 발언이 나가지 않습니다 — 앱을 완전히 종료하고 다시 실행해 주십시오"

        const val PLAYBACK_LOST = "무전 소리 장치를 잃었습니다 — 앱을 완전히 종료하고 다시 실행해 주십시오"
    }

    /** Two-way (conference) requests refused on a channel; the channel screen shows why. */
    val modeDenied = MutableSharedFlow<ModeDeniedEvent>(extraBufferCapacity = 4)

    /** True while the active channel is in a two-way call: the PTT button is locked then. */
    val isBusy: StateFlow<Boolean> = groupStates
        .map { it[findActiveGroup() ?: ""]?.mode == "CONFERENCE" }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /** Tap on the offline PTT button: register SIP again with a fresh credential and sync the channels. */
    fun reconnect(context: Context) {
        Log.i("SIPFLOW", flowLine("R 재연결", "사용자 요청 (${context.packageName})"))
        // Restart is tried first. When it returns false, a plain registration is attempted
        // instead. A channel sync follows either way.
        if (!sip.restart("사용자 재연결")) sip.register(null)
        scope.launch { syncChannels() }
    }
}
