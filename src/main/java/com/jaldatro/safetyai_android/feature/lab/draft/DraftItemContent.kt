/*
 * Renders one LazyColumn item by its position in items, with kind deciding how elements are read.
 * Kind 0 casts each element to DraftDiff and draws a three-cell row; any other kind casts to
 * LabProjectMember and draws memberAvatar. The items list must hold only the type its kind
 * expects, or the cast throws.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectMember
import com.jaldatro.safetyai_android.feature.lab.project.memberAvatar
import app.theme.ThemeTokens
import app.seldario.DraftDiff

/** items — 데이터 + kind. itemContent invoke에서 적절한 UI 렌더. */
class DraftItemContent(private val kind: Int, private val items: ArrayList<*>) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val d = items[index] as DraftDiff
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 8.dp)) {
                    // Weights 0.32, 0.34 and 0.34 match the header cells in DraftScreenContent,
                    // and only the mine cell passes true.
                    TableCell(d.label, 0.32f, ThemeTokens.palette.live, false)
                    TableCell(d.server, 0.34f, ThemeTokens.palette.error, false)
                    TableCell(d.mine, 0.34f, ThemeTokens.palette.error, true)
                }
            }
            else -> {
                val m = items[index] as LabProjectMember
                memberAvatar(m)
            }
        }
    }
}
