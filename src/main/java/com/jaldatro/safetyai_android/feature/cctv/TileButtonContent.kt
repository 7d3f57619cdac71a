/*
 * Supplies the inner content for three row-based buttons, each reading a MutableState handed in by
 * its caller, so the content recomposes whenever that state changes. The view-mode button pairs an
 * icon with a fixed label: a grid icon for mode 1, otherwise a list icon that is built lazily and
 * kept in a file-level variable. The media toggle and scenario step buttons render text only.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import icons.gridViewIcon
import theme.AppColors

// Built once, on first use.
private var viewListIcon: ImageVector? = null

/**
 * Builds a 24 by 24 list icon filled black; autoMirror lets Compose flip it horizontally in
 * right-to-left layouts.
 */
private fun buildViewListIcon(): ImageVector = ImageVector.Builder(
    name = "AutoMirrored.Filled.ViewList",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = true
).apply {
    addPath(
        pathData = PathBuilder().apply {
            // The path draws three 4-wide squares at x 3 to 7 and three 13-wide bars at x 8 to 21,
            // each square and bar pair covering rows y 10 to 14, 15 to 19 and 5 to 9.
            moveTo(3f, 14f)
            horizontalLineToRelative(4f)
            verticalLineToRelative(-4f)
            horizontalLineTo(3f)
            verticalLineTo(14f)
            close()
            moveTo(3f, 19f)
            horizontalLineToRelative(4f)
            verticalLineToRelative(-4f)
            horizontalLineTo(3f)
            verticalLineTo(19f)
            close()
            moveTo(3f, 9f)
            horizontalLineToRelative(4f)
            verticalLineTo(5f)
            horizontalLineTo(3f)
            verticalLineTo(9f)
            close()
            moveTo(8f, 14f)
            horizontalLineToRelative(13f)
            verticalLineToRelative(-4f)
            horizontalLineTo(8f)
            verticalLineTo(14f)
            close()
            moveTo(8f, 19f)
            horizontalLineToRelative(13f)
            verticalLineToRelative(-4f)
            horizontalLineTo(8f)
            verticalLineTo(19f)
            close()
            moveTo(8f, 5f)
            verticalLineToRelative(4f)
            horizontalLineToRelative(13f)
            verticalLineTo(5f)
            horizontalLineTo(8f)
            close()
        }.nodes,
        fill = SolidColor(Color.Black)
    )
}.build()

@Composable
fun RowScope.ViewModeButtonContent(viewMode: MutableState<Int>) {
    // Only mode 1 gets the grid icon; every other value, including 0 or a negative, falls through
    // to the list icon.
    val icon = if (viewMode.value == 1) {
        gridViewIcon()
    } else {
        // The first list-mode composition builds the vector and stores it, and later compositions
        // reuse that stored instance.
        viewListIcon ?: buildViewListIcon().also { viewListIcon = it }
    }
    Icon(icon, null, Modifier.size(18.dp))
    Spacer(Modifier.width(4.dp))
    Text("보기변경", fontSize = 13.sp, fontWeight = FontWeight.Medium)
}

@Composable
fun RowScope.MediaToggleButtonContent(showingVideos: MutableState<Boolean>) {
    Text(if (showingVideos.value) "사진 보기" else "동영상 보기")
}

@Composable
fun RowScope.ScenarioStepButtonContent(scenario: MutableState<ScenarioUiState>) {
    // currentStepIndex is zero-based while the display is one-based, so index 2 of 5 steps reads
    // 3/5.
    Text(
        "단계 " + (scenario.value.currentStepIndex + 1) + "/" + scenario.value.steps.size,
        color = AppColors.accent,
        fontWeight = FontWeight.SemiBold
    )
}
