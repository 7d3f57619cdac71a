/*
 * Picks one UI piece by an integer kind and passes each the same text and no-argument callback.
 * Kinds 0 and 4 are built here: 0 is a dismissible message row and 4 is a top app bar whose back
 * arrow invokes the callback. Kind 1 shows an error banner with a fixed title and the text as its
 * detail. Kinds 2, 3 and 5 hand both values to screens from other features. Any other value,
 * including negative ones, falls through to InstructionListScreen.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.feature.lab.ErrorBanner
import com.jaldatro.safetyai_android.feature.lab.draft.DraftDetailScreen
import com.jaldatro.safetyai_android.feature.lab.draft.DraftEditScreen
import com.jaldatro.safetyai_android.feature.tbm.TbmOrchestratorScreen
import com.jaldatro.safetyai_android.feature.workplan.InstructionListScreen
import theme.AppPalette

/**
 * TopAppBar in kind 4 is an experimental Material3 API, so the opt-in is required for this
 * function to compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InstructionContentLambda2(
    kind: Int,
    text: String,
    content: () -> Unit
) {
    when (kind) {
        0 -> {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all width left after the close button, so long
                // messages wrap instead of pushing the button out of the row.
                Text(text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                // Tapping close calls content, the same callback every other kind receives.
                TextButton(onClick = content) { Icon(Icons.Filled.Close, contentDescription = null) }
            }
        }

        1 -> {
            // The title string is fixed here; text becomes the banner's second argument and
            // content its third.
            ErrorBanner("불러오지 못했습니다", text, content)
        }

        2 -> {
            DraftDetailScreen(text, content)
        }

        3 -> {
            DraftEditScreen(text, content)
        }

        4 -> {
            // Colors are pinned to AppPalette background and onBackground so the bar blends with
            // the screen instead of using the theme's default container color.
            TopAppBar(
                title = { Text(text) },
                navigationIcon = {
                    IconButton(onClick = content) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppPalette.background,
                    navigationIconContentColor = AppPalette.onBackground,
                    titleContentColor = AppPalette.onBackground
                )
            )
        }

        5 -> {
            TbmOrchestratorScreen(text, content)
        }

        else -> {
            // Reached for every kind outside 0 to 5.
            InstructionListScreen(text, content)
        }
    }
}
