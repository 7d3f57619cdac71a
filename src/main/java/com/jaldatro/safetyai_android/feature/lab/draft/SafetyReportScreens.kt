/*
 * Draws a five-step Compose wizard for filling in a lab safety report draft. Each field reads its
 * value from viewModel.draftForm and writes changes back through viewModel.updateForm or through
 * row-level callbacks. SeldaRioScreen keeps the current step and the leave-dialog flag in
 * rememberSaveable state and picks which section composables to show for that step. It passes the
 * draft's LOCKED status down to every section as readOnly. Sections wrap their fields in
 * ReportSectionCard and reuse small shared widgets that disable input when readOnly is true. The
 * screen loads the draft when its ids change, flushes the view model when it leaves composition,
 * and shows ConflictDialog while the view model exposes a conflict.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import theme.AppColors

/**
 * Each pair is the stored code and the chip label. DailyFocusSection writes the code into
 * daily_focus.accident_type, and the list order is the order of the chips.
 */
val injuryTypes = listOf(
    "ELEC" to "감전",
    "EXPLO" to "폭발",
    "BURN" to "화상",
    "SUFFOC" to "질식",
    "ETC" to "기타",
)

@Composable
fun DraftActionButton(text: String, onClick: () -> Unit) {
    // Filling the width lets the two buttons in the bottom bar each take half, because each one
    // sits in a weight(1f) Box.
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text)
    }
}

@Composable
fun WorkAssignSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("① 업무분담 확인") {
        // Each entry is a map, and only its name is shown. The assignment list is display-only
        // here; the only editable part is the work_assign_note field below it.
        val roles = viewModel.draftForm.getList("work_assign")
        roles.forEach { role ->
            val name = role["name"]?.toString() ?: "-"
            Text(name, color = AppColors.textPrimary, fontSize = 14.sp)
        }
        TextInputField("업무분담", "work_assign_note", viewModel, readOnly, minLines = 2)
    }
}

@Composable
fun CheckRow(label: String, checked: Boolean, readOnly: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = { if (!readOnly) onCheckedChange(it) },
            enabled = !readOnly,
        )
        Text(label, color = AppColors.textPrimary, fontSize = 14.sp)
    }
}

@Composable
fun CheckCardRow(
    title: String,
    subtitle: String?,
    checked: Boolean,
    readOnly: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.background)
            .clickable(enabled = !readOnly) { onCheckedChange(!checked) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { if (!readOnly) onCheckedChange(it) },
            enabled = !readOnly,
        )
        Column(Modifier.weight(1f).padding(start = 4.dp)) {
            Text(title, color = AppColors.textPrimary, fontSize = 14.sp)
            if (subtitle != null) {
                Text(subtitle, color = AppColors.textSecondary, fontSize = 12.sp)
            }
        }
        // The 이상무 badge appears only while the row is checked, so it always mirrors the stored
        // flag.
        if (checked) {
            Text(
                "이상무",
                modifier = Modifier
                    .clip(RoundedCornerShape(3.dp))
                    .background(AppColors.warning)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = AppColors.onPrimary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

@Composable
fun ChoiceChip(label: String, selected: Boolean, readOnly: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .background(if (selected) AppColors.primary else AppColors.chipBackground)
            .clickable(enabled = !readOnly, onClick = onClick)
            .padding(horizontal = 11.dp, vertical = 7.dp),
        color = if (selected) AppColors.onPrimary else AppColors.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
fun NumberField(label: String, key: String, viewModel: SeldaRioViewModel, readOnly: Boolean, modifier: Modifier) {
    // A missing or null integer shows as an empty field.
    val value = viewModel.draftForm.getInt(key)?.toString() ?: ""
    OutlinedTextField(
        value = value,
        onValueChange = { viewModel.updateForm(key, it.toIntOrNull()) },
        modifier = modifier,
        readOnly = readOnly,
        label = { Text(label) },
        singleLine = true,
        shape = RoundedCornerShape(10.dp),
        colors = draftTextFieldColors(),
    )
}

@Composable
fun DraftDivider() {
    // A 1 dp full-width line that separates fields and risk rows inside a card.
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.divider)
    )
}

@Composable
fun TextInputField(
    label: String?,
    key: String,
    viewModel: SeldaRioViewModel,
    readOnly: Boolean,
    placeholder: String? = null,
    minLines: Int = 1,
) {
    // The field always shows the stored string, so what the user sees depends on what updateForm
    // keeps under this key.
    val value = viewModel.draftForm.getString(key)
    OutlinedTextField(
        value = value,
        onValueChange = { viewModel.updateForm(key, it) },
        modifier = Modifier.fillMaxWidth(),
        readOnly = readOnly,
        label = if (label != null) { { Text(label) } } else null,
        placeholder = if (placeholder != null) { { Text(placeholder) } } else null,
        singleLine = minLines == 1,
        minLines = minLines,
        shape = RoundedCornerShape(10.dp),
        colors = draftTextFieldColors(),
    )
}

@Composable
fun DailyFocusSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("④ 일일 중점관리 위험요인") {
        // A stored value that matches none of the injuryTypes codes leaves every chip unselected.
        val selected = viewModel.draftForm.getString("daily_focus.accident_type")
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            injuryTypes.forEach { (code, label) ->
                ChoiceChip(label, selected == code, readOnly) {
                    // A chip can only select its code, never clear it, so once a type is chosen
                    // there is always a selection.
                    viewModel.updateForm("daily_focus.accident_type", code)
                }
            }
        }
        TextInputField("위험요인", "daily_focus.hazard", viewModel, readOnly, minLines = 3)
    }
}

// A leading circled number in the title is drawn as a separate badge.
@Composable
fun ReportSectionCard(title: String, content: @Composable () -> Unit) {
    // For "③ 위험성평가 현장 전파사항" the badge is "③" and the heading is the rest after trimming. "머리말" and
    // the signature title start with no circled digit, so they get no badge.
    val badge = title.firstOrNull()?.takeIf { it in "①②③④⑤" }?.toString()
    val heading = if (badge != null) title.removePrefix(badge).trim() else title
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                if (badge != null) {
                    Text(badge, color = AppColors.primary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                }
                Text(heading, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
            // The content is emitted inside the Column, so its 10 dp spacing also separates the
            // caller's fields.
            content()
        }
    }
}

@Composable
fun HeaderSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("머리말") {
        TextInputField("작업명", "header.work_name", viewModel, readOnly)
        TextInputField("작업장소", "header.location", viewModel, readOnly)
    }
}

@Composable
fun HealthStatusSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("② 건강 상태 · 보호구 확인") {
        // The two 이상무 checks (health_check.self_health / mutual_ppe) through HealthCheckEffect's setters.
        CheckCardRow(
            "연구자 개인 건강 상태 확인", "음주·약물복용·신체상태·수면부족 등",
            viewModel.draftForm.getValue("health_check.self_health") == true, readOnly, selfHealthChanged(viewModel),
        )
        CheckCardRow(
            "상호간 개인보호구 착용 상태 확인", null,
            viewModel.draftForm.getValue("health_check.mutual_ppe") == true, readOnly, mutualPpeChanged(viewModel),
        )
        TextInputField("건강 상태", "health_status.note", viewModel, readOnly, minLines = 2)
        DraftDivider()
        TextInputField("보호구", "health_status.protectives", viewModel, readOnly, minLines = 2)
    }
}

@Composable
fun TransferNoticeSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("⑤ 전달사항") {
        TextInputField("금일 작업의 안전 중점사항", "transfer_notice.safety_focus", viewModel, readOnly, minLines = 2)
        TextInputField("업무변경 및 추가 중점사항", "transfer_notice.work_change", viewModel, readOnly, minLines = 2)
        TextInputField("전달사항", "transfer_notice.general", viewModel, readOnly, minLines = 2)
    }
}

@Composable
fun RiskAssessmentSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    ReportSectionCard("③ 위험성평가 현장 전파사항") {
        // The record's risk_items rows (유해위험요인 · 감소대책 · 조치여부 · 현장조치 내용): the
        // action choice goes through DraftActionSender (2 = DONE, 3 = ONSITE) and the on-site note
        // through DraftFieldCallback kind 8, both setFormGroup on "risk_items" by the row's id.
        viewModel.draftForm.getList("risk_items").forEach { item ->
            val id = item["id"]?.toString() ?: return@forEach
            // A null or unknown action leaves both chips unselected.
            val action = item["action"]?.toString()
            Text(item["hazard"]?.toString() ?: "-", color = AppColors.textPrimary, fontSize = 14.sp)
            Text(item["measure"]?.toString().orEmpty(), color = AppColors.textSecondary, fontSize = 13.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A new sender is built and invoked on each tap, with the row id and the action
                // number fixed at that moment.
                ChoiceChip("완료", action == "DONE", readOnly) { DraftActionSender(viewModel, id, 2).invoke() }
                ChoiceChip("현장조치", action == "ONSITE", readOnly) { DraftActionSender(viewModel, id, 3).invoke() }
            }
            // The note comes from the row map itself and not from a draftForm key, so its edits go
            // only through the callback.
            PlainTextField(item["action_detail"]?.toString().orEmpty(), "현장조치 내용", readOnly, DraftFieldCallback(viewModel, id, 8))
            DraftDivider()
        }
        TextInputField("감소대책", "risk_assessment.reduction", viewModel, readOnly, minLines = 3)
        TextInputField("위험성평가 조사자", "risk_assessment.surveyed_by", viewModel, readOnly)
    }
}

/**
 * Unlike TextInputField, this field is not bound to a form key. The caller supplies both the value
 * and the change handler.
 */
@Composable
fun PlainTextField(value: String, placeholder: String, readOnly: Boolean, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        readOnly = readOnly,
        placeholder = { Text(placeholder) },
        shape = RoundedCornerShape(10.dp),
        colors = draftTextFieldColors(),
    )
}

// ── 서명 ─────────────────────────────────────────────────────────────

@Composable
fun SignatureSection(viewModel: SeldaRioViewModel, readOnly: Boolean) {
    // Each entry is a map holding a name and an optional sign_key.
    val signatures = viewModel.draftForm.getList("signatures")
    // An entry counts as signed only when sign_key is present and not blank. With keys "a", "" and
    // null, signed is 1 and the title reads 1 / 3.
    val signed = signatures.count { !it["sign_key"]?.toString().isNullOrBlank() }
    ReportSectionCard("참석자 서명  $signed / ${signatures.size}") {
        // Signatures are shown only as status lines, and nothing in this section edits them.
        signatures.forEach { signature ->
            val name = signature["name"]?.toString() ?: "-"
            val done = !signature["sign_key"]?.toString().isNullOrBlank()
            Text("$name · ${if (done) "서명완료" else "대기"}", color = AppColors.textSecondary, fontSize = 13.sp)
        }
    }
}

// 진행 표시줄
@Composable
fun ProgressSection(step: Int) {
    // Each label belongs to one step, so step n shows stepLabels[n - 1].
    val stepLabels = listOf("머리말 · 업무분담", "건강 · 보호구", "위험성평가", "일일 중점관리", "전달사항 · 서명")
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A step outside 1..5 shows an empty label instead of throwing. Step 0 and step 6 both
            // give "".
            val stepLabel = if (step - 1 in stepLabels.indices) stepLabels[step - 1] else ""
            Text(
                stepLabel,
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            // The step is shown over a fixed total of 5.
            Text("$step / 5", color = AppColors.textTertiary, fontSize = 12.sp)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Segments with index < step are filled, so step 3 fills the first three of five. The
            // count of 5 must match stepLabels and the limit in SeldaRioScreen.
            for (index in 0 until 5) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(if (index < step) AppColors.primary else AppColors.progressTrack)
                )
            }
        }
    }
}

@Composable
fun SeldaRioScreen(
    projectId: String,
    recordId: String,
    onBack: () -> Unit,
    viewModel: SeldaRioViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val lockState by viewModel.lockState.collectAsState()
    val conflict by viewModel.conflict.collectAsState()
    val validation by viewModel.validation.collectAsState()
    val saveStatus by viewModel.saveStatus.collectAsState()
    // Starts at step 1 and keeps the current step across configuration changes and process
    // restoration.
    val step = rememberSaveable { mutableIntStateOf(1) }
    // Also saveable, so an open leave dialog reappears after rotation.
    val showLeaveDialog = rememberSaveable { mutableStateOf(false) }

    // This reloads when either id changes. Note that recordId is passed first.
    LaunchedEffect(projectId, recordId) {
        viewModel.load(recordId, projectId)
    }
    DisposableEffect(Unit) {
        // Runs once when the screen leaves composition, so pending edits are handed to flush on
        // back navigation as well as on exit.
        onDispose { viewModel.flush() }
    }
    // Only the LOCKED status makes the sections read-only. Any other status leaves them editable.
    val isLocked = lockState.status == DraftLockStatus.LOCKED

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.surface)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "‹",
                    modifier = Modifier
                        .clickable {
                            // Back goes one step at a time and only asks to leave at step 1. The
                            // same rule is repeated for the 이전 button below.
                            if (step.intValue > 1) step.intValue -= 1 else showLeaveDialog.value = true
                        }
                        .padding(end = 12.dp),
                    color = AppColors.textPrimary,
                    fontSize = 22.sp,
                )
            }
        },
        bottomBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.surface)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Box(Modifier.weight(1f)) {
                    DraftActionButton("이전") {
                        if (step.intValue > 1) step.intValue -= 1 else showLeaveDialog.value = true
                    }
                }
                Box(Modifier.weight(1f)) {
                    // At step 5 the label turns to 제출. A locked draft makes the tap do nothing,
                    // while earlier steps still advance even when locked.
                    DraftActionButton(if (step.intValue < 5) "다음" else "제출") {
                        if (step.intValue < 5) {
                            step.intValue += 1
                        } else if (!isLocked) {
                            viewModel.submit()
                        }
                    }
                }
            }
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        Column(Modifier.padding(innerPadding)) {
            ProgressSection(step.intValue)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Step 5 and any unexpected value both fall to the else branch, which shows the
                // transfer notice and signatures.
                when (step.intValue) {
                    1 -> {
                        HeaderSection(viewModel, isLocked)
                        WorkAssignSection(viewModel, isLocked)
                    }
                    2 -> HealthStatusSection(viewModel, isLocked)
                    3 -> RiskAssessmentSection(viewModel, isLocked)
                    4 -> DailyFocusSection(viewModel, isLocked)
                    else -> {
                        TransferNoticeSection(viewModel, isLocked)
                        SignatureSection(viewModel, isLocked)
                    }
                }
            }
        }
        // Dismissing or choosing 취소 only closes the dialog and keeps the current step. 나가기 closes
        // it before calling onBack.
        if (showLeaveDialog.value) {
            AlertDialog(
                onDismissRequest = { showLeaveDialog.value = false },
                text = { Text("작성을 중단하고 나가시겠습니까?") },
                confirmButton = {
                    TextButton(onClick = {
                        showLeaveDialog.value = false
                        onBack()
                    }) { Text("나가기") }
                },
                dismissButton = {
                    TextButton(onClick = { showLeaveDialog.value = false }) { Text("취소") }
                },
            )
        }
    }

    // Drawn after the Scaffold so it sits above the wizard while a conflict exists. The two
    // handlers let the user keep their own copy or take the server's.
    conflict?.let {
        ConflictDialog(it, viewModel::resolveKeepMine, viewModel::resolveTakeServer)
    }
}

/**
 * Shared by every text field in the wizard, so all fields use surface-colored containers and the
 * primary color when focused.
 */
@Composable
fun draftTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedContainerColor = AppColors.surface,
    unfocusedContainerColor = AppColors.surface,
    focusedBorderColor = AppColors.primary,
    unfocusedBorderColor = AppColors.border,
    focusedLabelColor = AppColors.primary,
    unfocusedLabelColor = AppColors.textSecondary,
)
