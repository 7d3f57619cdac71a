/*
 * Builds small callbacks and lazy-list content for the chat's pickers and camera capture. Each
 * handler wraps a caller's callback and also resets a shared MutableState, either the flag that
 * shows a picker or the pending photo file. The row handler hides the picker before calling
 * onSelect, while the profile handler calls onSelect first.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.io.File

fun LazyListScope.quickPickerItems(
    pickerState: State<QuickPickerState>,
    onSelect: (QuickPickerOption) -> Unit
) {
    val options = pickerState.value.options
    // Rows are keyed by option id, so ids must be unique within options, because Compose rejects
    // duplicate keys in one list.
    items(options, key = { it.id }) { option ->
        QuickPickerOptionRow(option, onSelect)
    }
}

fun quickWorkProfileActionHandler(
    onSelect: (String) -> Unit,
    showPicker: MutableState<Boolean>
): (String) -> Unit = {
    onSelect(it)
    showPicker.value = false
}

fun quickWorkRowSelectHandler(
    onSelect: (Map<String, String>) -> Unit,
    showPicker: MutableState<Boolean>
): (Map<String, String>) -> Unit = { row ->
    showPicker.value = false
    onSelect(row)
}

/**
 * The pending file is cleared after every result, including a cancelled or empty capture, so a
 * later result cannot reuse a stale file.
 */
fun photoCaptureResultHandler(
    onPhotoCaptured: (File) -> Unit,
    pendingPhotoFile: MutableState<File?>
): (Boolean) -> Unit = { success ->
    val file = pendingPhotoFile.value
    // Only hand over a photo that was actually written
    if (success && file != null && file.exists() && file.length() > 0L) {
        onPhotoCaptured(file)
    }
    pendingPhotoFile.value = null
}
