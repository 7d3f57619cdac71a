/*
 * Supplies LazyListScope extensions that turn a list into one lazy-list entry per element, each
 * drawn by a feature's card or row composable. Most wrap the typed callback in a no-argument
 * lambda bound to that element, so the card only reports a click. labFormItems instead hands
 * onAction through unchanged. The row-style lists for safety videos and lab forms add a divider
 * after each element, while card lists do not. No call passes a key, so entries are identified by
 * their position.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.chat.ChatListItem
import com.jaldatro.safetyai_android.feature.chat.ChatListItemContent
import com.jaldatro.safetyai_android.feature.edu.SafetyVideoRow
import com.jaldatro.safetyai_android.feature.lab.LabFormItem
import com.jaldatro.safetyai_android.feature.lab.LabFormRow
import com.jaldatro.safetyai_android.feature.lab.LabOverviewCard
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectCard
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordCard
import com.jaldatro.safetyai_android.feature.tbm.TbmWorkPlanCard
import theme.AppColors

internal fun LazyListScope.workPlanItems(
    plans: List<WorkPlanResponse>,
    onSelect: (WorkPlanResponse) -> Unit,
) {
    items(plans) { plan ->
        WorkPlanCard(plan, { onSelect(plan) })
    }
}

internal fun LazyListScope.chatItems(
    chats: List<ChatListItem>,
    onSelect: (ChatListItem) -> Unit,
) {
    // Chat entries get their clickable full-width Card here, so a tap anywhere on the card selects
    // the item.
    items(chats) { item ->
        Card(modifier = Modifier.fillMaxWidth().clickable { onSelect(item) }) {
            ChatListItemContent(item)
        }
    }
}

internal fun LazyListScope.safetyVideoItems(
    videos: List<SafetyVideoResponse>,
    onSelect: (SafetyVideoResponse) -> Unit,
) {
    items(videos) { video ->
        SafetyVideoRow(video, { onSelect(video) })
        // The divider follows every video row, including the last one.
        HorizontalDivider(color = AppColors.Divider)
    }
}

internal fun LazyListScope.labOverviewItems(
    overviews: List<LabOverviewResponse>,
    onSelect: (LabOverviewResponse) -> Unit,
) {
    items(overviews) { overview ->
        LabOverviewCard(overview, { onSelect(overview) })
    }
}

internal fun LazyListScope.labFormItems(
    forms: List<LabFormItem>,
    onAction: (LabFormItem) -> Unit,
) {
    // LabFormRow receives the raw onAction callback, so that composable decides when to call it
    // and with which form.
    items(forms) { form ->
        LabFormRow(form, onAction)
        HorizontalDivider(color = AppColors.Divider)
    }
}

internal fun LazyListScope.labProjectItems(
    projects: List<LabProjectResponse>,
    onSelect: (LabProjectResponse) -> Unit,
) {
    items(projects) { project ->
        LabProjectCard(project, { onSelect(project) })
    }
}

internal fun LazyListScope.labRecordItems(
    records: List<LabRecordResponse>,
    onSelect: (LabRecordResponse) -> Unit,
) {
    items(records) { record ->
        LabRecordCard(record, { onSelect(record) })
    }
}

/**
 * This takes the same WorkPlanResponse list as workPlanItems but draws each plan with
 * TbmWorkPlanCard.
 */
internal fun LazyListScope.tbmWorkPlanItems(
    plans: List<WorkPlanResponse>,
    onSelect: (WorkPlanResponse) -> Unit,
) {
    items(plans) { plan ->
        TbmWorkPlanCard(plan, { onSelect(plan) })
    }
}
