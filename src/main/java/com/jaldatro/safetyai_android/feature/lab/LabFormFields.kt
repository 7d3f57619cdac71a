/*
 * Builds the Compose pieces for the lab form screens: a tappable select row, a switch that picks
 * among loading, error, empty and real content, a summary of the lab's work kinds, a pinch-zoom
 * image box, and a renderer for one form block. Each function keeps only its own UI state through
 * remember. The caller owns the data and receives every change through callbacks. The two file
 * annotations place these functions in the multifile JVM class LabComposablesKt, so Java callers
 * reach them under that class name.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import theme.AppPalette

/**
 * A labelled row that opens labSelectFieldBody on tap and passes the chosen name up through
 * onSelected. The displayed value is always the caller's value parameter.
 */
@Composable
fun LabSelectField(
    label: String,
    value: String,
    names: List<String>,
    onSelected: (String) -> Unit,
) {
    // Local open flag. It survives recomposition but belongs to this row only, so each
    // LabSelectField opens and closes on its own.
    var open by remember { mutableStateOf(false) }
    if (open) {
        // The first lambda only closes. The second forwards the name and then closes, so a pick
        // both reports and hides in one step.
        labSelectFieldBody(
            label,
            value,
            names,
            { open = false },
            { n ->
                onSelected(n)
                // Closing after onSelected means the caller sees the new value before the body
                // leaves the composition.
                open = false
            },
        )
    }

    // The clickable sits after clip and before padding, so the whole rounded row, padding
    // included, is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .clickable { open = true }
            .padding(horizontal = 12.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(112.dp),
            color = AppPalette.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
        // A blank value, including whitespace only, shows the placeholder text in placeholder
        // colour at normal weight. Any other value is shown semibold on one line, cut with an
        // ellipsis.
        Text(
            text = if (value.isBlank()) "누르면 선택·입력" else value,
            modifier = Modifier.weight(1f),
            color = if (value.isBlank()) AppPalette.textPlaceholder else AppPalette.textValue,
            fontWeight = if (value.isBlank()) FontWeight.Normal else FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
        Icon(
            Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppPalette.textPlaceholder,
        )
    }
    // The divider sits outside the Row, so it spans the full width beneath each field.
    HorizontalDivider(color = AppPalette.divider)
}

/** Shows the first matching state in order; [content] is shown when none applies. */
@Composable
fun LabStateContent(
    loading: Boolean,
    error: String?,
    isEmpty: Boolean,
    emptyTitle: String,
    emptySubtitle: String,
    onRetry: () -> Unit,
    hideTitle: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The checks run in a fixed order: loading wins over error, which wins over isEmpty.
    // Only when all three fail is the caller's content shown.
    if (loading) {
        FullSizeContainerCctv { CircularProgressIndicator() }
    } else if (error != null) {
        FullSizeContainerCctv {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The error text itself is shown. Tapping refresh calls onRetry.
                Text(text = error)
                IconButton(onClick = onRetry) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
            }
        }
    } else if (isEmpty) {
        FullSizeContainerCctv {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // hideTitle suppresses only the title line; the subtitle is always shown in the
                // empty state.
                if (!hideTitle) Text(text = emptyTitle, style = MaterialTheme.typography.titleMedium)
                Text(text = emptySubtitle)
                // loading is false here; the first branch shows the spinner.
                if (loading) CircularProgressIndicator()
            }
        }
    } else {
        // Reached only when loading is false, error is null and isEmpty is false.
        content()
    }
}

/**
 * Shows the lab's work kinds, an optional role line, and a note when there are several kinds.
 */
@Composable
fun LabTypeSummary(kinds: List<String>, myRole: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
    ) {
        Text(
            text = "이 연구실의 TBM 공종",
            color = AppPalette.textPrimary,
            fontSize = 12.sp,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(4.dp))
        // Kinds are joined with " · ": for example ["A", "B"] gives "A · B", and an empty list
        // gives an empty bold line.
        Text(
            text = kinds.joinToString(" · ") { it },
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Null, empty and whitespace-only roles all skip the icon and the text, and their spacer
        // too.
        if (!myRole.isNullOrBlank()) {
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.Info,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = AppPalette.primary,
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = myRole,
                    color = AppPalette.primary,
                    fontSize = 13.sp,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        // One kind or none shows no note. Two or more show it.
        if (kinds.size > 1) {
            Spacer(Modifier.height(6.dp))
            Text(
                text = "공종이 여럿입니다 — 첫 공종의 서식을 표시합니다.",
                color = AppPalette.textNote,
                fontSize = 12.sp,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Shows the image at key in a fixed 460 dp box with pinch-zoom and pan. The box background shows
 * around a fitted image.
 */
@Composable
fun LabPointerBox(
    key: String,
    selected: String,
) {
    // Zoom and pan start over whenever a new image is shown.
    var scale by remember(key) { mutableFloatStateOf(1f) }
    // The offsets are keyed like scale, so a new key resets all three to identity together.
    var offsetX by remember(key) { mutableFloatStateOf(0f) }
    var offsetY by remember(key) { mutableFloatStateOf(0f) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(460.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(AppPalette.surfaceSubtle),
        contentAlignment = Alignment.Center,
    ) {
        // The key string is the image model that AsyncImage loads. selected becomes its content
        // description.
        AsyncImage(
            model = key,
            contentDescription = selected,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offsetX,
                    translationY = offsetY,
                )
                .pointerInput(key) {
                    // Each gesture event multiplies scale and adds the pan in pixels. For example,
                    // zoom steps of 1.2 and then 1.5 give a scale of 1.8. The pointerInput(key)
                    // restart ties this handler to the state remembered for the current key.
                    detectTransformGestures { _, pan, zoom, _ ->
                        scale *= zoom
                        offsetX += pan.x
                        offsetY += pan.y
                    }
                },
            contentScale = ContentScale.Fit,
        )
    }
}

/** A "text" block is one multi-line input; any other block gets one single-line input per field. */
@Composable
fun LabFormBlockItem(
    block: LabFormBlock,
    values: Map<String, String>,
    onValueChange: (String, String) -> Unit,
) {
    // Renders one form block. Values are read from the caller's map and edits go back as (key,
    // text) pairs, so the caller must update the map for the text to change.
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)) {
        // A blank title is skipped along with its 8 dp spacer, so no empty gap appears.
        if (!block.title.isBlank()) {
            Text(
                text = block.title,
                color = AppPalette.textPrimary,
                lineHeight = 18.sp,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.height(8.dp))
        }
        // The type match is exact and case-sensitive. Only "text" gets a single box keyed by
        // block.key, falling back to 4 lines when minLines is null.
        if (block.type == "text") {
            OutlinedTextField(
                value = values[block.key] ?: "",
                onValueChange = { onValueChange(block.key, it) },
                modifier = Modifier.fillMaxWidth(),
                minLines = block.minLines ?: 4,
            )
        } else {
            // Each field's value comes from the map first, then from defaultValue, then from "".
            // For example, with no entry in the map and a default of "0", the box shows "0", but
            // nothing is reported until the user edits it.
            for (field in block.fields) {
                // Copying the values into locals lets the null checks below smart-cast them to
                // non-null inside the slot lambdas.
                val suffix = field.suffix
                val supportingText = field.supportingText
                OutlinedTextField(
                    value = values[field.key] ?: field.defaultValue ?: "",
                    onValueChange = { onValueChange(field.key, it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    label = { Text(field.label) },
                    suffix = if (suffix == null) null else {
                        { Text(suffix) }
                    },
                    supportingText = if (supportingText == null) null else {
                        { Text(supportingText) }
                    },
                    singleLine = block.type != "text",
                )
            }
        }
    }
}
