package com.jaldatro.safetyai_android.feature.approval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.home.TaskItemCard
import com.jaldatro.safetyai_android.feature.home.Tile

/** 승인 요청 목록의 한 항목. item 종류별로 카드를 고른다 */
@Composable
fun LazyItemScope.ApprovalListContent(
    items: ArrayList<ApprovalItem>,
    index: Int,
    viewModel: ApprovalViewModel,
    expandedIds: State<Set<String>>,
    approveTarget: MutableState<ApprovalItem?>,
    detailTarget: MutableState<StartApproval?>,
) {
    val item = items[index]
    // Expansion is looked up by item.key, so it follows the item rather than its position; only
    // StopApproval cards toggle it.
    val expanded = expandedIds.value.contains(item.key)
    when (item) {
        is StopApproval ->
            WelneVanCard(
                item,
                expanded,
                { viewModel.toggleExpanded(item.key) },
                { approveTarget.value = item },
            )
        is StartApproval ->
            WorkPlanCard(
                item,
                expanded,
                { detailTarget.value = item },
                { approveTarget.value = item },
            )
    }
}

/** 홈 화면 타일 그리드의 한 항목 */
@Composable
fun LazyGridItemScope.HomeTileContent(
    tiles: List<Tile>,
    index: Int,
    launchEnabled: State<Boolean>,
    onLaunch: (Tile) -> Unit,
    homeViewModel: HomeViewModel,
    blockedTile: MutableState<Tile?>,
) {
    val tile = tiles[index]
    TaskItemCard(
        tile,
        {
            // launchEnabled is read when the card is clicked, not when it is composed, so the
            // current value decides. A blocked tap stores the tile in blockedTile instead of
            // launching it.
            if (launchEnabled.value) {
                onLaunch(tile)
            } else {
                blockedTile.value = tile
            }
        },
        { homeViewModel.refresh() },
    )
}
