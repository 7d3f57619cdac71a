/*
 * Renders the two pieces of the required-update prompt for an AppUpdateOffer. Selector 0 draws a
 * row with the version label and an install button. Any other selector draws only a later button,
 * and only when the offer is not mandatory. Both buttons send their clicks through a remembered
 * UpdateActions built from the handler.
 */
package com.jaldatro.safetyai_android.feature.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.update.AppUpdateOffer

@Composable
fun RequiredUpdateContent(state: AppUpdateOffer, handler: UpdateViewModel, selector: Int) {
    // Selector 0 is the banner row; every other selector value is treated alike by the else
    // branch.
    if (selector == 0) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "필수 업데이트 ${state.version}",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodyMedium
            )
            // remember keyed on handler reuses one UpdateActions across recompositions and builds
            // a new one only when a different handler arrives; its invoke becomes the click
            // lambda.
            TextButton(
                onClick = remember(handler) { UpdateActions(handler, 4) }::invoke,
                content = { Text("설치") }
            )
        }
    } else if (!state.mandatory) {
        TextButton(
            onClick = remember(handler) { UpdateActions(handler, 1) }::invoke,
            content = { Text("나중에") }
        )
    }
}
