/*
 * Serves as a LazyListScope builder block: invoking it registers items.size rows whose content
 * type and content both come from the list captured at construction, and an empty list adds
 * nothing.
 */
package com.jaldatro.safetyai_android.feature.main

import androidx.compose.foundation.lazy.LazyListScope
import com.jaldatro.safetyai_android.feature.cctv.GroupItem
import com.jaldatro.safetyai_android.feature.instruction.InstructionItemContent
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import app.tasks.MultiActionLambda

/**
 * 목록 항목마다 [LazyListScope.items]를 호출합니다. — `0`: 키가 있는 `items(count, key, contentType, itemContent)`, 그 밖: 키 없는 `items(count, contentType, itemContent)`.
 */
internal class WorkPlanListContent(
    private val kind: Int,
    private val items: List<*>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Only kind 0 supplies keys; any other value takes the unkeyed branch.
        if (kind == 0) {
            scope.items(
                count = items.size,
                key = MultiActionLambda(29, LabItemKeyMapper(18), items),
                contentType = GroupItem(items, 21),
                itemContent = InstructionItemContent(items, 3)
            )
        } else {
            // Without keys, Compose tracks rows by position, so reordering items can shift
            // remembered row state.
            scope.items(
                count = items.size,
                contentType = GroupItem(items, 25),
                itemContent = InstructionItemContent(items, 4)
            )
        }
    }
}
