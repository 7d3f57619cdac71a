package app.mqtt

import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** 스트림별 공유 버퍼와 그 읽기 전용 뷰. */
internal class StreamBuffers(private val moshi: Moshi) {
    /**
     * No replay: items emitted while nothing collects are lost. Extra capacity lets tryEmit
     * succeed until that many items wait for slow collectors.
     */
    val pendingBuffer = MutableSharedFlow<PendingApproval>(
        extraBufferCapacity = 64,
    )
    /**
     * Read-only view, so collectors cannot emit into the buffer.
     */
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
}
