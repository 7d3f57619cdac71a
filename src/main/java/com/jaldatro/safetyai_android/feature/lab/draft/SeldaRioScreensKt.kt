/*
 * Renders an editable lab form screen and its read-only sections from the nested map data held by
 * SeldaRioViewModel, and converts plain Kotlin maps and lists into org.json values. LabFormScreen
 * collects the view model's state flows, loads the record, and lays out a save status bar followed
 * by the sections in a fixed order. Each section is an extension on the view model, so it reads
 * `form` directly and returns without drawing anything when its data is empty. Edits go back
 * through view model calls such as updateText, toggleChecked and setCheckpointStatus, never
 * straight into the map. The screen flushes the view model when it leaves composition and shows a
 * blocking dialog whenever a conflict is present.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import theme.AppColors

@Composable
fun BulletText(text: String) {
    // The marker has a fixed 12dp width, so bullet texts line up at the same start position
    // whatever glyph is used.
    Row {
        Text("\u00b7", Modifier.width(12.dp), color = AppColors.textSecondary, fontSize = 13.sp)
        Text(text, color = AppColors.textPrimary, fontSize = 13.sp)
    }
}

@Composable
fun TableCell(text: String, widthFraction: Float, color: Color, emphasized: Boolean) {
    // fillMaxWidth(widthFraction) sizes against the width offered to this cell; in a Row each
    // unweighted child is offered only what earlier children left, so fractions 0.5 and 0.5 give
    // 50% and then 25% of the row.
    Text(
        text,
        Modifier.fillMaxWidth(widthFraction),
        color = color,
        fontSize = 13.sp,
        fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Medium,
    )
}

@Composable
fun SeldaRioViewModel.CheckpointSection(readOnly: Boolean) {
    // Checkpoints whose category equals this string are left out here and are shown by
    // RecordSection instead; the two filters split one list with no overlap.
    val items = form.maps("form.checkpoints").filter { it["category"] != "\uae30\ub85d\u00b7\uad00\ub9ac" }
    if (items.isEmpty()) return
    SectionCard("Check Point") {
        // Each checkpoint gets its own O and X chips; the selected one is the chip whose label
        // equals the item's status, and a null status selects neither.
        items.forEach { item ->
            val status = item["status"]
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(item["item"]?.toString().orEmpty(), color = AppColors.textPrimary, fontSize = 14.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The whole item map is passed back so the view model can find the entry; with
                    // readOnly true the chips ignore clicks.
                    ToggleChip("O", status == "O", readOnly) { setCheckpointStatus(item, "O") }
                    ToggleChip("X", status == "X", readOnly) { setCheckpointStatus(item, "X") }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabFormScreen(
    projectId: String,
    recordId: String,
    onBack: () -> Unit,
    viewModel: SeldaRioViewModel = hiltViewModel(),
) {
    // Every flow is collected as Compose state, so any emission from the view model recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsState()
    val saveBar by viewModel.saveBar.collectAsState()
    val conflict by viewModel.conflict.collectAsState()
    val pendingCount by viewModel.pendingCount.collectAsState()
    val isSubmitting by viewModel.isSubmitting.collectAsState()
    // rememberSaveable keeps the confirm dialog open across configuration changes and process
    // recreation.
    var showSubmitConfirm by rememberSaveable { mutableStateOf(false) }

    // Keyed on both ids, so the record loads again when either id changes, and not on every
    // recomposition.
    LaunchedEffect(projectId, recordId) {
        viewModel.load(recordId, projectId)
    }
    // flush runs once, when the screen leaves composition, so edits not yet saved get a final
    // chance to be written.
    DisposableEffect(Unit) {
        onDispose { viewModel.flush() }
    }

    // The locked flag drives both the submit button and the readOnly arguments of the editable
    // sections below.
    val locked = saveBar.status == SaveStatus.LOCKED
    val form = viewModel.form
    // Required checkpoints with no status block submission; with three required items and one
    // still unset the list has one entry and the button is disabled. This check covers every
    // checkpoint, including the category that CheckpointSection hides.
    val missingRequired = form.maps("form.checkpoints").filter { it["required"] == true && it["status"] == null }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(form.string("form.title")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            Button(
                onClick = { showSubmitConfirm = true },
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                enabled = !locked && missingRequired.isEmpty(),
            ) {
                Text("\uc81c\ucd9c")
            }
        },
        containerColor = AppColors.background,
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // pendingCount only changes the label for one status; see SaveStatusBar.
            SaveStatusBar(saveBar, pendingCount)
            if (isSubmitting) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            }
            // Sections draw in this order, and any that has no data renders nothing, so the
            // spacing closes up.
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                viewModel.InstructionSection(locked)
                viewModel.ProcedureSection()
                viewModel.CheckpointSection(locked)
                viewModel.PostingSection(locked)
                viewModel.RecordSection()
                viewModel.LawRequirementSection()
                viewModel.LawsSection()
                viewModel.ResultSection()
            }
        }
        // Confirming closes the dialog before calling submit, so a second tap cannot start another
        // submission from the same dialog.
        if (showSubmitConfirm) {
            AlertDialog(
                onDismissRequest = { showSubmitConfirm = false },
                confirmButton = {
                    TextButton(onClick = {
                        showSubmitConfirm = false
                        viewModel.submit()
                    }) {
                        Text("\uc81c\ucd9c")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showSubmitConfirm = false }) {
                        Text("\ucde8\uc18c")
                    }
                },
                text = { Text("\uc81c\ucd9c\ud560\uae4c\uc694?") },
            )
        }
    }

    // The conflict dialog sits outside the Scaffold and is shown whenever the flow holds a value;
    // it goes away only when a resolve call clears that value.
    conflict?.let {
        ConflictDialog(it, viewModel::resolveKeepMine, viewModel::resolveTakeServer)
    }
}

@Composable
fun TableHeaderCell(text: String, widthFraction: Float) {
    Text(
        text,
        Modifier.fillMaxWidth(widthFraction),
        color = AppColors.textPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * InstructionSection uses the same card styling as SectionCard but adds no title row.
 */
@Composable
fun SeldaRioViewModel.InstructionSection(readOnly: Boolean) {
    val form = form
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            TitledText("\uc791\uc5c5\uba85", form.string("form.title"))
            // Reads from the nested path and falls back to the top-level one; see FormTextField
            // for how the path is chosen.
            FormTextField("\uc791\uc5c5 \ub0b4\uc6a9", readOnly, "form.form.instruction", "form.instruction")
        }
    }
}

@Composable
fun SeldaRioViewModel.FormTextField(
    label: String,
    readOnly: Boolean,
    path: String,
    fallbackPath: String,
    legacyPath: String? = null,
) {
    // resolvedPath is used both to read and to write, so the value shown and the value updated
    // always refer to the same key.
    val resolvedPath = form.resolvePath(path, fallbackPath)
    // A blank value at resolvedPath falls back to legacyPath, and then to an empty string when no
    // legacy path is given.
    val text = form.string(resolvedPath).ifBlank {
        legacyPath?.let { form.string(it) } ?: ""
    }
    // Every keystroke writes the full text to resolvedPath, so a value shown from legacyPath is
    // copied into resolvedPath on the first edit.
    OutlinedTextField(
        value = text,
        onValueChange = { updateText(resolvedPath, it) },
        modifier = Modifier.fillMaxWidth(),
        readOnly = readOnly,
        label = { Text(label) },
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = AppColors.surface,
            unfocusedContainerColor = AppColors.surface,
            focusedBorderColor = AppColors.primary,
            unfocusedBorderColor = AppColors.border,
        ),
    )
}

@Composable
fun SaveStatusBar(bar: SaveBarState, pendingCount: Int, modifier: Modifier = Modifier) {
    // Statuses are matched by their declaration order.
    val status = bar.status.ordinal
    // Ordinal 3 gets warning colors, 4 and 6 share danger colors, 5 gets muted colors, and every
    // other ordinal gets the primary accent.
    val accent = when (status) {
        3 -> AppColors.warning
        4, 6 -> AppColors.danger
        5 -> AppColors.textMuted
        else -> AppColors.primary
    }
    val container = when (status) {
        3 -> AppColors.warningContainer
        4, 6 -> AppColors.dangerContainer
        5 -> AppColors.surfaceVariant
        else -> AppColors.surface
    }
    // IntrinsicSize.Min gives the row a definite height from its content, which lets the 3dp
    // accent stripe fill the full height with fillMaxHeight.
    Row(
        Modifier
            .fillMaxWidth()
            .background(container)
            .height(IntrinsicSize.Min)
    ) {
        Box(
            Modifier
                .width(3.dp)
                .fillMaxHeight()
                .background(accent)
        )
        Column(
            Modifier
                .weight(1f)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Ordinals 3 to 6 show an icon; all others show a small filled dot in the accent
                // color.
                when (status) {
                    3 -> Icon(Icons.Filled.CloudOff, null, Modifier.size(14.dp), tint = accent)
                    4, 6 -> Icon(Icons.Filled.Error, null, Modifier.size(15.dp), tint = accent)
                    5 -> Icon(Icons.Filled.Lock, null, Modifier.size(14.dp), tint = accent)
                    else -> Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(accent)
                    )
                }
                val label = when (status) {
                    // For ordinal 3 the label includes the pending count only when it is above
                    // zero; with zero the other text is used.
                    3 -> if (pendingCount > 0) {
                        "\uc804\ud30c \uc5c6\uc74c \u2014 ${pendingCount}\uac74 \ub300\uae30"
                    } else {
                        "\uc804\ud30c \uc5c6\uc74c \u2014 \uc801\uc5b4 \ub450\uc5c8\uc2b5\ub2c8\ub2e4"
                    }
                    4 -> "\uc800\uc7a5\ud558\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4"
                    5 -> "\uc77d\uae30 \uc804\uc6a9"
                    6 -> "\uc800\uc7a5\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4"
                    else -> "\uc791\uc131\uc911"
                }
                Text(
                    label,
                    Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Ordinals 0, 1 and 2 add a trailing tag on the right; the other ordinals add
                // nothing there.
                when (status) {
                    0 -> Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(Icons.Filled.CheckCircle, null, Modifier.size(14.dp), tint = AppColors.success)
                        Text(
                            "\uc800\uc7a5\ub428",
                            color = AppColors.success,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    1 -> StatusTag("\uace7 \uc800\uc7a5")
                    2 -> StatusTag("\uc800\uc7a5 \uc911")
                }
            }
            // A non-blank message takes priority; otherwise the last-saved time is shown with a
            // prefix, and with neither the detail line is omitted.
            val detail = bar.message.ifBlank {
                bar.lastSavedAt.takeIf { it.isNotBlank() }?.let { "\ub9c8\uc9c0\ub9c9 \uc800\uc7a5 $it" } ?: ""
            }
            if (detail.isNotBlank()) {
                // The detail is capped at two lines and cut off with an ellipsis.
                Text(
                    detail,
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

@Composable
fun ConflictDialog(conflict: ConflictInfo?, onKeepMine: () -> Unit, onTakeServer: () -> Unit) {
    // The dismiss request does nothing, so back presses and outside taps cannot close the dialog;
    // the user must choose one of the two actions.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = onKeepMine) {
                Text("\ub0b4 \uc791\uc131 \uc720\uc9c0")
            }
        },
        dismissButton = {
            TextButton(onClick = onTakeServer) {
                Text("\uc11c\ubc84 \ub0b4\uc6a9 \ubc1b\uae30")
            }
        },
        title = { Text("\ucda9\ub3cc") },
        text = { Text(conflict?.message.orEmpty()) },
        containerColor = AppColors.surface,
        titleContentColor = AppColors.textPrimary,
        textContentColor = AppColors.textPrimary,
    )
}

@Composable
fun SeldaRioViewModel.LawsSection() {
    // Non-list values give an empty list, and null entries are dropped before display.
    val laws = (form.value("form.form.laws") as? List<*>)?.mapNotNull { it?.toString() } ?: emptyList()
    if (laws.isEmpty()) return
    SectionCard("\uad00\ub828 \ubc95\ub839") {
        laws.forEach { BulletText(it) }
    }
}

@Composable
fun TitledText(label: String, value: String) {
    Row(verticalAlignment = Alignment.Top) {
        // The 62dp label width matches ApprovalRow, so labels and values line up across sections.
        Text(label, Modifier.width(62.dp), color = AppColors.textSecondary, fontSize = 13.sp)
        Text(value, color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SeldaRioViewModel.PostingSection(readOnly: Boolean) {
    // The resolved path is kept and passed to toggleChecked, so toggles write back to the same
    // list that was read.
    val path = form.resolvePath("form.form.posting", "form.posting")
    val items = form.maps(path)
    if (items.isEmpty()) return
    // The title shows the checked count over the total; with 2 of 5 items checked it ends in "2 /
    // 5".
    val checked = items.count { it["checked"] == true }
    SectionCard("\uac8c\uc2dc \u00b7 \ubd80\ucc29 \u00b7 \uc774\uc0c1\uc720\ubb34  $checked / ${items.size}") {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Items are addressed by list index, so toggleChecked depends on the list order
            // staying the same between render and click.
            items.forEachIndexed { index, item ->
                ToggleChip(item["name"]?.toString().orEmpty(), item["checked"] == true, readOnly) {
                    toggleChecked(path, index)
                }
            }
        }
    }
}

@Composable
fun SeldaRioViewModel.ProcedureSection() {
    // Entries that are not maps are dropped, and steps are numbered from 1 by their position in
    // the list.
    val procedures = (form.value("form.procedures") as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
    if (procedures.isEmpty()) return
    // Hazards are looked up by the step's "step" value, so steps with no matching key show no
    // bullets.
    val stepHazards = form.value("form.form.step_hazards") as? Map<*, *> ?: emptyMap<Any?, Any?>()
    SectionCard("\uc791\uc5c5\uc808\ucc28\uc640 \uc704\ud5d8\uc694\uc778") {
        procedures.forEachIndexed { index, step ->
            TitledText("${index + 1}", step["step"]?.toString().orEmpty())
            (stepHazards[step["step"]] as? List<*>)?.forEach { BulletText(it.toString()) }
        }
    }
}

@Composable
fun SeldaRioViewModel.RecordSection() {
    // These are exactly the checkpoints CheckpointSection leaves out, shown here read-only as
    // label and raw status.
    val checkpoints = form.maps("form.checkpoints").filter { it["category"] == "\uae30\ub85d\u00b7\uad00\ub9ac" }
    val records = (form.value("form.form.records") as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
    // The card is drawn when either list has content.
    if (checkpoints.isEmpty() && records.isEmpty()) return
    SectionCard("\uae30\ub85d \u00b7 \uad00\ub9ac") {
        checkpoints.forEach {
            TitledText(it["item"]?.toString().orEmpty(), it["status"]?.toString().orEmpty())
        }
        records.forEach { BulletText(it["name"]?.toString().orEmpty()) }
    }
}

@Composable
fun SeldaRioViewModel.LawRequirementSection() {
    val requirements =
        (form.value("form.form.law_requirements") as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
    if (requirements.isEmpty()) return
    SectionCard("\uc548\uc804\ubc95\ub839 \uc694\uad6c\uc0ac\ud56d") {
        requirements.forEach {
            TitledText(it["law"]?.toString().orEmpty(), it["requirement"]?.toString().orEmpty())
        }
    }
}

@Composable
fun SectionCard(title: String, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            content()
        }
    }
}

@Composable
fun SeldaRioViewModel.ResultSection() {
    // Nothing is drawn until the approval flow holds a record.
    val record: LabRecordResponse = approval.collectAsState().value ?: return
    SectionCard("\uacb0\uc7ac") {
        // The row counts as done only when confirmedAt is present, whether or not confirmedBy is
        // set.
        ApprovalRow("\uacb0\uc7ac\uc790", record.confirmedBy, record.confirmedAt, record.confirmedAt != null)
    }
}

@Composable
fun ApprovalRow(label: String, name: String?, date: String?, done: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(62.dp), color = AppColors.textSecondary, fontSize = 13.sp)
        if (done) {
            Icon(Icons.Filled.CheckCircle, null, Modifier.size(15.dp), tint = AppColors.success)
            // The date is cut to 16 characters and its 'T' replaced by a space, so a value shaped
            // "YYYY-MM-DDTHH:MM:SS" becomes "YYYY-MM-DD HH:MM"; null parts are skipped before
            // joining.
            val info = listOfNotNull(name, date?.take(16)?.replace('T', ' ')).joinToString(" \u00b7 ")
            Text(
                info.ifBlank { "\uc644\ub8cc" },
                Modifier.padding(start = 6.dp),
                color = AppColors.success,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        } else {
            Text("\ub300\uae30", color = AppColors.textMuted, fontSize = 13.sp)
        }
    }
}

@Composable
fun ToggleChip(label: String, selected: Boolean, locked: Boolean, onClick: () -> Unit) {
    // Clipping before background gives rounded corners, and clickable comes before padding so the
    // whole chip, padding included, takes taps.
    Text(
        label,
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) AppColors.success else AppColors.surfaceVariant)
            .clickable(enabled = !locked, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 7.dp),
        color = if (selected) AppColors.onSuccess else AppColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun StatusTag(text: String) {
    // StatusTag is a small rounded label used for the transient save states in SaveStatusBar.
    Text(
        text,
        Modifier
            .clip(RoundedCornerShape(5.dp))
            .background(AppColors.surfaceVariant)
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = AppColors.textSecondary,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * JSONException is declared because org.json's put calls can throw it, for example on non-finite
 * numbers.
 */
@Throws(JSONException::class)
fun Any?.toJsonValue(): Any {
    // Null becomes JSONObject.NULL so it appears as an explicit JSON null instead of dropping the
    // key or array slot.
    if (this == null) return JSONObject.NULL
    if (this is Map<*, *>) {
        val json = JSONObject()
        // Keys are converted with toString, so two keys with the same text collapse into one, and
        // the later put wins.
        for ((key, value) in this) {
            json.put(key.toString(), value.toJsonValue())
        }
        return json
    }
    // Lists recurse item by item; for example a map with "a" mapped to a list of 1 and null yields
    // {"a":[1,null]}.
    if (this is List<*>) {
        val array = JSONArray()
        for (item in this) {
            array.put(item.toJsonValue())
        }
        return array
    }
    // Any other value, such as a string, number or boolean, is returned unchanged for org.json to
    // handle.
    return this
}
