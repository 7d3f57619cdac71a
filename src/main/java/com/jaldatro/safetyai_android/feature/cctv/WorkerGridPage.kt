/*
 * Draws one page of a horizontal pager of camera tiles. It takes this page's slice of the full
 * device list, fills a grid row by row and puts spacers in empty cells. Cards on the pager's
 * current page get isActive true, and every card on other pages gets false. Clicking a card passes
 * that card's device back to onItemClick.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Each page shows eight tiles, laid out in rows of [columns].
@Composable
fun PagerScope.WorkerGridPage(
    items: List<CctvDevice>,
    page: Int,
    columns: Int,
    pagerState: PagerState,
    showLiveBadge: Boolean,
    onItemClick: (CctvDevice) -> Unit,
) {
    // page is the pager index: page 2 shows items 16–23, and the last page may hold fewer
    // than eight.
    val pageItems = items.drop(page * 8).take(8)
    // Pages next to the current one that are composed while scrolling get false here.
    val isActive = pagerState.currentPage == page
    Column(Modifier.fillMaxSize().padding(4.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Integer division: 2 columns give 4 rows of 2, and 4 columns give 2 rows of 4.
        val rows = 8 / columns
        for (r in 0 until rows) {
            // weight(1f) on each row splits the page height equally among the rows.
            Row(Modifier.fillMaxWidth().weight(1f), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                for (c in 0 until columns) {
                    // This index walks the slice row by row; with 2 columns, row 1 column 0 reads
                    // index 2.
                    val cctv = pageItems.getOrNull(r * columns + c)
                    if (cctv == null) {
                        // The weighted spacer keeps empty cells the same size, so a partly filled
                        // last page keeps the grid aligned.
                        Spacer(Modifier.weight(1f).fillMaxHeight())
                    } else {
                        CameraGroupCard(cctv, isActive, !showLiveBadge, Modifier.weight(1f).fillMaxHeight()) { onItemClick(cctv) }
                    }
                }
            }
        }
    }
}
