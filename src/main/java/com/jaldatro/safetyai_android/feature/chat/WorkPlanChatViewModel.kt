package com.jaldatro.safetyai_android.feature.chat

import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import app.database2.ChatOutboxDao
import app.entity.ChatOutboxEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.mqtt.StreamBuffers
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Collections
import java.util.UUID

/**
 * 작업 계획 채팅 ViewModel.
 */
class WorkPlanChatViewModel(
    private val repository: WorkChatRepository,
    private val chatManager: StreamBuffers,
    private val workPlanApi: WorkPlanApi,
    private val outboxDao: ChatOutboxDao,
    tokenManager: TokenManager,
) : ViewModel() {

    // JWT의 role 클레임으로 관리 권한 판정
    private val canManage: Boolean = run {
        val token = tokenManager.getAccessToken()
        if (token == null || token.isBlank()) return@run false
        try {
            val parts = token.split(".")
            if (parts.size >= 2) {
                // parts[1] is the JWT payload, which is URL-safe Base64. Any decode or JSON
                // failure falls through to false.
                val decoded = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP)
                val json = JSONObject(String(decoded, Charsets.UTF_8))
                val role = if (json.has("role")) json.optString("role", null) else null
                // The role must match one of these two strings exactly; a missing role gives
                // false.
                role == "COMPANY_ADMIN" || role == "SAFETY_MANAGER"
            } else false
        } catch (_: Exception) {
            false
        }
    }

    /** 내 userId — 내 메시지 판정용. */
    private val myUserId = tokenManager.getUserId()
    /**
     * Empty until a chat is opened; onCleared skips the unsubscribe while it is empty.
     */
    private var workPlanId: String = ""
    private val title = MutableStateFlow("작업 채팅")

    private val chatState = MutableStateFlow<Any>(ChatWritable)

    private val loading = MutableStateFlow(true)

    private val messages = MutableStateFlow<List<Any>>(emptyList())
    /**
     * tryEmit succeeds while at most 8 events wait for collectors; with no collector an event is
     * simply lost.
     */
    private val events = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 8)

    private val retryEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 4)

    val eventFlow: SharedFlow<String> = events.asSharedFlow()

    val retryFlow: SharedFlow<Unit> = retryEvents.asSharedFlow()

    private val scrollEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 4)
    val scrollFlow: SharedFlow<Unit> = scrollEvents.asSharedFlow()
    private val serverMessages = ArrayList<ChatMessageResponse>()
    private var outbox: List<ChatOutboxEntity> = emptyList()

    private val outboxPositions = mutableMapOf<String, Int>()
    private val inFlightIds: MutableSet<String> =
        Collections.synchronizedSet(mutableSetOf<String>())

    private var fetchJob: Job? = null
    private var isLoading = false
    private var lastSeq: Long = 0L

    /**
     * 실시간 메시지를 서버 메시지 목록에 추가.
     * id 또는 clientMsgId가 이미 있으면 무시한다.
     */
    private fun applyIncomingMessage(msg: ChatMessageResponse, scrollToBottom: Boolean) {
        if (serverMessages.any { it.id == msg.id }) return
        val clientMsgId = msg.clientMsgId
        // A server echo of our own send carries the clientMsgId made in uploadAttachment, so it is
        // dropped when a copy is already present even if its id differs.
        if (clientMsgId != null && serverMessages.any { it.clientMsgId == clientMsgId }) return
        serverMessages.add(msg)
        // lastSeq only grows, so an older message arriving late never moves the resume point of
        // fetchMissedMessages backwards.
        if (msg.seq > lastSeq) {
            lastSeq = msg.seq
        }
        if (scrollToBottom) {
            scrollEvents.tryEmit(Unit)
        }
    }

    /** 전송 실패 HTTP 상태 코드를 사용자 메시지로 변환. */
    private fun handleSendError(code: Int) {
        when (code) {
            403 -> events.tryEmit("채팅 권한이 없습니다")
            413 -> events.tryEmit("파일 크기가 너무 큽니다")
            415 -> events.tryEmit("지원하지 않는 파일 형식입니다")
            423 -> {
                events.tryEmit("완료된 작업은 읽기 전용입니다")
                chatState.value = ChatReadOnly
            }
            429 -> events.tryEmit("잠시 후 다시 시도해 주세요")
            else -> events.tryEmit("전송 실패 — 다시 시도하세요")
        }
    }

    /** 마지막 seq 이후 메시지를 다시 가져온다. 진행 중인 작업은 취소. */
    private fun fetchMissedMessages() {
        // Before any message with seq above 0 has arrived there is no resume point, so nothing is
        // fetched.
        if (lastSeq <= 0L) return
        // Cancelling the previous fetch keeps two catch-up runs from applying messages and
        // rebuilding at the same time.
        fetchJob?.cancel(null)
        fetchJob = viewModelScope.launch {
            val missed = repository.fetchMessagesSince(workPlanId, lastSeq)
            missed.forEach { applyIncomingMessage(it, false) }
            rebuildUiList()
        }
    }

    override fun onCleared() {
        if (workPlanId.isNotEmpty()) {
            val service = MqttForegroundService.instance
            if (service != null) {
                val companyId = service.companyId
                if (companyId != null) {
                    // This topic string must match the one subscribed for this chat, or the
                    // unsubscribe has no effect.
                    val topic = "safeai/$companyId/work-plans/$workPlanId/chat"
                    // The topic is removed from chatTopics even when the client is disconnected;
                    // only the broker unsubscribe depends on the connection.
                    service.chatTopics.remove(topic)
                    try {
                        val client = service.mqttClient
                        if (client != null && client.isConnected) {
                            service.mqttClient?.unsubscribe(topic)
                            Log.d("MqttService", "Chat UNSUB: $topic")
                        }
                    } catch (e: Exception) {
                        Log.e("MqttService", "unsubscribeWorkPlanChat failed", e)
                    }
                }
            }
        }
    }

    /** 서버 메시지의 본문/수정 시각을 갱신하고, 찾았으면 목록을 재구성. */
    fun applyMessageEdit(messageId: String, body: String, editedAt: String) {
        // Rebuilds only when the message was found, so edits to unloaded messages are ignored.
        if (updateMessageById(messageId) { it.copy(body = body, editedAt = editedAt) }) {
            rebuildUiList()
        }
    }

    /**
     * messages 리스트를 현재 스냅샷으로 재구성하여 UI에 emit.
     *
     * 정렬: 메시지의 createdAtMillis, 다음으로 seq 기준.
     */
    fun rebuildUiList() {
        val ob = outbox
        // Copying the map keeps positions fixed for the whole rebuild.
        val posMap = outboxPositions.toMap() // 스냅샷
        val srvMsgs = serverMessages
        val selfId = myUserId

        val byId = srvMsgs.associateBy { it.id }

        // 서버 메시지 + outbox 메시지 → ChatBubble 변환
        val bubbles = ArrayList<ChatBubble>(srvMsgs.size + ob.size)

        // 서버 메시지 → ChatBubble
        for (msg in srvMsgs) {
            // Timestamps are tried as offset date-time, then UTC instant, then local date-time
            // read in ChatTimeFormat.zone; an unparseable value becomes 0L and sorts before
            // everything.
            val createdAtMs = try {
                OffsetDateTime.parse(msg.createdAt).toInstant().toEpochMilli()
            } catch (_: Exception) {
                try {
                    Instant.parse(msg.createdAt).toEpochMilli()
                } catch (_: Exception) {
                    try {
                        LocalDateTime.parse(msg.createdAt).atZone(ChatTimeFormat.zone).toInstant().toEpochMilli()
                    } catch (_: Exception) {
                        0L
                    }
                }
            }
            bubbles.add(
                ChatBubble(
                    messageId = msg.id,
                    seq = msg.seq,
                    senderUserId = msg.senderUserId,
                    senderName = msg.senderName ?: if (msg.msgType == "SYSTEM") "시스템" else "알 수 없음",
                    msgType = msg.msgType,
                    body = msg.body,
                    media = msg.media ?: emptyList(),
                    replyToId = msg.replyToId,
                    replyPreview = msg.replyToId?.let { replyToId ->
                        byId[replyToId]?.let { ReplyPreview(it.senderName, it.body, it.msgType) }
                    },
                    isDeleted = msg.isDeleted,
                    editedAt = msg.editedAt,
                    createdAtMillis = createdAtMs,
                    isMine = (msg.senderUserId != null && msg.senderUserId == selfId),
                    sendStatus = MessageStatus.SENT,
                    localUri = null,
                    fileName = null,
                    position = null,
                ),
            )
        }

        // outbox → ChatBubble (전송 중/실패)
        for (x in ob) {
            bubbles.add(
                ChatBubble(
                    messageId = x.clientMsgId,
                    seq = null,
                    senderUserId = null,
                    senderName = "나",
                    msgType = x.type,
                    body = x.body,
                    media = emptyList(),
                    replyToId = x.replyToId,
                    replyPreview = null,
                    isDeleted = false,
                    editedAt = null,
                    createdAtMillis = x.createdAt, // outbox 생성 시각을 정렬 시간으로 사용
                    isMine = true,
                    sendStatus = if (x.state == "FAILED") MessageStatus.FAILED else MessageStatus.SENDING,
                    localUri = x.localUri,
                    fileName = x.fileName,
                    position = posMap[x.clientMsgId],
                ),
            )
        }

        // 통일 정렬: createdAt, Long 비교
        val sorted = bubbles.sortedWith(compareBy({ it.createdAtMillis }, { it.seq ?: 0L }))

        // 날짜 구분선 + BubbleState 생성
        val finalItems = ArrayList<Any>(sorted.size + 8)
        var lastDateLabel: String? = null
        var grouperLastSender: String? = null

        for ((idx, x) in sorted.withIndex()) {
            val date = Instant.ofEpochMilli(x.createdAtMillis).atZone(ChatTimeFormat.zone).toLocalDate()
            // dayOfWeek.value runs 1 (Monday) to 7 (Sunday), so % 7 maps Sunday to 0 and Monday to
            // 1; weekdayLabels must start with Sunday.
            val dayOfWeek = ChatTimeFormat.weekdayLabels[date.dayOfWeek.value % 7]
            val today = LocalDate.now(ChatTimeFormat.zone)
            val dateLabel =
                when (date) {
                    today -> "오늘 ($dayOfWeek)"
                    today.minusDays(1L) -> "어제 ($dayOfWeek)"
                    else -> "${date.year}년 ${date.monthValue}월 ${date.dayOfMonth}일 ($dayOfWeek)"
                }
            // A new date header resets grouping, so the first bubble after it shows its avatar
            // again.
            if (dateLabel != lastDateLabel) {
                finalItems.add(DateHeader(dateLabel))
                grouperLastSender = null
                lastDateLabel = dateLabel
            }

            if (x.msgType == "SYSTEM") {
                finalItems.add(BubbleState(bubble = x, showAvatar = false, isLastInChain = false))
                // A system line also breaks the sender chain for the following bubble.
                grouperLastSender = null
            } else {
                // Outbox bubbles have no senderUserId, so they group under the sender name "나".
                val key = x.senderUserId ?: x.senderName
                // Own messages never show an avatar.
                val showAvatar = !x.isMine && (key != grouperLastSender)

                // 다음 메시지가 같은 발신자·같은 분이면 연속 묶음의 끝이 아님
                val next = sorted.getOrNull(idx + 1)
                val isLast =
                    if (next == null || next.msgType == "SYSTEM") {
                        true
                    } else {
                        val nextKey = next.senderUserId ?: next.senderName
                        val nextSameSender = nextKey == key
                        // Bubbles stay chained only while the next one has the same sender and the
                        // same formatted time label.
                        val sameTime = ChatTimeFormat.formatTime(next.createdAtMillis) == ChatTimeFormat.formatTime(x.createdAtMillis)
                        !(nextSameSender && sameTime)
                    }

                finalItems.add(
                    BubbleState(
                        bubble = x,
                        showAvatar = showAvatar,
                        isLastInChain = isLast,
                    ),
                )
                grouperLastSender = key
            }
        }

        messages.value = finalItems
    }

    /**
     * 서버 메시지 list에서 messageId와 일치하는 메시지를 찾아 변환 함수 적용.
     * 업데이트 성공/실패를 boolean으로 반환.
     */
    fun updateMessageById(
        messageId: String,
        updater: (ChatMessageResponse) -> ChatMessageResponse,
    ): Boolean {
        val srv = serverMessages
        val idx = srv.indexOfFirst { it.id == messageId }
        if (idx < 0) return false

        // The list is changed in place without a UI rebuild; callers must call rebuildUiList
        // themselves, as applyMessageEdit does.
        srv[idx] = updater(srv[idx])
        return true
    }

    /**
     * 이미지/영상/파일 Uri를 outbox에 추가. 유형별 크기 제한 초과 시 drop.
     * 파일 정보 추출: ContentResolver 활용 (이름 + 크기).
     */
    fun uploadAttachment(
        uri: Uri,
        description: String?,
        replyToId: String?,
    ) {
        val resolver = repository.context.contentResolver
        var fileName = "file"
        var sizeBytes = 0L

        // ContentResolver에서 메타데이터 추출 (커서 활용)
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE)
            if (cursor.moveToFirst()) {
                if (nameIdx >= 0) {
                    fileName = cursor.getString(nameIdx) ?: "file"
                }
                // Size stays 0 when the provider reports none, so the size check below never
                // rejects such a file.
                if (sizeIdx >= 0 && !cursor.isNull(sizeIdx)) {
                    sizeBytes = cursor.getLong(sizeIdx)
                }
            }
        }

        // 타입 결정 (mimeType에 따라: image/* | video/* | 그 외)
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        val type =
            when {
                mimeType.startsWith("image") -> "IMAGE"
                mimeType.startsWith("video") -> "VIDEO"
                else -> "FILE"
            }

        // 사이즈 캡: 이미지 10MB, 영상 100MB, 파일 50MB
        val maxSize =
            when (type) {
                "IMAGE" -> 10 * 1024 * 1024L
                "VIDEO" -> 100 * 1024 * 1024L
                else -> 50 * 1024 * 1024L
            }

        // The check is strictly greater, so a file of exactly the limit is accepted (image: 10 *
        // 1024 * 1024 = 10,485,760 bytes).
        if (sizeBytes > maxSize) {
            // Shown in whole MB, e.g. 104,857,600 / 1024 / 1024 = 100 for video.
            val mbLimit = maxSize / 1024 / 1024
            events.tryEmit("파일이 너무 큽니다 (최대 ${mbLimit}MB)")
            return
        }

        // outbox 엔트리 생성 (Room INSERT)
        val clientMsgId = UUID.randomUUID().toString()
        val outboxEntity =
            ChatOutboxEntity(
                clientMsgId = clientMsgId,
                workPlanId = workPlanId,
                type = type,
                body = description?.takeIf { it.isNotBlank() },
                replyToId = replyToId,
                localUri = uri.toString(),
                sizeBytes = sizeBytes,
                fileName = fileName,
                mimeType = mimeType,
            )
        viewModelScope.launch {
            outboxDao.insert(outboxEntity)
        }
    }
}
