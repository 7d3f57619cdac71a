/*
 * Fills the top app bar's action row with up to three controls: a badge shown only while
 * showLoading is true, then two icon buttons, one calling onBackClick and one using a handler
 * built around uiState.
 */
package com.jaldatro.safetyai_android.feature.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.jaldatro.safetyai_android.feature.lab.BooleanStateSetter

@Composable
fun RowScope.MainTopAppBarContent(
    showLoading: Boolean,
    titleResId: Int,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit,
    uiState: MutableState<Boolean>
) {
    if (showLoading) {
        UnreadBadge(
            count = titleResId,
            onClick = onRefresh
        )
    }
    IconButton(
        onClick = onBackClick,
        content = MainComposables.ContentLambda8
    )
    // remember keeps one handler across recompositions, so the button gets a stable onClick.
    val onClick = remember { BooleanStateSetter(11, uiState) }
    IconButton(
        onClick = onClick,
        content = MainComposables.ContentLambda9
    )
}
