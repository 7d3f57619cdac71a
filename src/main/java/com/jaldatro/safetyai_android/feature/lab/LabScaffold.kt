/*
 * Renders two pieces of lab UI in Compose: a dialog for picking records and a document view for a
 * form. LabScaffold lists each record of a LabItem through LabRecordRow, tracks toggled rows in a
 * snapshot state map, and reports that map through onConfirm or leaves through onBack.
 * FormDocuments picks one of three layouts from a KepcoFormData: linked document previews, the
 * structured form body, or an empty-state message.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData
import theme.appColors

@Composable
fun LabScaffold(
    response: LabItem,
    onBack: () -> Unit,
    onConfirm: (Map<Int, Boolean>) -> Unit,
) {
    // Keyed by position in response.records; a missing key means unselected. The remember call is
    // keyed on the record list, so a new list starts with an empty selection.
    val selection = remember(response.records) { mutableStateMapOf<Int, Boolean>() }
    // Tapping outside the dialog and the cancel button both call onBack; confirm passes the live
    // selection map itself, which can hold false entries for rows toggled off again.
    AlertDialog(
        onDismissRequest = onBack,
        confirmButton = {
            TextButton(onClick = { onConfirm(selection) }) { Text("확인") }
        },
        dismissButton = {
            TextButton(onClick = onBack) { Text("취소") }
        },
        title = { Text("기록 선택") },
        text = {
            Column {
                response.records.forEachIndexed { index, record ->
                    LabRecordRow(response, record, index, selection[index] == true) {
                        // Flips the entry, treating a missing key as false: tapping row 2 twice
                        // leaves {2=false} rather than removing the key.
                        selection[index] = selection[index] != true
                    }
                }
            }
        },
    )
}

@Composable
fun FormDocuments(data: KepcoFormData) {
    // A URL counts only if it is non-null and non-blank, so a value of only spaces is treated as
    // absent.
    val hasDocuments = data.sourcePageUrl.isNullOrBlank().not() || data.flowImageUrl.isNullOrBlank().not()
    if (!hasDocuments) {
        // With no URLs, any one of form, procedures or checkpoints is enough to show the
        // structured body.
        if (data.form != null || data.procedures.isNotEmpty() || data.checkpoints.isNotEmpty()) {
            KepcoFormBody(data)
        } else {
            FixedWidthContainer {
                Text("서식 정보가 없습니다.")
            }
        }
        return
    }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        // Each section renders on its own, so with only flowImageUrl set the column holds just the
        // flow-chart section.
        data.sourcePageUrl?.takeIf { it.isNotBlank() }?.let { url ->
            LabelHeader("원본 서식")
            LabPointerBox(url, "원본 서식")
            Spacer(Modifier.height(16.dp))
        }
        data.flowImageUrl?.takeIf { it.isNotBlank() }?.let { url ->
            LabelHeader("작업절차도")
            LabPointerBox(url, "작업절차도")
            Spacer(Modifier.height(24.dp))
        }
    }
}
