package com.jaldatro.safetyai_android.feature.instruction

import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageBroadcastRequest
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageSaveRequest
import java.time.LocalDate

/**
 * 관리자 메시지 요청 — 인자로 받은 구역 ID 에 대해 [kind] 에 따라 동작한다.
 * 0 = 전체 발송, 1 = 삭제([input] 은 삭제 대상), 그 외 = 오늘 날짜로 저장.
 */
class ManagerMessageSuspend(
    val viewModel: InstructionViewModel,
    val input: String,
    val kind: Int,
) : suspend (String) -> Any? {

    override suspend fun invoke(zoneId: String): Any? {
        val api = viewModel.instructionApi
        return when (kind) {
            0 -> api.broadcast(zoneId, ManagerMessageBroadcastRequest(input.trim().toString()))
            // Delete sends input untrimmed, because it names the target; broadcast and save trim
            // it.
            1 -> api.delete(zoneId, input)
            else -> {
                val message = input.trim().toString()
                // The save date is today in InstructionViewModel.ZONE, not the device zone, in ISO
                // yyyy-MM-dd form.
                val date = LocalDate.now(InstructionViewModel.ZONE).toString()
                api.save(zoneId, ManagerMessageSaveRequest(message, date))
            }
        }
    }
}
