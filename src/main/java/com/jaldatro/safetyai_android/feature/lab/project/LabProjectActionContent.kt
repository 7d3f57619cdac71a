/*
 * Renders the lab project screen's action controls and forwards taps to LabProjectViewModel. The
 * full-width primary button calls startCreate, and the icon button calls reload. The primary
 * button's label comes from LabProjectActionNewCheckButton, which reads documentType from the view
 * model during composition.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

@Composable
fun LabProjectActionContent(viewModel: LabProjectViewModel) {
    // Button content runs in a RowScope, so the icon and text emitted by
    // LabProjectActionNewCheckButton are laid out side by side.
    Button(
        onClick = viewModel::startCreate,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ThemeTokens.colors.primary,
            contentColor = ThemeTokens.colors.onPrimary,
        ),
    ) {
        LabProjectActionNewCheckButton(viewModel)
    }
}

@Composable
fun LabProjectActionRefreshButton(viewModel: LabProjectViewModel) {
    // The icon comes from the shared refreshActionContent lambda and has no content description.
    IconButton(
        onClick = viewModel::reload,
        content = refreshActionContent,
    )
}

@Composable
fun LabProjectActionNewCheckButton(viewModel: LabProjectViewModel) {
    Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(19.dp))
    // Only the exact string "CHECKLIST" selects the checklist label. Any other value, including a
    // different letter case, falls back to the meeting-minutes label.
    Text(
        text = if (viewModel.documentType == "CHECKLIST") {
            "새 체크리스트"
        } else "새 회의록",
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(start = 8.dp),
    )
}

/** The refresh button's icon. */
val refreshActionContent: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, contentDescription = null) }
