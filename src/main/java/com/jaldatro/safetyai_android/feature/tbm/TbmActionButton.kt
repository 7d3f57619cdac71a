/*
 * Fills a button row with an 18dp icon, an 8dp gap and a semibold label, switching the icon and
 * text on the done and loading flags. As a RowScope extension it can only be called inside a Row,
 * such as a Button's content.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.CheckCircle

/**
 * Button content: state icon and label, or a reading text while loading.
 */
@Composable
fun RowScope.TbmActionButton(
    label: String,
    done: Boolean,
    loading: Boolean,
) {
    Icon(
        imageVector = if (done) Icons.Filled.CheckCircle else Icons.AutoMirrored.Filled.VolumeUp,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
    )
    Spacer(Modifier.width(8.dp))
    // Loading wins over done for the text only: with both true, the check icon shows beside the
    // loading text, while done alone appends the completed suffix to the label.
    Text(
        text = if (loading) "읽는 중..." else if (done) "$label (완료)" else label,
        fontWeight = FontWeight.SemiBold,
    )
}
