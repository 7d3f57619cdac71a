/*
 * Compose pieces for a lab screen: a camera tile that plays a live stream only after the user taps
 * play, a muted title text, several box wrappers that size their content, and a lazy list of
 * catalog sections. CameraItem keys its playback flag to the camera id, so a tile bound to a new
 * camera starts stopped. CameraGridPanel walks LabCatalog group by group and shows each section as
 * a button labelled through EmptyStateTitle. Tapping a button toggles that section's group in a
 * local expansion map, resets the details flag and hands the section to onSelect.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse
import com.jaldatro.safetyai_android.feature.cctv.WhepVideoTile as StreamTile
import app.stream.StreamTarget
import app.theme.ThemeTokens

@Composable
internal fun CameraItem(camera: LabCameraResponse, isConnected: Boolean) {
    // The flag starts from isConnected only when camera.id first appears or changes. Because
    // remember is keyed on the id alone, a later change to isConnected for the same camera does
    // not reset it.
    val enabled = remember(camera.id) { mutableStateOf(isConnected) }
    DisposableEffect(camera.id) {
        // When the item leaves composition or camera.id changes, the flag is set false, turning
        // this state object back to the stopped state.
        onDispose { enabled.value = false }
    }
    Column {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(6.dp))
                .background(Color.Black)
        ) {
            val key = camera.streamKey
            // The live stream is only shown once playback is enabled and a stream key exists
            if (enabled.value && !key.isNullOrBlank()) {
                // The target is built from the non-blank stream key plus the camera's device id
                // and id. The third argument is the fixed string "low".
                StreamTile(
                    StreamTarget(key, camera.deviceId, camera.id),
                    Modifier.fillMaxSize(),
                    "low"
                )
            } else {
                // Tapping only flips the local flag. If streamKey is null or blank, the play
                // button stays because the condition above still fails.
                IconButton(onClick = { enabled.value = true }) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The label falls back in order: the name, then "CH" plus the channel number
            // (channelNo 3 gives "CH3"), then a fixed default label.
            val label = camera.name ?: camera.channelNo?.let { "CH$it" } ?: "카메라"
            // Weight 1f gives the label the remaining row width, so the AI badge keeps its space
            // while a long name is cut to one line with an ellipsis.
            Text(
                label,
                modifier = Modifier.weight(1f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            if (camera.aiEnabled) {
                Text(
                    "AI",
                    color = ThemeTokens.palette.accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

@Composable
fun EmptyStateTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 12.dp, top = 2.dp),
        color = ThemeTokens.palette.mutedText,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun FullSizeBox(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
    }
}

@Composable
fun FullSizeFrame(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
    }
}

@Composable
fun FixedHeightBox(content: @Composable () -> Unit) {
    // Full width with a fixed 320dp height, whatever the content's own size.
    Box(modifier = Modifier.fillMaxWidth(1f).height(320.dp)) {
        content()
    }
}

@Composable
fun PaddedFullSizeBox(padding: PaddingValues, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
        content()
    }
}

@Composable
internal fun CameraGridPanel(
    catalog: LabCatalog,
    forms: Map<*, *>,
    results: Map<*, *>,
    records: List<*>,
    running: Boolean,
    onSelect: (Any?) -> Unit,
    onFormChange: (Any?, Any?) -> Unit,
    onResultChange: (Any?, Any?) -> Unit,
    onRun: () -> Unit
) {
    // The first section of the first group (or of group 1) starts expanded
    val expanded = remember {
        // Built once, since remember has no keys, so later catalog changes do not reset it. If
        // sectionIds is empty, group 1 is looked up instead, and nothing is marked when that group
        // has no sections.
        mutableStateMapOf<Any?, Boolean>().also { map ->
            val firstGroup = catalog.sectionIds().firstOrNull()
            val firstSection = catalog.sectionsOf(firstGroup ?: 1).firstOrNull()
            if (firstSection != null) {
                map[firstSection.group] = true
            }
        }
    }
    val showDetails = remember { mutableStateOf(false) }
    // A single PaddingValues value pads all four sides of the list content by 100dp.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(100.dp)) {
        for (group in catalog.sectionIds()) {
            items(catalog.sectionsOf(group)) { section ->
                val isExpanded = expanded[section.group] == true
                // The click toggles the isExpanded value read at composition. Sections sharing a
                // group value share one entry, so toggling one toggles them all.
                TextButton(onClick = {
                    expanded[section.group] = !isExpanded
                    showDetails.value = false
                    onSelect(section)
                }) {
                    EmptyStateTitle(section.group)
                }
            }
        }
    }
}
