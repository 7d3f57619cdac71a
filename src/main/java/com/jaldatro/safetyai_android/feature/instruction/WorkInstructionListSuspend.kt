/*
 * Wraps a work-instruction fetch for the target item's id as a no-argument suspend call.
 */
package com.jaldatro.safetyai_android.feature.instruction

/** 작업 지시 조회 — [kind] 1 이면 이력(logs), 그 외는 목록(list). */
class WorkInstructionListSuspend(
    val viewModel: InstructionViewModel,
    val target: WorkItem,
    val kind: Int,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val api = viewModel.instructionApi
        // Only kind 1 reads logs; 0 and any other value read the list.
        return when (kind) {
            0 -> api.list(target.id)
            1 -> api.logs(target.id)
            else -> api.list(target.id)
        }
    }
}
