/*
 * Renders an SOS payload as composable content, either through PayloadSection or as a full-width
 * column holding the optional message and the coordinates. The payload and kind are fixed at
 * construction, so every invocation draws the same payload.
 */
package com.jaldatro.safetyai_android.feature.sos

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.core.mqtt.SosPayload

/**
 * The single-argument constructor gives kind 1, which draws the column below. The two-argument one
 * gives kind 0, which delegates to SosScreens' PayloadSection.
 */
class SosPayloadLambda : @Composable () -> Unit {
    @JvmField
    val kind: Int

    @JvmField
    val payload: SosPayload

    constructor(payload: SosPayload) {
        kind = 1
        this.payload = payload
    }

    constructor(payload: SosPayload, unused: Int) {
        kind = 0
        this.payload = payload
    }

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> PayloadSection(payload)
            else -> {
                run {
                    // Column showing the optional message followed by the location
                    val modifier = Modifier
                    // The column spans the full width, but only the message text is centered; the
                    // location text keeps the default alignment.
                    val columnModifier = modifier.fillMaxWidth(1.0f)
                    Column(columnModifier) {
                    val message = payload.message
                    // With no message, neither the message text nor its 8 dp spacer is drawn, so
                    // the location line is the column's only child.
                    if (message == null) {
                    } else {
                        val messageColor = Color.White.copy(alpha = 0.9f)
                        val messageStyle = MaterialTheme.typography.bodyLarge
                        Text(message, color = messageColor, textAlign = TextAlign.Center, style = messageStyle)
                        Spacer(modifier.height(8.dp))
                    }
                    // Always drawn: latitude and longitude are inserted as-is by the string
                    // template, separated by a comma, in white at 0.7 alpha, dimmer than the
                    // message at 0.9.
                    Text("위치: ${payload.locationLat}, ${payload.locationLng}",
                        color = Color.White.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
