/*
 * Maps an index to the text label drawn inside a work status button, so callers choose a label by
 * number.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

/** Label content of the work status buttons, picked by [index]; other indexes draw nothing. */
@Composable
fun RowScope.ActionButtonLambda(
    index: Int,
) {
    // Index 1 alone takes the info color and index 0 alone a 16sp size; the other labels use Text
    // defaults.
    when (index) {
        0 -> {
            Text("작업 재개 요청", fontWeight = FontWeight.Bold, fontSize = 16.sp)
        }
        1 -> {
            Text("중지 요청", color = ThemeTokens.palette.info, fontWeight = FontWeight.Bold)
        }
        2 -> {
            Text("취소")
        }
        3 -> {
            Text("요청")
        }
        4 -> {
            Text("취소")
        }
        5 -> {
            Text("다시 시도")
        }
    }
}
