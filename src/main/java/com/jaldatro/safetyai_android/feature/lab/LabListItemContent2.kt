package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.feature.auth.AuthButtonContent
import app.theme.ThemeTokens

/**
 * Action item of the lab list. [variant] 0 is the full-width primary button,
 * 1 an outlined button followed by a divider, any other value the outlined button alone.
 */
fun LabListItemContent2(
    variant: Int,
    onAction: () -> Unit,
    busy: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    when (variant) {
        // Padding sits before height, so the visible button is 50dp tall inside an 82dp slot (16 +
        // 50 + 16).
        0 -> Button(
            onClick = onAction,
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(50.dp),
            enabled = !busy,
        ) {
            // The button stays disabled while busy, so a second tap cannot start another save.
            AuthButtonContent(busy = busy, text = "저장하고 계속하기", loading = "저장하는 중...")
        }

        // The divider sits outside the Column, so it spans the full width without the 16dp side
        // padding.
        1 -> {
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
            ) {
                // With Start alignment the outlined button keeps its own width instead of
                // stretching.
                OutlinedButton(onClick = onAction, enabled = !busy) {
                    AuthButtonContent(busy = busy, text = "조치 완료 처리", loading = "처리하는 중...")
                }
            }
            HorizontalDivider(color = ThemeTokens.palette.divider)
        }

        else -> Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 12.dp),
        ) {
            OutlinedButton(onClick = onAction, enabled = !busy) {
                AuthButtonContent(busy = busy, text = "반려하기", loading = "처리하는 중...")
            }
        }
    }
}

/**
 * Shorthand for variant 0, the primary save button.
 */
fun LabListItemContent2(
    onAction: () -> Unit,
    busy: Boolean,
): @Composable LazyItemScope.() -> Unit = LabListItemContent2(0, onAction, busy)
