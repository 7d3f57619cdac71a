/*
 * Shared Compose pieces for screens: centered message layouts, a loading spinner, a top bar with a
 * back button, a search field, a press-and-hold confirm chip, selectable option rows, and a
 * dropdown that opens a searchable bottom sheet. The dropdown builds its sheet from
 * showSearchField and showSelectableOption, and showSectionHeader uses handleBackPress as its
 * navigation icon, so changes to those helpers affect both callers. Two plain functions build
 * strings: a status label from a ChatSource code, and a display name that falls back to the email
 * text before '@'. Each composable keeps only its own remembered state; nothing is shared between
 * them.
 */
package app.ui.common

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette
import kotlinx.coroutines.launch
import app.ui.common.WorkPlanStatus as ChatSource

/**
 * Fills the available space and centers an icon, a title and an optional subtitle; a null subtitle
 * drops both its spacer and its text, but an empty string is still laid out, unlike the blank
 * check in showTitleWithOptionalAction.
 */
@Composable
fun showTitleWithSubtitle(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = ColorPalette.textHint
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = title,
                color = ColorPalette.textPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            if (subtitle != null) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = subtitle,
                    color = ColorPalette.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * Centered title with an optional subtitle and an optional text button with a fixed label; the
 * button and its spacer appear only when action is non-null, and tapping the button calls action
 * directly.
 */
@Composable
fun showTitleWithOptionalAction(
    title: String,
    subtitle: String? = null,
    action: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = ColorPalette.textEmphasis,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            // Blank or null subtitles are skipped, so whitespace-only text never adds a gap.
            if (!subtitle.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = subtitle,
                    color = ColorPalette.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            if (action != null) {
                Spacer(modifier = Modifier.height(12.dp))
                TextButton(onClick = action) {
                    Text(text = "다시 시도")
                }
            }
        }
    }
}

/**
 * Full-size box with a centered primary-colored spinner, for use while content loads.
 */
@Composable
fun showProgressIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = ColorPalette.primary,
            strokeWidth = 3.dp
        )
    }
}

/**
 * Primary-colored top bar whose navigation slot is always the back button from handleBackPress;
 * trailing fills the actions slot and defaults to nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showSectionHeader(
    title: String,
    trailing: @Composable RowScope.() -> Unit = {}
) {
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = { handleBackPress() },
        actions = trailing,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ColorPalette.primary,
            navigationIconContentColor = ColorPalette.onPrimary,
            titleContentColor = ColorPalette.onPrimary
        )
    )
}

/**
 * Single-line, full-width text field with a search icon; the caller owns query and must feed
 * onQueryChange back into it, and a null placeholder leaves the placeholder slot empty.
 */
@Composable
fun showSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String?,
    modifier: Modifier = Modifier
) {
    TextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { placeholder?.let { Text(it) } },
        leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
        singleLine = true
    )
}

/**
 * Chip that fires onConfirmed only after being held for holdDurationMillis, with a fill that grows
 * across it as a countdown; a short tap does nothing.
 */
@Composable
fun showConfirmableItem(
    icon: ImageVector,
    title: String,
    tone: Color,
    holdDurationMillis: Long,
    modifier: Modifier,
    onConfirmed: () -> Unit,
) {
    // Fill fraction from 0 to 1; drawBehind reads it on every frame, so the fill redraws as the
    // animation runs without recomposing.
    val progress = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    // Gates drawing of the fill so that a progress value left over after release is never shown.
    var isHolding by remember { mutableStateOf(false) }
    // The gesture block lives on across recompositions, so it calls the latest callback through this.
    val currentOnConfirmed by rememberUpdatedState(onConfirmed)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(tone.copy(alpha = 0.12f))
            .drawBehind {
                // Fill grows from the start edge while the item is held down
                if (isHolding) {
                    // Fill width is the chip width times progress, e.g. a 200 px chip at progress
                    // 0.25 draws a 50 px band.
                    drawRect(
                        color = tone.copy(alpha = 0.2f),
                        size = Size(size.width * progress.value, size.height)
                    )
                }
            }
            .pointerInput(holdDurationMillis) {
                // Each press starts the fill animation in a separate job, then suspends in
                // tryAwaitRelease; releasing or cancelling cancels the job, so an early release
                // stops animateTo before the haptic and callback run. If the hold lasts the full
                // duration, the callback has already run and the cancel does nothing. pointerInput
                // is keyed on holdDurationMillis, so a new duration restarts this detector.
                detectTapGestures(
                    onPress = {
                        isHolding = true
                        val job = scope.launch {
                            // Restarts from empty on each press, even if a reset from the previous
                            // release has not run yet.
                            progress.snapTo(0f)
                            progress.animateTo(
                                targetValue = 1f,
                                animationSpec = tween(holdDurationMillis.toInt(), easing = LinearEasing)
                            )
                            // Runs only when animateTo finishes without cancellation, i.e. the
                            // press lasted the whole duration.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            currentOnConfirmed()
                        }
                        tryAwaitRelease()
                        job.cancel()
                        isHolding = false
                        scope.launch { progress.snapTo(0f) }
                    }
                )
            }
            .padding(10.dp, 6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = tone
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = title,
                color = tone,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Full-width clickable row; when selected it gets a tinted background, bold primary title and a
 * trailing check icon.
 */
@Composable
fun showSelectableOption(
    title: String,
    subtitle: String?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) ColorPalette.primary.copy(alpha = 0.1f) else ColorPalette.surface)
            .clickable(onClick = onClick)
            .padding(12.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text column take the remaining width, pushing the check icon to the
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = if (selected) ColorPalette.primary else ColorPalette.textPrimary,
                fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = ColorPalette.textSecondary,
                    fontSize = 12.sp
                )
            }
        }
        if (selected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ColorPalette.primary
            )
        }
    }
}

/**
 * Labeled field showing the selected item's label, or the placeholder when selectedItem is null;
 * tapping it opens a full-height bottom sheet listing items, filtered by an optional search field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> showDropdownSelector(
    title: String,
    items: List<T>,
    selectedItem: T?,
    itemLabel: (T) -> String,
    itemSubtitle: (T) -> String? = { null },
    onSelect: (T) -> Unit,
    placeholder: String,
    searchPlaceholder: String?,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Local open/closed flag for the sheet; it is not hoisted, so the caller cannot open or close
    // the sheet.
    var expanded by remember { mutableStateOf(false) }
    // Search text for the sheet; it is cleared on every close path so the list starts unfiltered
    // the next time it opens.
    var query by remember { mutableStateOf("") }
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 6.dp),
            color = ColorPalette.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ColorPalette.surface)
                .clickable { expanded = true }
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Single line with ellipsis so a long label does not push the arrow icon out of the
            // row.
            Text(
                text = selectedItem?.let(itemLabel) ?: placeholder,
                modifier = Modifier.weight(1f),
                color = if (selectedItem != null) ColorPalette.textPrimary else ColorPalette.textHint,
                fontSize = 15.sp,
                fontWeight = if (selectedItem != null) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = ColorPalette.textSecondary
            )
        }
        HorizontalDivider(color = ColorPalette.divider)
    }
    // The sheet is composed only while expanded, so its state is recreated on each open.
    if (expanded) {
        // Dismissing by swipe or scrim tap closes the sheet and clears the query without calling
        // onSelect.
        ModalBottomSheet(
            onDismissRequest = {
                expanded = false
                query = ""
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = ColorPalette.surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = title,
                    color = ColorPalette.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                // Without a search placeholder no field is shown, query stays empty and every item
                // is listed.
                if (searchPlaceholder != null) {
                    showSearchField(
                        query = query,
                        onQueryChange = { query = it },
                        placeholder = searchPlaceholder
                    )
                }
                // A blank query keeps all items; otherwise the trimmed query must appear in the
                // label, case-insensitively, e.g. query " ab " matches a label "Cab" but not "a
                // b".
                val filtered = items.filter {
                    query.isBlank() || itemLabel(it).contains(query.trim(), ignoreCase = true)
                }
                // Selection is marked by equals against selectedItem; choosing a row reports it
                // through onSelect, then closes the sheet and resets the query.
                filtered.forEach { item ->
                    showSelectableOption(
                        title = itemLabel(item),
                        subtitle = itemSubtitle(item),
                        selected = item == selectedItem,
                        onClick = {
                            onSelect(item)
                            expanded = false
                            query = ""
                        }
                    )
                }
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Back arrow button that forwards clicks to the back dispatcher of the nearest owner; with no
 * owner in composition the dispatcher is null and clicks do nothing.
 */
@Composable
fun handleBackPress(
    modifier: Modifier = Modifier,
    contentColor: Color = LocalContentColor.current,
) {
    // Read at composition, so the button uses whichever owner encloses it where it is placed.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    IconButton(
        onClick = { backDispatcher?.onBackPressed() },
        modifier = modifier
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            tint = contentColor
        )
    }
}

/**
 * Small tinted pill for a status code; the label and color come from the ChatSource entry resolved
 * from text.
 */
@Composable
fun showStatusBadge(
    text: String,
    modifier: Modifier = Modifier,
) {
    val source = ChatSource.fromCode(text)
    // Codes that resolve to UNKNOWN render nothing at all, so callers need not filter them first.
    if (source == ChatSource.UNKNOWN) {
        return
    }
    Text(
        text = source.label,
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(source.color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = source.color,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium
    )
}

/**
 * Returns null for any status whose entry is not one of the two listed ordinals; otherwise returns
 * the entry's label, plus " · " and the first 10 characters of subtitle when those exist.
 */
fun buildStatusLabel(status: String, subtitle: String?): String? {
    val ordinal = ChatSource.fromCode(status).ordinal
    // Only the entries at ordinals 5 and 6 get a dated label
    if (ordinal != 5 && ordinal != 6) {
        return null
    }
    // Keeps the first 10 characters only if subtitle has at least 10, e.g. "abcdefghijXYZ" gives
    // "abcdefghij", while "short" or null gives null and no suffix.
    val safeDate = subtitle?.take(10)?.takeIf { it.length == 10 }
    return ChatSource.fromCode(status).label + (safeDate?.let { " · $it" } ?: "")
}

/**
 * Picks the text shown as a user's name: the trimmed name when usable, else the part of email
 * before '@', else a fixed fallback string.
 */
fun displayNameOrFallback(name: String?, email: String?): String {
    val clean = name?.trim()
    return when {
        // A name that is null, empty or whitespace, or that trims to "-", counts as missing.
        clean.isNullOrEmpty() || clean == "-" -> {
            // substringBefore returns the whole string when there is no '@', so "xyz" stays "xyz";
            // a null email, or one whose part before '@' trims to empty, falls through to the
            // fixed string.
            email?.substringBefore('@')?.trim().orEmpty().ifEmpty { null } ?: "이름 미등록"
        }
        else -> clean
    }
}
