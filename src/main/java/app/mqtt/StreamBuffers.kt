/*
 * Holds the hot flows that MQTT callbacks push into and screens collect from, each buffer paired
 * with a read-only view. Producers use tryEmit, which never suspends. With no replay, values
 * emitted while nobody collects are lost, and values that overflow a lagging collector's extra
 * buffer are dropped. onChatPayload sends each chat envelope to a type-specific flow and also to
 * the general event flow.
 */
package app.mqtt

import android.util.Log
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChatMqttEnvelope
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** 스트림별 공유 버퍼와 그 읽기 전용 뷰. */
internal class StreamBuffers(private val moshi: Moshi) {
    val pendingBuffer = MutableSharedFlow<PendingApproval>(
        extraBufferCapacity = 64,
    )
    val pendingFlow: SharedFlow<PendingApproval> = pendingBuffer.asSharedFlow()

    val statusBuffer = MutableSharedFlow<ApprovalStatusEvent>(
        extraBufferCapacity = 32,
    )
    val statusFlow: SharedFlow<ApprovalStatusEvent> = statusBuffer.asSharedFlow()

    val eventBuffer = MutableSharedFlow<ChatEvent>(
        extraBufferCapacity = 32,
    )
    val eventFlow: SharedFlow<ChatEvent> = eventBuffer.asSharedFlow()

    val errorBuffer = MutableSharedFlow<ServerSystemErrorEvent>(
        extraBufferCapacity = 4,
    )
    val errorFlow: SharedFlow<ServerSystemErrorEvent> = errorBuffer.asSharedFlow()

    private val messageBuffer = MutableSharedFlow<ChatMessageResponse>(extraBufferCapacity = 64)
    /** New chat messages from every subscribed work-plan chat topic. */
    val messageFlow: SharedFlow<ChatMessageResponse> = messageBuffer.asSharedFlow()

    private val editBuffer = MutableSharedFlow<EditedEvent>(extraBufferCapacity = 32)
    val editFlow: SharedFlow<EditedEvent> = editBuffer.asSharedFlow()

    private val removedIdBuffer = MutableSharedFlow<String>(extraBufferCapacity = 32)
    /** Ids of messages deleted by their sender. */
    val removedIdFlow: SharedFlow<String> = removedIdBuffer.asSharedFlow()

    /**
     * There is room for one pending signal, so extra connects that arrive before a collector takes
     * it are dropped rather than queued.
     */
    private val readyBuffer = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits each time the MQTT connection comes up, so screens can fetch what they missed. */
    val readyFlow: SharedFlow<Unit> = readyBuffer.asSharedFlow()

    fun onConnected() {
        readyBuffer.tryEmit(Unit)
    }

    /** Parses one chat envelope from `safeai/{company}/work-plans/{workPlanId}/chat`. */
    fun onChatPayload(workPlanId: String, payload: String) {
        // Parse errors are logged; both a parse error and a null adapter result end the call with
        // nothing emitted.
        val envelope = runCatching { moshi.adapter(ChatMqttEnvelope::class.java).fromJson(payload) }
            .onFailure { Log.w("MqttService", "chat envelope parse failed: ${it.message}") }
            .getOrNull() ?: return
        // A missing type counts as a new message, and edits or deletions without a messageId emit
        // nothing here.
        when (envelope.type) {
            "edited" -> envelope.messageId?.let {
                editBuffer.tryEmit(EditedEvent(it, envelope.body, envelope.editedAt))
            }
            "deleted" -> envelope.messageId?.let { removedIdBuffer.tryEmit(it) }
            else -> envelope.message?.let { messageBuffer.tryEmit(it) }
        }
        // Every parsed envelope also yields a general event, whose id comes from messageId or else
        // the embedded message and may be null.
        val messageId = envelope.messageId ?: envelope.message?.id
        eventBuffer.tryEmit(ChatEvent(workPlanId, envelope.type ?: "message", messageId))
    }
}
