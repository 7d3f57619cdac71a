/*
 * Drives the app-update UI from a Hilt-provided UpdateViewModel. The view model's infoState
 * carries the offer and its errorState carries the download state. UpdateScreen shows at most one
 * dialog, and a download dialog takes precedence over an offer. UpdateBanner covers the whole
 * screen, but only while a mandatory offer exists.
 */
package com.jaldatro.safetyai_android.feature.update

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.update.DownloadStatus

/**
 * The update dialogs (UpdateScreen.UpdateBody): a download in progress or failed takes precedence
 * over an offer; an offer asks to install now or, when optional, later.
 */
@Composable
fun UpdateScreen() {
    val viewModel: UpdateViewModel = hiltViewModel()
    val offer = viewModel.infoState.collectAsState().value
    val download = viewModel.errorState.collectAsState().value
    // Any download state wins; the early return below keeps the offer dialog from stacking on top
    // of it.
    if (download != null) {
        if (download.status == DownloadStatus.FAILED) {
            // Each action is remembered per view model, so recompositions reuse the same callback
            // object.
            val dismiss = remember(viewModel) { UpdateActions(viewModel, 0) }
            AlertDialog(
                onDismissRequest = { dismiss() },
                confirmButton = { TextButton(onClick = remember(viewModel) { UpdateActions(viewModel, 3) }::invoke) { Text("확인") } },
                title = { Text("업데이트에 실패했습니다") },
                text = { UpdateProgressContent(download, 0) },
            )
        } else {
            // A running download has a no-op dismiss and no buttons, so the user cannot close it
            // until the download state changes.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {},
                title = { UpdateProgressContent(download, 1) },
                text = { UpdateProgressContent(download, 2) },
            )
        }
        return
    }
    // Without a download or an offer, nothing is drawn.
    if (offer == null) return
    AlertDialog(
        // A mandatory offer can't be dismissed; an optional one is postponed.
        onDismissRequest = { if (!offer.mandatory) viewModel.postponeUpdate() },
        confirmButton = { TextButton(onClick = remember(viewModel) { UpdateActions(viewModel, 2) }::invoke) { Text("지금 설치") } },
        dismissButton = { RequiredUpdateContent(offer, viewModel, 1) },
        title = { UpdateStatusContent(offer, 0) },
        text = { UpdateStatusContent(offer, 1) },
    )
}

/**
 * Covers the screen while a mandatory update is offered (UpdateScreen.UpdateOverlay); draws
 * nothing otherwise.
 */
@Composable
fun UpdateBanner(modifier: Modifier?) {
    val viewModel: UpdateViewModel = hiltViewModel()
    // Draws nothing when there is no offer, or when the offer is optional.
    val offer = viewModel.infoState.collectAsState().value ?: return
    if (!offer.mandatory) return
    // A null modifier falls back to a plain Modifier; fillMaxSize with the background colour hides
    // whatever is drawn underneath.
    Surface((modifier ?: Modifier).fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        RequiredUpdateContent(offer, viewModel, 0)
    }
}
