/*
 * Renders the tile at index as a TaskItemCard. Its first callback either launches the tile or,
 * when launching is disabled, stores it in blockedTile. Its second callback refreshes
 * HomeViewModel.
 */
package com.jaldatro.safetyai_android.feature.approval

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.home.TaskItemCard
import com.jaldatro.safetyai_android.feature.home.Tile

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
    // index must be within tiles, or this throws IndexOutOfBoundsException.
    val tile = tiles[index]
    TaskItemCard(
        tile,
        {
            // This is read when the callback runs, not at composition, so the current value
            // decides.
            if (launchEnabled.value) {
                onLaunch(tile)
            } else {
                blockedTile.value = tile
            }
        },
        { homeViewModel.refresh() },
    )
}
