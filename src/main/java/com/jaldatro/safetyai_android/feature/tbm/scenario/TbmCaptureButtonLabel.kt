/*
 * Button contents for the two camera actions, evidence capture and extra capture, each a camera
 * emoji with a Korean caption.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val tbmEvidenceCaptureButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "📷 증빙 촬영")
}

internal val tbmExtraCaptureButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = "📷 추가 촬영")
}
