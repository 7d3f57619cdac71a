/*
 * Draws the body of one of four Compose cards, chosen by caseIndex, from the untyped slots first
 * and second plus the imports flag. Index 0 shows an instruction with its time, sender, status and
 * replies. Index 1 shows a lab form document with fields drawn through drafts. Index 2 lays out
 * one slot cell per entry map and an optional note cell. Any other index draws one toggle chip per
 * injury type. The secondary constructors fix the index and slot order, so a caller using the
 * primary constructor must match each case's casts.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.app.SwitchAction
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlContentLambda
import com.jaldatro.safetyai_android.feature.lab.LabItemRenderer
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.SlotCell
import com.jaldatro.safetyai_android.feature.lab.draft.ToggleChip
import com.jaldatro.safetyai_android.feature.lab.draft.injuryTypes
import com.jaldatro.safetyai_android.feature.lab.draft.label
import com.jaldatro.safetyai_android.feature.lab.draft.text
import form.FormDocument
import theme.Palette

// 지시 카드, 실험실 서식 카드, 슬롯 목록, 선택 칩 묶음의 내용.
class InstructionLambda(
    private val caseIndex: Int,
    private val first: Any?,
    private val second: Any?,
    private val imports: Boolean,
) : (Any?, Any?, Any?) -> Any {

    /**
     * The note goes into first and the entries into second, the reverse of the parameter order,
     * matching the casts in case 2.
     */
    constructor(entries: List<*>, note: String, imports: Boolean) : this(2, note, entries, imports)

    /**
     * This fixes index 1, so the document lands in first and the draft model in second.
     */
    constructor(document: FormDocument, drafts: SeldaRioViewModel, imports: Boolean) : this(1, document, drafts, imports)

    /**
     * scope, composer and changed are not read here; all input comes from the fields set at
     * construction.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        when (caseIndex) {
            // 지시 카드: 시각·보낸 사람, 유효 상태, 본문, 확인 현황.
            0 -> {
                // Case 0 expects an InstructionItem in first and the list of reply strings in
                // second.
                val item = first as InstructionItem
                val replies = second as List<String>
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Null parts are dropped before joining with " · ", so with no sentAt only
                        // the sender shows, and with neither the text is empty.
                        val sentAt = item.sentAt
                        Text(
                            arrayOf(if (sentAt != null) formatTime(sentAt, false) else null, item.sender)
                                .filterNotNull()
                                .joinToString(" · "),
                            color = Palette.mutedFg,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // imports is checked before isDirective: when set, the status reads as now
                        // in effect; otherwise a directive gets the "이전" (previous) prefix and a
                        // non-directive shows its plain label.
                        val status = if (imports) {
                            "지금 유효 · " + item.label()
                        } else if (!item.isDirective()) {
                            item.label()
                        } else {
                            "이전 " + item.label()
                        }
                        Text(
                            status,
                            color = if (imports) Palette.accent else Palette.mutedFg,
                            fontWeight = w2.t_2.r,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    // A null content shows a placeholder instead; imports also picks the stronger
                    // foreground color.
                    Text(
                        item.content ?: "(내용 없음)",
                        color = if (imports) Palette.fg else Palette.mutedFg,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    if (replies.isNotEmpty()) {
                        // "확인" 이외의 답변만 덧붙인다.
                        val others = replies.filter { it != "확인" }
                        // The count covers every reply, including plain "확인" ones; e.g. ["확인",
                        // "확인", "늦음"] gives "확인 3명 · 늦음".
                        Text(
                            "확인 ${replies.size}명" + (if (others.isEmpty()) "" else " · " + others.joinToString(", ")),
                            color = Palette.mutedFg,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    // The read-only notice appears only for non-directive items whose kind is
                    // BROADCAST, compared ignoring case.
                    if (!item.isDirective() && item.kind.equals("BROADCAST", ignoreCase = true)) {
                        Text(
                            "읽어 주기만 한 것입니다 — 오늘의 지시는 바뀌지 않았습니다",
                            color = Palette.mutedFg,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
            // 실험실 서식 카드.
            1 -> {
                val document = first as FormDocument
                val drafts = second as SeldaRioViewModel
                Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
                    // A blank title shows a dash, while a blank form code makes ifBlank return
                    // null and skips the code row entirely.
                    val title = document.valueAt("form.form.project_title")
                    text("과제명", if (title.isBlank()) "—" else title)
                    document.valueAt("form.code").ifBlank { null }?.let { code ->
                        text("서식", code)
                    }
                    // Each label call gets the draft model, a caption, imports and one or more
                    // field paths; the two classification rows below pass three paths each.
                    label(drafts, "문서번호", imports, "form.doc_no", "form.form.doc_no")
                    label(drafts, "실험실", imports, "form.lab_room", "form.form.lab_room")
                    label(drafts, "책임 · 담당", imports, "form.responsible", "form.form.responsible")
                    // Two Boxes with weight 1f split the row evenly between category and type.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(Modifier.weight(1f)) {
                            label(
                                drafts, "작업분류", imports, "form.class_category", "form.form.class_category",
                                "form.form.work_class.category",
                            )
                        }
                        Box(Modifier.weight(1f)) {
                            label(
                                drafts, "유형", imports, "form.class_type", "form.form.class_type",
                                "form.form.work_class.type",
                            )
                        }
                    }
                }
            }
            // 슬롯: 항목마다 한 칸, 메모가 있으면 마지막 칸.
            2 -> {
                // Every element of entries must be a Map; each is wrapped in a LabItemRenderer
                // with imports and placed in its own SlotCell.
                val entries = second as List<*>
                val note = first as String
                for (map in entries as Iterable<Map<*, *>>) {
                    SlotCell(
                        rememberComposableLambda(222778234, true, LabItemRenderer(1, map, imports))
                            as @Composable () -> Unit,
                    )
                }
                // A blank note adds no trailing cell; otherwise the note is drawn by
                // AiControlContentLambda in one last SlotCell.
                if (!note.isBlank()) {
                    SlotCell(
                        rememberComposableLambda(895002212, true, AiControlContentLambda(note, 4))
                            as @Composable () -> Unit,
                    )
                }
            }
            // 선택 칩 묶음.
            else -> {
                val selected = first as Set<*>
                val drafts = second as SeldaRioViewModel
                // One chip is drawn per injuryTypes pair, and membership of its key in selected
                // decides whether it shows as chosen.
                for ((key, title) in injuryTypes) {
                    // remember is keyed on selected, key and drafts, so the SwitchAction is
                    // rebuilt only when one of them changes and each chip keeps the same click
                    // handler across recompositions.
                    val onClick = remember(selected, key, drafts) { SwitchAction(9, selected, drafts, key) }
                    ToggleChip(title, selected.contains(key), imports, onClick)
                }
            }
        }
        return Unit
    }
}
