package com.jaldatro.safetyai_android.feature.ptt

import android.media.MediaPlayer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.PttApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import kotlinx.coroutines.flow.combine
import android.util.Log
import app.network.ErrorResponse
import app.ptt.ChannelStatus
import app.ptt.ConnectionState
import app.ptt.FloorEvent
import app.ptt.ModeDeniedEvent
import app.ptt.SpeakingRecord
import com.jaldatro.safetyai_android.data.remote.dto.CctvBroadcastChannelResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse
import com.norbelio.ptt.PttFloor
import com.norbelio.voip.VoipApi
import net.zenbevio.ApiHelper.safeApiCall
import app.ptt.ConferenceInfo
import app.ptt.PttChannelSource
import app.ptt.PttManager
import android.content.Context
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * PTT 채널 ViewModel
 */
class PttViewModel(
    savedStateHandle: SavedStateHandle,
    val pttApi: PttApi,
    val workPlanApi: WorkPlanApi,
    val pttManager: PttManager,
    val channelSource: PttChannelSource,
    val tokenManager: TokenManager,
) : ViewModel() {

    /**
     * If the argument is missing, the empty string is still used as the channel ID in calls and
     * comparisons.
     */
    val channelId: String = savedStateHandle["channel_id"] ?: ""
    private val workPlanId: String? = savedStateHandle["work_plan_id"]

    /** 발화 이력 조회에 사용하는 채널 ID */
    @Volatile
    var currentChannelId: String? = null

    /** 직전 발화 상태 — 발화 시작 감지용 */
    private var wasSpeaking = false

    // ── 발화 이력 (REST API) ───────────────────────────────────────

    private val _utterances = MutableStateFlow<UiState<List<UtteranceResponse>>>(UiState.Loading)
    val utterances: StateFlow<UiState<List<UtteranceResponse>>> = _utterances.asStateFlow()

    // ── PTT 상태 ──────────────────────────────────────────────────

    val mutablePttState = MutableStateFlow(PttState.IDLE)
    val pttState: StateFlow<PttState> = mutablePttState.asStateFlow()

    // ── UI 상태 ────────────────────────────────────────────────────

    // 현재 사용되지 않는 목록 상태
    private val _utteranceItems = MutableStateFlow<List<UtteranceResponse>>(emptyList())
    private val _eventItems = MutableStateFlow<List<Any>>(emptyList())

    /** 대기 중 발화 시각 + 발화 이력을 시간순으로 합친 표시 리스트 */
    private val _displayList = MutableStateFlow<List<Any>>(emptyList())
    val displayList: StateFlow<List<Any>> = _displayList.asStateFlow()

    val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    // ── 외부 변경 UI 상태 ─────────────────────────────────────────

    /** 현재 발화 중인 speaker (null=없음) */
    val mutableActiveSpeaker = MutableStateFlow<String?>(null)
    val activeSpeaker: StateFlow<String?> = mutableActiveSpeaker.asStateFlow()

    val mutableSelectedItem = MutableStateFlow<LastSpeaker?>(null)
    val selectedItem: StateFlow<LastSpeaker?> = mutableSelectedItem.asStateFlow()

    private val _queue = MutableStateFlow<List<LastSpeaker>>(emptyList())
    val queue: StateFlow<List<LastSpeaker>> = _queue.asStateFlow()

    // ── pttManager 에서 상태 파생 ──────────────────────────────────

    /** 이 채널이 PTT 활성 채널인지 */
    val isPttActive: StateFlow<Boolean> = pttManager.activeChannelId
        .map { it == channelId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** 이 채널의 conference 상태 */
    val conferenceInfo: StateFlow<ConferenceInfo> = pttManager.groupStates
        .map { it[channelId] ?: ConferenceInfo() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ConferenceInfo())

    val mutableIsMicMuted = MutableStateFlow(false)
    val isMicMuted: StateFlow<Boolean> = mutableIsMicMuted.asStateFlow()

    // ── 외부 변경 이벤트 ──────────────────────────

    /** 외부 변경 이벤트 — UI 가 collect */
    sealed class PttEvent {
        /** PTT 강제 해제 안내 */
        object PttForceLeaveToast : PttEvent()
        /** PTT 강제 해제 후 재참여 안내 */
        object PttForceLeaveRejoinToast : PttEvent()
    }

    /**
     * Buffers up to 4 events for slow collectors. With replay 0, events emitted while nothing
     * collects are lost.
     */
    private val _events = MutableSharedFlow<PttEvent>(extraBufferCapacity = 4)
    val eventFlow: SharedFlow<PttEvent> = _events.asSharedFlow()

    // Set before init: its first fetch may answer before the constructor has finished.
    val pendingStartTimes = mutableListOf<Any>()
    var utteranceList: List<UtteranceResponse> = emptyList()

    init {
        // 최초 발화 이력 로드
        viewModelScope.launch {
            // currentChannelId must be set before fetching, because fetchUtterances does nothing
            // while it is null.
            currentChannelId = channelId
            fetchUtterances()
        }
        // 발화 시작 시각을 대기 항목으로 추가
        viewModelScope.launch {
            pttState.map { it == PttState.SPEAKING }.collect { speaking ->
                if (speaking && !wasSpeaking) {
                    // The timestamp is added only when the PTT state changes to SPEAKING. The
                    // utterance it marks is not fetched yet, so this entry holds its place in the
                    // list.
                    pendingStartTimes.add(System.currentTimeMillis())
                    refreshUtterances()
                }
                wasSpeaking = speaking
            }
        }
        // 채널이 활성화되면 발화 이력 갱신
        viewModelScope.launch {
            isPttActive.collect { active ->
                if (active) fetchUtterances()
            }
        }
        // conference 상태 변경 시 발화 이력 갱신
        viewModelScope.launch {
            // Skips the initial ConferenceInfo() that stateIn emits, so only real changes trigger
            // a fetch.
            conferenceInfo.drop(1).collect { fetchUtterances() }
        }
        // 발화 종료(IDLE) 후 발화 이력 갱신
        viewModelScope.launch {
            // Skips the initial IDLE value, so only a return to IDLE triggers a fetch.
            mutablePttState.drop(1).collect { state ->
                if (state == PttState.IDLE) fetchUtterances()
            }
        }
    }

    // ── Conference 채널 전환 ──────────────────────────

    /** override 채널. null 이면 본인 채널 사용. */
    private val _overrideEnabled = MutableStateFlow(false)
    val overrideEnabledState: StateFlow<Boolean> = _overrideEnabled.asStateFlow()
    private val overrideChannelId = MutableStateFlow<String?>(null)

    /**
     * 현재 사용할 채널 ID — override 우선, 그 외 본인 채널.
     */
    fun getActiveChannelId(): String = when {
        // An enabled override with no override ID falls back to this channel.
        _overrideEnabled.value -> overrideChannelId.value ?: channelId
        else -> channelId
    }
    // ── 대기 중 채널 ─────────────────────────────────

    /** 대기 중인 채널 ID */
    private val _pendingChannelId = MutableStateFlow<String?>(null)
    val pendingChannelId: StateFlow<String?> = _pendingChannelId.asStateFlow()
    val lastError = MutableStateFlow<String?>(null)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // ── 발화 재생 (MediaPlayer) ──────────────────────────────────
    @JvmField var mediaPlayer: MediaPlayer? = null

    fun refreshUtterances() {
        val realTimes = utteranceList.mapNotNull { parseToEpochMillis(it.startedAt) }
        val now = System.currentTimeMillis()
        // A pending start time is dropped once a fetched utterance starts within 5000 ms of it, or
        // once it is over 10 s old. For example, a pending start at 1000 and a fetched start at
        // 4500 differ by 3500, so the pending entry is dropped.
        pendingStartTimes.removeAll { p -> val pt = p as? Long ?: parseToEpochMillis((p as UtteranceResponse).startedAt) ?: 0L; realTimes.any { kotlin.math.abs(it - pt) <= 5000 } || now - pt > 10_000L }
        // Pending Long timestamps and UtteranceResponse items are sorted together by epoch ms. An
        // utterance whose startedAt cannot be parsed sorts as 0, so it comes first.
        val items = (pendingStartTimes + utteranceList).sortedBy { item ->
            when (item) {
                is Long -> item
                is UtteranceResponse -> parseToEpochMillis(item.startedAt) ?: 0L
                else -> 0L
            }
        }
        _displayList.value = items
    }

    @JvmField val mutablePlayingUtteranceId = MutableStateFlow<String?>(null)

    val playingUtteranceId: StateFlow<String?> = mutablePlayingUtteranceId.asStateFlow()

    companion object {
        // ISO 8601 로컬/UTC 형식을 epoch ms 로 변환 — 실패 시 null
        internal fun parseToEpochMillis(iso: String?): Long? {
            // A null or blank input returns null before any parsing.
            if (iso.isNullOrBlank()) return null
            // 1) "+09:00" / "Z" 같은 오프셋 포함
            runCatching { return OffsetDateTime.parse(iso).toInstant().toEpochMilli() }
            // 2) 순수 UTC "Z" 접미만
            runCatching { return java.time.Instant.parse(iso).toEpochMilli() }
            // 3) "YYYY-MM-DD HH:mm:ss+09:00" -> 공백을 T 로 바꾸고 오프셋 제거 후 로컬 시각으로 파싱
            runCatching {
                // Only text after '+' is stripped, and the rest is read as device-local wall time,
                // so a "+09:00" offset is ignored. A negative offset is left in place, this parse
                // fails, and null is returned.
                val stripped = iso.replace(' ', 'T').substringBefore('+')
                return java.time.LocalDateTime.parse(stripped).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
            return null
        }
    }

    override fun onCleared() {
        // override 채널이 남아 있으면 해제한 뒤 재생 정지
        overrideChannelId.value?.let { pttManager.closeBroadcast(it) }
        stopPlayback()
    }

    fun stopPlayback() {
        val player = mediaPlayer
        if (player != null) {
            // 이미 정지/해제된 플레이어의 예외는 무시
            try {
                // stop() and release() are guarded separately, so release() still runs when stop()
                // throws.
                player.stop()
            } catch (e: Exception) {
            }
            try {
                player.release()
            } catch (e: Exception) {
            }
        }
        mediaPlayer = null
        mutablePlayingUtteranceId.value = null
    }

    // ── 발화 이력 조회 ─────────────────────────────────────────

    suspend fun fetchUtterances() {
        val chId = currentChannelId ?: return
        // Only the latest 20 utterances are requested. On failure, the previous list and display
        // stay unchanged.
        val response = safeApiCall { pttApi.getUtterances(chId, 20) }
        if (response is ApiSuccess) {
            utteranceList = response.data
            refreshUtterances()
        }
    }

    /**
     * 현재 진행 중인 WorkPlan ID 조회.
     *
     * 우선순위:
     *   1. WorkPlan.status 가 IN_PROGRESS 인 WP
     *   2. 없으면 첫 WP (완료/대기 포함)
     */
    suspend fun findInProgressWorkPlanId(): String? {
        val resp = safeApiCall { workPlanApi.getWorkPlans() }
        val items = (resp as? ApiSuccess)?.data?.items ?: return null
        // Matches the exact string "IN_PROGRESS". An empty list gives null.
        return (items.firstOrNull { it.status == "IN_PROGRESS" } ?: items.firstOrNull())?.id
    }

    // ── 채널 화면 (PttRoute) ─────────────────────────────────────

    /** Channel detail with its members: Loading, then Success or Error (loadGroups(0), loadChannelData(0)). */
    val _groupDetail = MutableStateFlow<UiState<PttGroupDetailResponse>>(UiState.Loading)

    /** Channels this user can talk on, broadcast channels left out. */
    val _talkGroups = MutableStateFlow<List<PttGroupResponse>>(emptyList())

    /** Set once the 30 s history poll runs. */
    @Volatile
    var historyPollStarted = false

    val _channelStatus = MutableStateFlow<Map<String, ChannelStatus>>(emptyMap())
    val _speakerEvent = MutableStateFlow<Pair<String, SpeakingRecord>?>(null)
    val _conferenceInfo = MutableStateFlow(ConferenceInfo())
    val _floorEvent = MutableStateFlow<FloorEvent?>(null)

    /** Toast texts for this screen. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 8)

    val sessionState: StateFlow<PttSessionState> = combine(isMicMuted, playingUtteranceId) { muted, playing ->
        PttSessionState(muted, playing)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PttSessionState(false, null))

    val queuePosition: StateFlow<Int> = queue.map { it.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val groupInfo: StateFlow<PttGroupDetailResponse> = _groupDetail
        .map { (it as? UiState.Success)?.data ?: placeholderGroup() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, placeholderGroup())

    val channelInfo: StateFlow<PttChannelInfo?> = _groupDetail
        .map { state -> (state as? UiState.Success)?.data?.let { PttChannelInfo(it.channelId, it.name, pttManager.groupChannelIds[it.id]) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val members: StateFlow<List<PttMemberResponse>> = groupInfo.map { it.members.orEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val userName: StateFlow<String> = MutableStateFlow(pttManager.currentName)

    val isConference: StateFlow<Boolean> = conferenceInfo.map { it.mode == "CONFERENCE" }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** CCTV speakers of the open broadcast channel (null while no broadcast is open). */
    val cctvSpeakerCount = MutableStateFlow<Int?>(null)

    /** Site and company shown under the channel title. */
    data class SiteInfo(val siteName: String, val companyName: String)

    /** From my approved or in-progress work plan (PttDataLoader 1); read by the screen as Compose state. */
    var siteInfo by mutableStateOf(SiteInfo("", ""))
        private set

    /** The channel id the screen was opened with. */
    val groupId: String get() = channelId

    private fun placeholderGroup() = PttGroupDetailResponse(channelId, "PTT", null, channelId, "ACTIVE")

    @Volatile
    private var connected = false

    /** Screen entry: load the channel, its members and history, and follow its floor. */
    fun connect(context: Context) {
        if (pttManager.connectionState.value == ConnectionState.DISCONNECTED) pttManager.reconnect(context)
        if (connected) return
        connected = true
        for (case in 0..4) viewModelScope.launch { loadGroups(case) }
        viewModelScope.launch { pttManager.channelStatus.collect(PttStateCollector(this@PttViewModel, 0)) }
        viewModelScope.launch { pttManager.modeDenied.collect(PttStateCollector(this@PttViewModel, 1)) }
        viewModelScope.launch { conferenceInfo.collect(PttStateCollector(this@PttViewModel, 2)) }
        viewModelScope.launch { pttManager.events.collect(PttStateCollector(this@PttViewModel, 3)) }
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val plans = (safeApiCall { PttDataLoader(this@PttViewModel, 1).invoke() } as? ApiSuccess)?.data as? PaginatedResponse<WorkPlanResponse>
            val plan = plans?.items?.let { items -> items.firstOrNull { it.id == workPlanId } ?: items.firstOrNull { it.status == "IN_PROGRESS" } ?: items.firstOrNull() }
            if (plan != null) siteInfo = SiteInfo(plan.siteName.orEmpty(), plan.workTypeName.orEmpty())
        }
    }

    /** Runs one PttCoroutineTask job: 0 members of group [targetId], 1 history of channel [targetId]. */
    suspend fun loadChannelData(variant: Int, targetId: String) = coroutineScope {
        PttCoroutineTask(this@PttViewModel, targetId, variant).invoke(this)
    }

    /** Plays an utterance of the history; a second tap on the playing one stops it. */
    fun playUtterance(id: String) {
        val wasPlaying = mutablePlayingUtteranceId.value
        stopPlayback()
        if (wasPlaying == id) return
        mutablePlayingUtteranceId.value = id
        viewModelScope.launch { PttCoroutineTask(this@PttViewModel, id, 2).invoke(this) }
    }

    /** Hold-to-talk pressed: ask for the floor, unless two-way, receive-only, offline or busy. */
    fun onPttPressed() {
        val ptt = mutablePttState
        if (conferenceInfo.value.mode == "CONFERENCE" || ptt.value == PttState.RECEIVE_ONLY ||
            ptt.value == PttState.DISCONNECTED || pttManager.isBusy.value) return
        ptt.value = PttState.SPEAKING
        pttManager.pressTalk(getActiveChannelId())
    }

    /** Hold-to-talk released: give the floor back. */
    fun onPttReleased() {
        Log.d("PttViewModel", "onPttReleased: state=${mutablePttState.value}")
        pttManager.releaseTalk(getActiveChannelId())
        mutablePttState.value = PttState.IDLE
        mutableSelectedItem.value = null
    }

    /** Two-way mode: not available over SIP yet, so it is refused. */
    fun onConferenceToggle() {
        Log.w("SipPtt", "양방향 모드는 SIP 에서 아직 지원하지 않는다")
        pttManager.modeDenied.tryEmit(ModeDeniedEvent(channelId))
    }

    /** Turns my microphone off or on in this channel's call. */
    fun onMicMuteToggle() {
        val muted = !mutableIsMicMuted.value
        mutableIsMicMuted.value = muted
        val channel = pttManager.groupChannelIds[channelId]?.let(PttFloor::channelOf)
        if (channel != null && channel.callId >= 0) {
            try {
                VoipApi.setMute(channel.callId, if (muted) 1 else 0)
            } catch (error: Throwable) {
                Log.w("SipPtt", "음소거 실패: ${error.message}")
            }
        }
    }

    /** Opens the CCTV broadcast channel of this work plan (or my own) and listens to it. */
    fun onSelectBroadcast() {
        if (_overrideEnabled.value || _isLoading.value) return
        _isLoading.value = true
        viewModelScope.launch {
            val wp = workPlanId ?: findInProgressWorkPlanId()
            val result = safeApiCall {
                (if (wp != null) requestApi(2, wp) else PttDataLoader(this@PttViewModel, 0).invoke()) as CctvBroadcastChannelResponse
            }
            if (result is ApiSuccess) {
                val ch = result.data
                pttManager.bindGroup(PttGroupResponse(name = ch.name ?: "[CCTV방송]", channelId = ch.channelId, status = "ACTIVE", groupType = "CCTV_BROADCAST"))
                overrideChannelId.value = ch.channelId
                _pendingChannelId.value = ch.channelId
                cctvSpeakerCount.value = ch.cctvMembers
                _overrideEnabled.value = true
                lastError.value = null
            } else {
                lastError.value = (result as? ErrorResponse)?.message ?: "현장 방송 채널을 열지 못했습니다"
            }
            _isLoading.value = false
        }
    }

    /** Leaves broadcast mode and goes back to this channel. */
    fun exitBroadcastMode() {
        val pending = overrideChannelId
        if (_overrideEnabled.value) {
            _overrideEnabled.value = false
            pending.value?.let { pttManager.closeBroadcast(it) }
            pending.value = null
            lastError.value = null
            _pendingChannelId.value = null
            cctvSpeakerCount.value = null
        }
    }

    /** Makes this channel the main one: the home button and the PTT keys talk on it. */
    fun setAsMainChannel() {
        val manager = pttManager
        val incoming = channelId
        if (incoming.isNotBlank() && incoming != manager.selectedChannelId) {
            manager.selectedChannelId = incoming
            manager._activeChannelId.value = incoming
            manager.prefs.edit().putString("active_channel_id", incoming).apply()
            val name = manager.groupResponses[incoming]?.name ?: incoming
            Log.i("SipPtt", "메인 발언 채널 = $name")
            manager.refreshState()
            manager.applyGroups()
        } else {
            manager.refreshState()
        }
        events.tryEmit("주채널로 지정했습니다 — 홈에서 이 채널로 발언합니다")
    }
}
