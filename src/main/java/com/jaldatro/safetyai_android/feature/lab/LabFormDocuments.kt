/*
 * Renders a lab work safety checklist from a KepcoFormData as one Compose column, section by
 * section: project info, the procedure list, checkpoints grouped by step, laws, law requirements,
 * and records. FormDocuments first builds a map from procedure title to procedure number.
 * Checkpoint step headings and the step hazard lookups both reuse that map. DocSectionHeader,
 * InfoRow and DocLine keep styling consistent, and LabInputDialog is a separate text-entry dialog
 * with one-tap suggestions. The JvmName and JvmMultifileClass annotations put these functions into
 * a LabComposablesKt facade that other files with the same annotations also add to.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData
import app.theme.ThemeTokens

@Composable
fun FormDocuments(data: KepcoFormData) {
    // form may be null; every section that reads it falls back to blank or empty and is then
    // skipped.
    val form = data.form
    // 작업절차 title → No 매핑 (Check Point 단계 제목 앞에 번호를 붙인다).
    val procNoByTitle = data.procedures.mapNotNull { p ->
        val t = p.title?.trim()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
        // Procedures with a null or blank title are dropped and a missing number becomes an empty
        // string. With duplicate titles, toMap keeps the last one. Keys are trimmed so they match
        // the trimmed step names grouped below.
        t to (p.no?.trim() ?: "")
    }.toMap()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
        Text(
            "연구과제 작업안전 체크리스트",
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )

        val projectTitle = form?.projectTitle ?: ""
        if (projectTitle.isNotBlank()) {
            InfoRow("과제명", projectTitle)
        }

        val workClass = form?.workClass
        if (workClass != null) {
            // For example, category "화학" and type "실험" give "화학 · 실험". If both are blank the text
            // is empty and the row is not shown.
            val classText = listOfNotNull(
                workClass.category?.takeIf { it.isNotBlank() },
                workClass.type?.takeIf { it.isNotBlank() },
            ).joinToString(" · ")
            if (classText.isNotBlank()) {
                InfoRow("작업분류", classText)
            }
        }

        if (data.procedures.isNotEmpty()) {
            DocSectionHeader("작업절차도")
            for (procedure in data.procedures) {
                val no = procedure.no?.trim() ?: ""
                val title = procedure.title ?: ""
                // Blank parts are filtered out so there is no stray space, e.g. no "1.1" and title
                // "시약 준비" give "1.1 시약 준비". A highlighted procedure (hl) is drawn bold in the main
                // text color, and the others are drawn in the muted color.
                val line = listOf(no, title).filter { it.isNotBlank() }.joinToString(" ")
                Text(
                    line,
                    // 하위 번호(예: 1.1)는 들여쓴다.
                    modifier = Modifier.padding(start = if (no.contains('.')) 16.dp else 0.dp, top = 3.dp),
                    color = if (procedure.hl) ThemeTokens.palette.textColor else ThemeTokens.palette.mutedColor,
                    fontWeight = if (procedure.hl) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // Record-keeping checkpoints are left out here because the last section lists them.
        val checkpoints = data.checkpoints.filter { it.category != "기록·관리" }
        if (checkpoints.isNotEmpty()) {
            DocSectionHeader("Check Point")
            // groupBy keeps the order in which each step first appears. Checkpoints with a null or
            // blank step are collected under the empty key, which gets no heading.
            val byStep = checkpoints.groupBy { it.step?.trim() ?: "" }
            for ((step, items) in byStep) {
                // A step that does not match any procedure title gets no number prefix.
                val procNo = procNoByTitle[step] ?: ""
                if (step.isNotBlank()) {
                    Text(
                        listOf(procNo, step).filter { it.isNotBlank() }.joinToString(" "),
                        modifier = Modifier.padding(top = 10.dp, bottom = 2.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                for (checkpoint in items) {
                    DocLine("☐ " + (checkpoint.text ?: ""))
                }
                // The hazard note is keyed by the procedure number, not by the step title, so it
                // depends on the step matching a procedure in procNoByTitle.
                val hazard = form?.stepHazards?.get(procNo)?.takeIf { it.isNotBlank() }
                if (hazard != null) {
                    Text(
                        "※ 위험요인 : $hazard",
                        modifier = Modifier.padding(start = 12.dp, top = 2.dp),
                        color = ThemeTokens.palette.warningColor,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }

        val laws = form?.laws ?: emptyList()
        if (laws.isNotEmpty()) {
            DocSectionHeader("관련 법령")
            laws.forEachIndexed { index, law ->
                // 여섯 번째까지는 원문자 번호, 그 뒤로는 가운뎃점.
                val marker = "①②③④⑤⑥".getOrNull(index) ?: '·'
                DocLine("$marker $law")
            }
        }

        val lawRequirements = form?.lawRequirements ?: emptyList()
        if (lawRequirements.isNotEmpty()) {
            DocSectionHeader("안전법령 요구사항")
            for (requirement in lawRequirements) {
                val source = requirement.source
                // When the source is blank the heading is skipped, but the items are still listed.
                if (source != null && source.isNotBlank()) {
                    Text(
                        "[${requirement.source}]",
                        modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
                for (item in requirement.items) {
                    DocLine("\u2010 $item")
                }
            }
        }

        // 기록·관리 체크포인트가 없으면 양식의 기록 항목으로 대신한다.
        val recordLines = data.checkpoints
            .filter { it.category == "기록·관리" }
            .map { (it.text ?: "") to (it.timing ?: "") }
            .ifEmpty {
                (form?.records ?: emptyList()).map { (it.name ?: "") to (it.cycle ?: "") }
            }
        if (recordLines.isNotEmpty()) {
            DocSectionHeader("기록·관리")
            for ((name, timing) in recordLines) {
                // Each pair is (text, timing). For example, ("점검표", "매일") renders "☐ 점검표  (매일)",
                // and a blank timing drops the parentheses.
                DocLine("☐ " + name + (if (timing.isNotBlank()) "  ($timing)" else ""))
            }
        }
        // Trailing space so the last line is not flush against the bottom edge.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/** 섹션 헤더. */
@Composable
fun DocSectionHeader(title: String) {
    // The muted color keeps headers visually below the content lines.
    Text(
        text = title,
        style = MaterialTheme.typography.labelLarge,
        color = ThemeTokens.palette.mutedColor,
        modifier = Modifier.padding(vertical = 6.dp),
    )
}

/** 제목, 입력란, 추천 항목으로 된 입력 다이얼로그. */
@Composable
fun LabInputDialog(
    title: String,
    initialValue: String,
    suggestions: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // remember holds the typed text across recompositions. initialValue is read only on first
    // composition, so later changes to it are ignored while the dialog stays shown.
    val input = remember { mutableStateOf(initialValue) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(input.value) }) { Text("확인") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("취소") }
        },
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    singleLine = true,
                )
                for (suggestion in suggestions) {
                    // Tapping a suggestion confirms that value at once and bypasses whatever is in
                    // the text field.
                    TextButton(onClick = { onConfirm(suggestion) }) { Text(suggestion) }
                }
            }
        },
    )
}

@Composable
fun InfoRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The fixed 84dp label width lines up values across rows. The weighted value Text takes
        // the remaining width and wraps.
        Text(
            text = label,
            modifier = Modifier.width(84.dp),
            color = ThemeTokens.palette.mutedColor,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = ThemeTokens.palette.textColor,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** 일반 체크/문단 라인. 번호 없음. */
@Composable
fun DocLine(text: String) {
    // The 12dp horizontal padding is added inside the parent column's own padding, which indents
    // lines past the headers.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 0.dp),
        color = ThemeTokens.palette.textColor,
        style = MaterialTheme.typography.bodyMedium,
    )
}
