/*
 * Keeps one work plan's chat: sent messages from the server and local outbox rows that are still
 * pending or have failed, merged by rebuildUiList into one sorted list with date headers and
 * sender-grouping flags, published through messages. open() records the plan id, subscribes its
 * MQTT topic, loads state and messages, and starts the collectors. Text and attachments are
 * inserted as outbox rows. sendOutboxRow uploads any media, posts the message, then deletes the
 * row on success or marks it FAILED. serverMessages, outbox, uploadProgress and lastSeq are shared
 * state, and the code that changes them calls rebuildUiList to refresh the UI; onCleared
 * unsubscribes the topic.
 */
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
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaCreate
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageCreate
import retrofit2.HttpException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.util.Collections
import java.util.UUID

/**
 * 작업 계획 채팅 ViewModel.
 */
class WorkPlanChatViewModel internal constructor(
    internal val repository: WorkChatRepository,
    internal val chatManager: StreamBuffers,
    internal val workPlanApi: WorkPlanApi,
    internal val outboxDao: ChatOutboxDao,
    tokenManager: TokenManager,
) : ViewModel() {

    // JWT의 role 클레임으로 관리 권한 판정
    internal val canManage: Boolean = run {
        val token = tokenManager.getAccessToken()
        if (token == null || token.isBlank()) return@run false
        try {
            // A JWT has the form header.payload.signature, so the claims are in the second
            // dot-separated part.
            val parts = token.split(".")
            if (parts.size >= 2) {
                // The payload is base64url, which URL_SAFE matches. Any decode or JSON error falls
                // to the catch and yields false.
                val decoded = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP)
                val json = JSONObject(String(decoded, Charsets.UTF_8))
                // A missing role claim gives null, which matches neither role.
                val role = if (json.has("role")) json.optString("role", null) else null
                role == "COMPANY_ADMIN" || role == "SAFETY_MANAGER"
            } else false
        } catch (_: Exception) {
            false
        }
    }

    /** 내 userId — 내 메시지 판정용. */
    internal val myUserId = tokenManager.getUserId()
    /**
     * Empty means no plan is open yet. open() ignores an empty id, and onCleared skips the
     * unsubscribe while this is empty.
     */
    internal var workPlanId: String = ""
    internal val titleState = MutableStateFlow("작업 채팅")

    /**
     * handleSendError switches this to ChatReadOnly when the server answers 423.
     */
    internal val chatState = MutableStateFlow<ChatState>(ChatWritable)

    internal val loadingState = MutableStateFlow(true)

    /**
     * Written only at the end of rebuildUiList, as one whole-list assignment.
     */
    internal val messages = MutableStateFlow<List<StreamSession>>(emptyList())
    /**
     * With replay 0, a tryEmit made while nothing collects is dropped. While collectors exist, up
     * to 8 messages can queue before tryEmit returns false.
     */
    internal val events = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 8)

    internal val retryEvents = MutableSharedFlow<OpenDoc>(replay = 0, extraBufferCapacity = 4)

    val eventFlow: SharedFlow<String> = events.asSharedFlow()

    val retryFlow: SharedFlow<OpenDoc> = retryEvents.asSharedFlow()

    internal val scrollEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 4)
    val scrollFlow: SharedFlow<Unit> = scrollEvents.asSharedFlow()
    /**
     * Sent messages. appendIfNew dedupes them, and updateMessageById edits them in place.
     */
    internal val serverMessages = ArrayList<ChatMessageResponse>()
    /**
     * The pending and failed rows that rebuildUiList turns into SENDING or FAILED bubbles.
     */
    internal var outbox: List<ChatOutboxEntity> = emptyList()

    /**
     * Upload percent (0 to 100) per clientMsgId, removed once the send succeeds.
     */
    internal val uploadProgress = mutableMapOf<String, Int>()
    /**
     * sendOutboxRow removes its id in finally, whether the send succeeded or failed.
     */
    internal val inFlightIds: MutableSet<String> =
        Collections.synchronizedSet(mutableSetOf<String>())

    private var fetchJob: Job? = null
    private var isLoading = false
    /**
     * The highest seq seen. 0 means nothing is loaded, so fetchNewerMessages does nothing.
     */
    internal var lastSeq: Long = 0L

    /**
     * 실시간 메시지를 서버 메시지 목록에 추가.
     * id 또는 clientMsgId가 이미 있으면 무시한다.
     */
    internal fun appendIfNew(msg: ChatMessageResponse, scrollToBottom: Boolean) {
        // Checking the server id and then the clientMsgId keeps a message that arrives both as the
        // send response and live from being added twice.
        if (serverMessages.any { it.id == msg.id }) return
        val clientMsgId = msg.clientMsgId
        if (clientMsgId != null && serverMessages.any { it.clientMsgId == clientMsgId }) return
        serverMessages.add(msg)
        // lastSeq only grows. For example, appending seq 40 after 42 leaves it at 42.
        if (msg.seq > lastSeq) {
            lastSeq = msg.seq
        }
        // This does not rebuild the list, so callers must call rebuildUiList themselves.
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
                // Besides the message, a 423 makes later reads of chatState see ChatReadOnly.
                chatState.value = ChatReadOnly
            }
            429 -> events.tryEmit("잠시 후 다시 시도해 주세요")
            else -> events.tryEmit("전송 실패 — 다시 시도하세요")
        }
    }

    /** 마지막 seq 이후 메시지를 다시 가져온다. 진행 중인 작업은 취소. */
    internal fun fetchNewerMessages() {
        if (lastSeq <= 0L) return
        // Cancelling the earlier fetch keeps two catch-up passes from appending at the same time.
        fetchJob?.cancel(null)
        fetchJob = viewModelScope.launch {
            val missed = loadPageAfterLastSeq()
            // Passing false means catch-up messages do not trigger a scroll.
            missed.forEach { appendIfNew(it, false) }
            rebuildUiList()
        }
    }

    override fun onCleared() {
        if (workPlanId.isNotEmpty()) {
            val service = MqttForegroundService.instance
            if (service != null) {
                val companyId = service.companyId
                if (companyId != null) {
                    // Must match the topic string built in subscribeChatTopic exactly, or the
                    // subscription outlives the screen.
                    val topic = "safeai/$companyId/work-plans/$workPlanId/chat"
                    // The topic leaves chatTopics even when the client is disconnected and no
                    // unsubscribe is sent.
                    service.chatTopics.remove(topic)
                    // Failures are only logged, so clearing still completes.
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
    fun applyMessageEdit(messageId: String, body: String?, editedAt: String?) {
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
        // Reading the fields into locals once gives the whole pass a single view of them.
        val ob = outbox
        // Copying the map keeps the percentages fixed for the whole rebuild.
        val progressMap = uploadProgress.toMap() // 스냅샷
        val srvMsgs = serverMessages
        val selfId = myUserId

        // A reply gets a preview only when its target is among the loaded server messages;
        // otherwise the preview is null.
        val byId = srvMsgs.associateBy { it.id }

        // 서버 메시지 + outbox 메시지 → ChatBubble 변환
        val bubbles = ArrayList<ChatBubble>(srvMsgs.size + ob.size)

        // 서버 메시지 → ChatBubble
        for (msg in srvMsgs) {
            // Parsing tries an offset timestamp first, then an instant ending in Z, then a local
            // date-time taken in ChatTimeFormat.zone. Text none of these accept becomes 0, so that
            // bubble sorts first.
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
                    key = msg.id,
                    seq = msg.seq,
                    senderUserId = msg.senderUserId,
                    senderName = msg.senderName ?: if (msg.msgType == "SYSTEM") "시스템" else "알 수 없음",
                    msgType = msg.msgType,
                    body = msg.body,
                    media = msg.media ?: emptyList(),
                    replyToId = msg.replyToId,
                    replyPreview = msg.replyToId?.let { replyToId ->
                        byId[replyToId]?.let { ReplyPreview(replyToId, it.senderName.orEmpty(), it.body.orEmpty()) }
                    },
                    isDeleted = msg.isDeleted,
                    editedAt = msg.editedAt,
                    createdAtMillis = createdAtMs,
                    isMine = (msg.senderUserId != null && msg.senderUserId == selfId),
                    sendState = MessageStatus.SENT,
                    localUri = null,
                    localFileName = null,
                    progress = null,
                ),
            )
        }

        // outbox → ChatBubble (전송 중/실패)
        for (x in ob) {
            // Outbox bubbles are keyed by clientMsgId with a null seq. After a successful send the
            // row is deleted and the server copy appears in its place.
            bubbles.add(
                ChatBubble(
                    key = x.clientMsgId,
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
                    sendState = if (x.state == "FAILED") MessageStatus.FAILED else MessageStatus.SENDING,
                    localUri = x.localUri,
                    localFileName = x.fileName,
                    progress = progressMap[x.clientMsgId],
                ),
            )
        }

        // 통일 정렬: createdAt, Long 비교
        val sorted = bubbles.sortedWith(compareBy({ it.createdAtMillis }, { it.seq ?: 0L }))

        // 날짜 구분선 + BubbleState 생성
        val finalItems = ArrayList<StreamSession>(sorted.size + 8)
        var lastDateLabel: String? = null
        var grouperLastSender: String? = null

        for ((idx, x) in sorted.withIndex()) {
            val date = Instant.ofEpochMilli(x.createdAtMillis).atZone(ChatTimeFormat.zone).toLocalDate()
            // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday), and % 7 maps Sunday to 0.
            // weekdayLabels therefore needs seven entries starting with Sunday.
            val dayOfWeek = ChatTimeFormat.weekdayLabels[date.dayOfWeek.value % 7]
            val today = LocalDate.now(ChatTimeFormat.zone)
            val dateLabel =
                when (date) {
                    today -> "오늘 ($dayOfWeek)"
                    today.minusDays(1L) -> "어제 ($dayOfWeek)"
                    else -> "${date.year}년 ${date.monthValue}월 ${date.dayOfMonth}일 ($dayOfWeek)"
                }
            // A new day inserts a header and resets grouping, so the first message of each day
            // shows its sender.
            if (dateLabel != lastDateLabel) {
                finalItems.add(DateHeader(dateLabel))
                grouperLastSender = null
                lastDateLabel = dateLabel
            }

            // A system message breaks grouping, so the next message shows its sender again.
            if (x.msgType == "SYSTEM") {
                finalItems.add(Bubble(bubble = x, showSender = false, showTime = false))
                grouperLastSender = null
            } else {
                // Outbox bubbles have no user id and use "나" as their key. An outbox bubble
                // followed by your own server message therefore counts as a sender change.
                val key = x.senderUserId ?: x.senderName
                // The sender shows only on others' messages whose key differs from the previous
                // bubble.
                val showAvatar = !x.isMine && (key != grouperLastSender)

                // 다음 메시지가 같은 발신자·같은 분이면 연속 묶음의 끝이 아님
                val next = sorted.getOrNull(idx + 1)
                // The time shows on the last bubble of a run. It is hidden only when the next
                // bubble has the same key and the same formatTime text; a following system message
                // or the end of the list always shows it.
                val isLast =
                    if (next == null || next.msgType == "SYSTEM") {
                        true
                    } else {
                        val nextKey = next.senderUserId ?: next.senderName
                        val nextSameSender = nextKey == key
                        val sameTime = ChatTimeFormat.formatTime(next.createdAtMillis) == ChatTimeFormat.formatTime(x.createdAtMillis)
                        !(nextSameSender && sameTime)
                    }

                finalItems.add(
                    Bubble(
                        bubble = x,
                        showSender = showAvatar,
                        showTime = isLast,
                    ),
                )
                grouperLastSender = key
            }
        }

        // Assigning once emits the whole new list to collectors.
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
        // Only the first match is replaced.
        val idx = srv.indexOfFirst { it.id == messageId }
        if (idx < 0) return false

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
        // These defaults stay when the cursor lacks the columns. A size of 0 always passes the
        // limit check.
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

        // For example, a 12 MB image is 12582912 bytes, above 10485760, so it is rejected with "최대
        // 10MB".
        if (sizeBytes > maxSize) {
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
        // Only the row is inserted here; this method does not send anything.
        viewModelScope.launch {
            outboxDao.insert(outboxEntity)
        }
    }

    private var readJob: Job? = null

    /**
     * Opens the chat of [planId]: subscribes its MQTT topic, loads the plan state and the latest
     * messages, follows the live flows and the outbox rows of the plan.
     */
    fun open(planId: String) {
        // Reopening the same plan is ignored, so subscriptions and collectors are not started
        // twice.
        if (planId == workPlanId || planId.isEmpty()) return
        workPlanId = planId
        subscribeChatTopic(planId)
        viewModelScope.launch { refreshWorkPlanState(planId) }
        viewModelScope.launch {
            // markRead runs only after syncMessages returns, while the plan-state load runs
            // alongside.
            syncMessages(planId)
            markRead()
        }
        for (case in 3..6) viewModelScope.launch { ChatSyncCoroutine(this@WorkPlanChatViewModel, case).run() }
        viewModelScope.launch { outboxDao.observePending(planId).collect(ChatFlowCollector(this@WorkPlanChatViewModel, 4)) }
    }

    /** Same topic as the one onCleared unsubscribes. */
    private fun subscribeChatTopic(planId: String) {
        // Without a running service or a company id, the topic is neither recorded nor subscribed.
        val service = MqttForegroundService.instance ?: return
        val companyId = service.companyId ?: return
        val topic = "safeai/$companyId/work-plans/$planId/chat"
        // The topic is recorded before the subscribe attempt, even when the client is not
        // connected.
        service.chatTopics.add(topic)
        try {
            val client = service.mqttClient
            if (client != null && client.isConnected) {
                // The 1 here is the MQTT QoS level (at least once).
                client.subscribe(topic, 1)
                Log.d("MqttService", "Chat SUB: $topic")
            }
        } catch (e: Exception) {
            Log.e("MqttService", "subscribeWorkPlanChat failed", e)
        }
    }

    /** Marks the newest message read, 1.2 s after the last call. */
    fun markRead() {
        // Cancelling first leaves at most one pending read job.
        readJob?.cancel()
        readJob = viewModelScope.launch { ChatSyncCoroutine(this@WorkPlanChatViewModel, 2).run() }
    }

    /** Sends [text]: an edit of [editTarget] when given, else a new TEXT message through the outbox. */
    fun send(editTarget: ChatBubble?, text: String, replyTarget: ChatBubble?) {
        // Text that is blank after trimming is ignored for both edits and new messages.
        val body = text.trim()
        if (body.isEmpty()) return
        if (editTarget != null) {
            val previous = editTarget.body.orEmpty()
            // An edit that leaves the text unchanged sends nothing.
            if (previous == body) return
            // The local copy changes before the server call, and editedAt stays null here.
            applyMessageEdit(editTarget.key, body, null)
            viewModelScope.launch { edit(editTarget.key, previous, body) }
            return
        }
        // The remaining outbox fields keep their constructor defaults, so the row has no URI, file
        // name or size.
        val row = ChatOutboxEntity(UUID.randomUUID().toString(), workPlanId, "TEXT", body, replyTarget?.key)
        viewModelScope.launch { outboxDao.insert(row) }
    }

    /** Deletes a message: an unsent one from the outbox, a sent one on the server. */
    fun delete(bubble: ChatBubble) {
        // Anything not SENT (sending or failed) exists only in the outbox, so no server call is
        // made.
        if (bubble.sendState != MessageStatus.SENT) {
            viewModelScope.launch { removeOutboxEntry(bubble.key) }
            return
        }
        // The message is marked deleted locally first. The server delete is sent even when the id
        // is not among the loaded messages.
        if (updateMessageById(bubble.key) { it.copy(isDeleted = true) }) rebuildUiList()
        viewModelScope.launch { deleteOnServer(bubble.key) }
    }

    /**
     * Sends one outbox row; an attachment is uploaded first unless an earlier attempt stored its
     * object key. On success the row is removed, on failure it stays marked FAILED for a retry.
     */
    internal suspend fun sendOutboxRow(entity: ChatOutboxEntity) {
        val size = entity.sizeBytes
        val mimeType = entity.mimeType
        val fileName = entity.fileName
        val type = entity.type
        val clientId = entity.clientMsgId
        try {
            val media = if (type == "TEXT") {
                null
            } else {
                // A stored key means the attachment was already uploaded by an earlier attempt.
                val key = entity.objectKey ?: run {
                    val localFile = LocalFile(
                        Uri.parse(entity.localUri),
                        fileName ?: "file",
                        mimeType ?: "application/octet-stream",
                        size ?: 0L,
                    )
                    val uploaded = repository.uploadMedia(workPlanId, localFile) { fraction ->
                        uploadProgress[clientId] = (fraction * 100).toInt().coerceIn(0, 100)
                        rebuildUiList()
                    }
                    outboxDao.markUploaded(clientId, uploaded)
                    uploaded
                }
                listOf(
                    ChatMediaCreate(
                        key,
                        fileName ?: "file",
                        mimeType ?: "application/octet-stream",
                        size ?: 0L,
                        entity.type,
                    ),
                )
            }
            // Sending the clientMsgId lets the response carry it, so appendIfNew can spot a live
            // duplicate.
            val response = repository.sendMessage(
                workPlanId,
                ChatMessageCreate(entity.clientMsgId, entity.type, entity.body, media, entity.replyToId),
            )
            // The progress and the outbox row are cleared before the server copy is appended,
            // which stops the bubble from showing as both sending and sent.
            uploadProgress.remove(clientId)
            outboxDao.deleteAll(clientId)
            appendIfNew(response, true)
            rebuildUiList()
        } catch (e: HttpException) {
            Log.e("WorkChatVM", "send failed (HTTP " + e.code() + ") type=" + type, e)
            // An HTTP failure shows the mapped message and leaves the row FAILED for a retry.
            handleSendError(e.code())
            outboxDao.updateStatus(clientId, "FAILED")
        } catch (e: Exception) {
            Log.e("WorkChatVM", "send failed type=$type cid=$clientId", e)
            val message = e.message
            // Other failures show the exception text, or a generic text when it has none.
            events.tryEmit("전송 실패: ".plus(message ?: "알 수 없는 오류"))
            outboxDao.updateStatus(clientId, "FAILED")
        } finally {
            inFlightIds.remove(clientId)
        }
    }
}
