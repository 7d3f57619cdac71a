/*
 * Holds the video-push top bar that other screens embed. It formats the state's elapsedSeconds
 * into a clock string and passes both the text and the whole state to StreamStatusBadge beside the
 * title. @JvmStatic also lets Java callers reach it as a static method.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import rennevia.RenneViaUiState

/** Video-push pieces other screens embed. */
object RenneViaScreens {
    /** Top bar with back, the "영상 전송" title and the live status badge (elapsed time, REC). */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun RenneViaTopBar(onBack: () -> Unit, state: RenneViaUiState) {
        val elapsed = state.elapsedSeconds
        val hours = elapsed / 3600
        // The hours field appears only from one hour up: 3725 s gives "1:02:05", while 125 s gives
        // "02:05". In the short branch, % 3600 changes nothing because elapsed is already under an
        // hour.
        val text = if (hours > 0) "%d:%02d:%02d".format(hours, elapsed % 3600 / 60, elapsed % 60)
        else "%02d:%02d".format(elapsed % 3600 / 60, elapsed % 60)
        TopAppBar(
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("영상 전송")
                    // The badge gets the state so it can decide what to show; this bar only
                    // supplies the formatted time.
                    StreamStatusBadge(state, text, Modifier.padding(start = 8.dp))
                }
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "뒤로")
                }
            },
        )
    }
}
