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
import network.safeApiCall
import app.ptt.ConferenceInfo
import app.ptt.PttChannelSource
import app.ptt.PttManager
import ui.LabUiState
import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * PTT 채널 ViewModel
 */
class PttViewModel2(
    savedStateHandle: SavedStateHandle,
    private val pttApi: PttApi,
    private val workPlanApi: WorkPlanApi,
    private val pttManager: PttManager,
    private val channelSource: PttChannelSource,
    private val tokenManager: TokenManager,
) : ViewModel() {

    /**
     * If the argument is missing, the empty string is still used as the channel ID in calls and
     * comparisons.
     */
    private val channelId: String = savedStateHandle["channel_id"] ?: ""
    private val workPlanId: String? = savedStateHandle["work_plan_id"]

    /** 발화 이력 조회에 사용하는 채널 ID */
    @Volatile
    private var currentChannelId: String? = null

    /** 직전 발화 상태 — 발화 시작 감지용 */
    private var wasSpeaking = false

    // ── 발화 이력 (REST API) ───────────────────────────────────────

    private val _utterances = MutableStateFlow<LabUiState<List<UtteranceResponse>>>(LabUiState.Loading)
    val utterances: StateFlow<LabUiState<List<UtteranceResponse>>> = _utterances.asStateFlow()

    // ── PTT 상태 ──────────────────────────────────────────────────

    private val _pttState = MutableStateFlow(PttState.IDLE)
    val pttState: StateFlow<PttState> = _pttState.asStateFlow()

    // ── UI 상태 ────────────────────────────────────────────────────

    // 현재 사용되지 않는 목록 상태
    private val _utteranceItems = MutableStateFlow<List<UtteranceResponse>>(emptyList())
    private val _eventItems = MutableStateFlow<List<Any>>(emptyList())

    /** 대기 중 발화 시각 + 발화 이력을 시간순으로 합친 표시 리스트 */
    private val _displayList = MutableStateFlow<List<Any>>(emptyList())
    val displayList: StateFlow<List<Any>> = _displayList.asStateFlow()

    private val _unreadCount = MutableStateFlow(0)
    val unreadCount: StateFlow<Int> = _unreadCount.asStateFlow()

    // ── 외부 변경 UI 상태 ─────────────────────────────────────────

    /** 현재 발화 중인 speaker (null=없음) */
    private val _activeSpeaker = MutableStateFlow<String?>(null)
    val activeSpeaker: StateFlow<String?> = _activeSpeaker.asStateFlow()

    private val _selectedItem = MutableStateFlow<PttDisplayItem?>(null)
    val selectedItem: StateFlow<PttDisplayItem?> = _selectedItem.asStateFlow()

    private val _queue = MutableStateFlow<List<PttDisplayItem>>(emptyList())
    val queue: StateFlow<List<PttDisplayItem>> = _queue.asStateFlow()

    // ── pttManager 에서 상태 파생 ──────────────────────────────────

    /** 이 채널이 PTT 활성 채널인지 */
    val isPttActive: StateFlow<Boolean> = pttManager.activeChannelView
        .map { it.channelId == channelId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** 이 채널의 conference 상태 */
    val isChannelBusy: StateFlow<ConferenceInfo> = pttManager.groupStateFlow
        .filter { it.channelId == channelId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ConferenceInfo())

    private val _isSpeaking = MutableStateFlow(false)
    val isSpeaking: StateFlow<Boolean> = _isSpeaking.asStateFlow()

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
            isSpeaking.collect { speaking ->
                if (speaking && !wasSpeaking) {
                    // The timestamp is added only on a false-to-true change of isSpeaking. The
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
            isChannelBusy.drop(1).collect { fetchUtterances() }
        }
        // 발화 종료(IDLE) 후 발화 이력 갱신
        viewModelScope.launch {
            // Skips the initial IDLE value, so only a return to IDLE triggers a fetch.
            _pttState.drop(1).collect { state ->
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
    private val _lastError = MutableStateFlow<String?>(null)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // ── 발화 재생 (MediaPlayer) ──────────────────────────────────
    private var mediaPlayer: MediaPlayer? = null
    private val pendingStartTimes = mutableListOf<Long>()
    private var utteranceList: List<UtteranceResponse> = emptyList()

    private fun refreshUtterances() {
        val realTimes = utteranceList.mapNotNull { parseToEpochMillis(it.startedAt) }
        val now = System.currentTimeMillis()
        // A pending start time is dropped once a fetched utterance starts within 5000 ms of it, or
        // once it is over 10 s old. For example, a pending start at 1000 and a fetched start at
        // 4500 differ by 3500, so the pending entry is dropped.
        pendingStartTimes.removeAll { pt -> realTimes.any { kotlin.math.abs(it - pt) <= 5000 } || now - pt > 10_000L }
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

    private val _workPlanId = MutableStateFlow<String?>(null)

    val workPlanIdState: StateFlow<String?> = _workPlanId.asStateFlow()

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
        overrideChannelId.value?.let { pttManager.leaveChannel(it) }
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
        _workPlanId.value = null
    }

    // ── 발화 이력 조회 ─────────────────────────────────────────

    private suspend fun fetchUtterances() {
        val chId = currentChannelId ?: return
        // Only the latest 20 utterances are requested. On failure, the previous list and display
        // stay unchanged.
        val response = safeApiCall { pttApi.getUtterances(chId, null, 20) }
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
}
