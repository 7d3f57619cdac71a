/*
 * Drives the work-instruction screen. It loads the user's work plans, then, for the selected plan,
 * its instructions, its action history and, for writers, who has acknowledged today's instruction,
 * all into one UiState flow. Each change stores a copy of the current UiState, so fields a step
 * does not name keep their last values. selectWork cancels the previous load before starting a new
 * one. Writer requests and acknowledgements are gated by the busy flag and reload the plan when
 * they succeed. "Today" is the current date in the Asia/Seoul zone, and messages and log entries
 * dated today are kept apart from the rest.
 */
package com.jaldatro.safetyai_android.feature.instruction

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.WorkInstructionApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.feature.auth.UserRole
import com.jaldatro.safetyai_android.feature.auth.getRoleFromToken
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageAckRequest
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageSaveRequest
import net.zenbevio.ApiHelper.safeApiCall
import java.time.LocalDate
import java.time.ZoneId

class InstructionViewModel(
    internal val workPlanApi: WorkPlanApi,
    private val api: WorkInstructionApi,
    tokenManager: TokenManager,
    savedState: SavedStateHandle,
) : ViewModel() {

    /**
     * Single mutable screen state; every update below reads the current value and replaces it with
     * a modified copy.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // 로그인 사용자 ID — 서버 응답의 createdBy와 비교해 '내 지시사항'을 판별한다.
    private val currentUserName: String? = tokenManager.getUserId()

    /** `work_plan_id` 인자로 받은 작업계획 ID. 없거나 비어 있으면 null. */
    private val initialWorkPlanId: String? = savedState.get<String>("work_plan_id")
        ?.takeIf { it.isNotBlank() }

    /**
     * Holds the coroutine of the latest selectWork load so that a newer selection can cancel it;
     * the initial load started in init is not tracked here.
     */
    private var loadJob: Job? = null

    init {
        // canWrite is true only when the token's role is SAFETY_MANAGER, COMPANY_ADMIN or
        // SUPER_ADMIN.
        val role = getRoleFromToken(tokenManager.getAccessToken() ?: "")
        _uiState.value = _uiState.value.copy(
            canWrite = role in listOf(UserRole.SAFETY_MANAGER, UserRole.COMPANY_ADMIN, UserRole.SUPER_ADMIN)
        )
        // Loads the plan list once per ViewModel; this coroutine is not stored in loadJob, so a
        // selectWork call made meanwhile does not cancel it.
        viewModelScope.launch { loadWorkPlans() }
    }

    fun selectWork(work: WorkItem) {
        // Resets the previous plan's content and acknowledgement data before the new load, so one
        // plan's instructions never stay on screen under another plan's selection while loading.
        _uiState.value = _uiState.value.copy(
            selected = work,
            loading = true,
            today = null,
            past = emptyList(),
            todayLogs = emptyList(),
            logs = emptyList(),
            pendingNames = emptyList(),
            pendingSawPrevious = emptyList(),
            todayAuthor = null,
            revisionAcks = emptyMap(),
        )
        // Cancelling first keeps a slower, earlier load from writing its result after the newer
        // one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { loadWork(work) }
    }

    private suspend fun loadWorkPlans() {
        when (val result = safeApiCall { workPlanApi.getWorkPlans() }) {
            is ApiSuccess -> {
                // Every plan starts with hasToday and needsAck false; loadWork fills these in for
                // a plan only once that plan is opened.
                val items = result.data.items
                    .map { dto ->
                        val isPending = dto.status == "PENDING_APPROVAL"
                        WorkItem(
                            id = dto.id,
                            title = dto.title,
                            status = dto.status,
                            endDate = dto.endDate,
                            hasToday = false,
                            needsAck = false,
                        )
                    }

                // A work_plan_id argument takes priority over the first plan. If it names no
                // listed plan, firstItem is null and nothing opens; for example, argument "X" with
                // plans [A, B] opens neither.
                val firstId = initialWorkPlanId ?: items.firstOrNull()?.id
                val firstItem = items.firstOrNull { it.id == firstId }
                // loading stays true only when a plan is about to be loaded.
                _uiState.value = _uiState.value.copy(
                    works = items,
                    selected = firstItem,
                    loading = firstItem != null,
                )
                if (firstItem != null) loadWork(firstItem)
            }
            is ErrorResponse -> {
                // A 404 is treated as having no plans and is not logged; any error ends loading.
                if (result.code != 404) Log.e(TAG, "work-plans load failed HTTP ${result.code}: ${result.message}")
                _uiState.value = _uiState.value.copy(loading = false)
            }
            is ApiEmpty -> Log.e(TAG, "work-plans load empty")
        }
    }

    private suspend fun loadWork(work: WorkItem) {
        // LocalDate.toString gives ISO yyyy-MM-dd. Messages and logs count as today only when
        // their msgDate string equals this value exactly.
        val today = LocalDate.now(seoulZone).toString()

        val messages = when (val result = safeApiCall { api.list(work.id) }) {
            is ApiSuccess -> result.data
            is ErrorResponse -> {
                if (result.code != 404) Log.w(TAG, "지시 조회 실패 HTTP ${result.code}: ${result.message}")
                // A 404 sets error to null, clearing any earlier error, while other codes show the
                // HTTP code.
                val msg = if (result.code == 404) null
                    else "지시사항을 불러오지 못했습니다 (HTTP ${result.code})"
                _uiState.value = _uiState.value.copy(error = msg)
                emptyList<com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageDto>()
            }
            is ApiEmpty -> {
                _uiState.value = _uiState.value.copy(error = "서버에 닿지 못했습니다")
                emptyList()
            }
        }
        // Messages with a blank body or no msgDate are dropped. The rest are sorted by msgDate
        // string, newest first. mine is true only for a non-blank createdBy equal to the logged-in
        // user ID.
        val ordered = messages
            .filter { it.message.isNotBlank() && !it.msgDate.isNullOrBlank() }
            .map { dto ->
                MessageItem(
                    msgDate = dto.msgDate ?: "",
                    body = dto.message,
                    messageHash = dto.messageHash,
                    updatedAt = dto.updatedAt,
                    acked = dto.ack?.acked ?: 0,
                    total = dto.ack?.total ?: 0,
                    myAckedAt = dto.myAck?.ackedAt,
                    author = dto.authorName?.takeIf { it.isNotBlank() },
                    mine = !dto.createdBy.isNullOrBlank() && dto.createdBy == currentUserName,
                    isToday = dto.msgDate == today,
                )
            }
            .sortedWith(compareByDescending { it.msgDate })

        // A log without an id gets a key built from its index, creation time and action; for
        // example, index 3 with action UPDATE and no time becomes "3--UPDATE".
        val history = when (val result = safeApiCall { api.logs(work.id) }) {
            is ApiSuccess -> result.data.mapIndexed { index, dto ->
                InstructionLog(
                    id = dto.id ?: "$index-${dto.createdAt.orEmpty()}-${dto.action}",
                    action = dto.action,
                    message = dto.message?.takeIf { it.isNotBlank() },
                    author = dto.actedName?.takeIf { it.isNotBlank() },
                    at = dto.createdAt,
                    msgDate = dto.msgDate,
                )
            }
            is ErrorResponse -> {
                // 404는 로그 없이 빈 이력으로 처리
                if (result.code != 404) Log.w(TAG, "지시 이력 조회 실패 HTTP ${result.code}: ${result.message}")
                emptyList()
            }
            is ApiEmpty -> emptyList()
        }
        // Logs are split with the same exact-date test as messages: today's go to todayLogs, all
        // others to logs.
        val logsToday = history.filter { it.msgDate == today }

        // Only the first message dated today becomes today, and rest excludes every message dated
        // today.
        val todayLog = ordered.firstOrNull { it.isToday }
        val rest = ordered.filterNot { it.isToday }

        _uiState.value = _uiState.value.copy(
            loading = false,
            today = todayLog,
            past = rest,
            todayLogs = logsToday,
            logs = history.filterNot { it.msgDate == today },
            // Acknowledging needs the message's hash and is not offered for one's own message.
            ackSupported = todayLog != null && todayLog.messageHash != null && !todayLog.mine,
        )
        // Updates only the opened plan's badges in the list. needsAck is true when today's message
        // is someone else's, has a hash and has not yet been acknowledged by this user.
        _uiState.value = _uiState.value.copy(
            works = _uiState.value.works.map {
                if (it.id == work.id) it.copy(
                    hasToday = todayLog != null,
                    needsAck = todayLog?.let { m -> m.myAckedAt == null && !m.mine && m.messageHash != null } ?: false,
                ) else it
            },
        )
        // 관리자 권한이 있고 오늘 지시가 있을 때만 확인 현황을 불러온다.
        if (_uiState.value.canWrite && todayLog != null) {
            // Runs inside the same coroutine as loadWork, so cancelling loadJob also stops this
            // request.
            loadAcks(work.id, todayLog.msgDate)
        }
    }

    /** 확인 현황 로드 — 요청 예외는 조용히 무시하고, 403이면 관리자 버튼을 내린다. */
    private suspend fun loadAcks(workPlanId: String, msgDate: String) {
        // An exception from the call yields null, and the function returns with no state change.
        val result = runCatching { api.acks(workPlanId, msgDate) }.getOrNull() ?: return
        when {
            result.isSuccessful -> {
                val body = result.body()
                _uiState.value = _uiState.value.copy(
                    pendingNames = body?.pendingNames.orEmpty(),
                    pendingSawPrevious = body?.people
                        ?.filter {
                            // Keeps people who have an earlier acknowledgement time but whose
                            // status is not ACKED; blank or missing names are skipped.
                            !it.ackedPreviousAt.isNullOrBlank() &&
                                !it.status.equals("ACKED", ignoreCase = true)
                        }
                        ?.mapNotNull { it.name?.takeIf(String::isNotBlank) }
                        .orEmpty(),
                    todayAuthor = body?.authorName?.takeIf { it.isNotBlank() },
                    // 이전 본문별 확인자 이름. 이름이 없으면 확인 수만큼 '확인'으로 채운다.
                    revisionAcks = body?.previous.orEmpty()
                        .mapNotNull { rev ->
                            val m = rev.message?.trim()?.takeIf(String::isNotBlank)
                                ?: return@mapNotNull null
                            // For example, a revision with no named acks and ackedCount 2 maps to
                            // ["확인", "확인"]. Revisions with blank text are skipped, and for
                            // duplicate texts toMap keeps the last one.
                            val names = rev.acks
                                .mapNotNull { it.userName?.takeIf(String::isNotBlank) }
                                .ifEmpty { List(rev.ackedCount) { "확인" } }
                            m to names
                        }
                        .toMap(),
                )
            }
            // Because loadWork checks canWrite, acknowledgement status is not requested again
            // after this.
            result.code() == 403 -> {
                Log.i(TAG, "확인 현황 403 — 관리자 버튼을 내린다")
                _uiState.value = _uiState.value.copy(canWrite = false)
            }
            else -> Log.w(TAG, "확인 현황 HTTP ${result.code()}")
        }
    }

    /** 선택된 작업에 지시를 전송하고 결과를 콜백으로 알린다. 선택된 작업이 없으면 아무것도 하지 않는다. */
    fun sendChatMessage(composerInput: String, onComplete: (String?) -> Unit) {
        // Returns without ever calling onComplete when no plan is selected.
        val work = _uiState.value.selected ?: return
        viewModelScope.launch {
            val today = _uiState.value.today
            // msgDate is today's message date, or null when there is no message for today.
            val body = ManagerMessageSaveRequest(
                message = composerInput,
                msgDate = today?.msgDate,
            )
            val result = safeApiCall { api.save(work.id, body) }
            // Success needs both an ApiSuccess and a successful inner response. onComplete
            // receives the sent text on success and null otherwise, and the plan is not reloaded
            // here.
            val success = result is ApiSuccess && result.data.isSuccessful
            onComplete(if (success) composerInput else null)
        }
    }

    /** Opens a work plan's instructions. */
    fun select(work: WorkItem) = selectWork(work)

    /** Back to the list of work plans. */
    fun clearSelection() {
        // Clears the selection and content but leaves pendingNames, revisionAcks and the other
        // acknowledgement fields; selectWork resets those on the next open.
        _uiState.value = _uiState.value.copy(
            selected = null,
            today = null,
            past = emptyList(),
            todayLogs = emptyList(),
            logs = emptyList(),
        )
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun clearNotice() {
        _uiState.value = _uiState.value.copy(notice = null)
    }

    /** API under the name the request helpers use. */
    internal val instructionApi: WorkInstructionApi get() = api

    /** Saves [text] as today's instruction of the selected plan (writers only). */
    fun saveToday(text: String) = send(ManagerMessageSuspend(this, text, 2), "오늘의 지시를 저장했습니다")

    /** Reads [text] out now through the ear sets and CCTV, without changing today's instruction. */
    fun sendLive(text: String) = send(ManagerMessageSuspend(this, text, 0), "실시간 전송했습니다")

    /** Deletes today's instruction of the selected plan. */
    fun deleteToday() {
        // Nothing is sent when there is no message for today. This request is built from that
        // message's msgDate rather than from text.
        val msgDate = _uiState.value.today?.msgDate ?: return
        send(ManagerMessageSuspend(this, msgDate, 1), "오늘의 지시를 삭제했습니다")
    }

    /** Runs one writer request for the selected plan, then reloads it; errors show the server's message. */
    private fun send(request: ManagerMessageSuspend, done: String) {
        // busy blocks a second request until this one finishes; error is cleared up front so that
        // only this request's outcome shows.
        val work = _uiState.value.selected ?: return
        if (_uiState.value.busy) return
        _uiState.value = _uiState.value.copy(busy = true, error = null)
        viewModelScope.launch {
            // A thrown exception and a result that is not a retrofit Response both become null and
            // show the unreachable-server error.
            val result = runCatching { request(work.id) as retrofit2.Response<*> }
            val response = result.getOrNull()
            _uiState.value = when {
                response == null -> _uiState.value.copy(busy = false, error = "서버에 닿지 못했습니다")
                response.isSuccessful -> _uiState.value.copy(busy = false, notice = done)
                // A 403 also drops canWrite, so writer controls disappear.
                response.code() == 403 -> _uiState.value.copy(busy = false, canWrite = false, error = "지시 권한이 없습니다")
                else -> _uiState.value.copy(
                    busy = false,
                    error = extractErrorMessage(runCatching { response.errorBody()?.string() }.getOrNull())
                        ?: "요청 실패 (HTTP ${response.code()})",
                )
            }
            // The reload runs after busy is cleared and calls loadWork directly instead of through
            // loadJob, so a later selectWork does not cancel it.
            if (response?.isSuccessful == true) loadWork(work)
        }
    }

    /** Acknowledges today's instruction as its current text (its hash); a changed text (409) reloads it. */
    fun acknowledge() {
        val work = _uiState.value.selected ?: return
        val today = _uiState.value.today ?: return
        // Without a hash there is nothing to acknowledge against, so the call does nothing.
        val hash = today.messageHash ?: return
        if (_uiState.value.busy) return
        _uiState.value = _uiState.value.copy(busy = true)
        viewModelScope.launch {
            // Sends the hash and date of the text the user currently sees.
            val response = runCatching { api.ack(work.id, ManagerMessageAckRequest(hash, today.msgDate)) }.getOrNull()
            _uiState.value = when {
                response == null -> _uiState.value.copy(busy = false, error = "서버에 닿지 못했습니다")
                response.isSuccessful -> _uiState.value.copy(busy = false, notice = "확인했습니다")
                // A 403 marks the user as not a member of the plan and turns off acknowledging.
                response.code() == 403 -> _uiState.value.copy(busy = false, notMember = true, ackSupported = false,
                    error = "이 작업의 작업자가 아닙니다")
                response.code() == 409 -> _uiState.value.copy(busy = false, error = "지시가 바뀌었습니다 — 새 내용을 확인하세요")
                else -> _uiState.value.copy(busy = false, error = "확인 실패 (HTTP ${response.code()})")
            }
            // Both success and 409 reload the plan, so after a text change the user gets the new
            // text and hash before acknowledging again.
            if (response != null && (response.isSuccessful || response.code() == 409)) loadWork(work)
        }
    }

    companion object {
        private const val TAG = "Instruction"
        /**
         * A fixed zone, so "today" does not depend on the device's time zone.
         */
        val seoulZone: ZoneId = ZoneId.of("Asia/Seoul")

        /** The zone whose date is "today" for instructions. */
        val ZONE: ZoneId get() = seoulZone
    }
}
