/*
 * Composables that lay out a lab form as draft documents: a title block, a checklist body and
 * meeting minutes. Each one reads values from the LabForm by dotted key paths. It passes them, or
 * the form with a numeric group, to DraftSection, DraftFields and related helpers. The order of
 * the calls here sets the order of the sections on screen.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import labform.LabForm
import app.theme.ThemeTokens

// Checklist title with the project title below it; falls back to the form name.
@Composable
internal fun LabChecklistTitle(form: LabForm) {
    Column {
        Text(
            "\uc791\uc5c5\uc548\uc804 \uccb4\ud06c\ub9ac\uc2a4\ud2b8",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The nested project title comes first, and the form name is used only when that title is
        // blank. If both are blank, the second line is left out entirely.
        var projectTitle = form.getStr("form.form.project_title")
        if (projectTitle.isBlank()) {
            projectTitle = form.getStr("form.name")
        }
        if (!projectTitle.isBlank()) {
            Text(
                projectTitle,
                color = ThemeTokens.palette.primary,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

// Checklist sections; posting entries are laid out two per row.
@Composable
internal fun LabChecklistContent(form: LabForm) {
    DraftSection(SeldaRioSingletons.checklistHeader)
    DraftSection { DraftFields(form, 22) }
    DraftSection { DraftFields(form, 23) }
    DraftSection(SeldaRioSingletons.proceduresHeader)
    val procedures = form.getListValue("form.procedures")
    DraftSection { DraftProcedures(procedures, form) }
    DraftSection(SeldaRioSingletons.additionalFieldsHeader)
    DraftSection { DraftFields(form, 24) }
    DraftSection(SeldaRioSingletons.postingHeader)
    // The posting list is read under whichever key resolveKey returns from the nested path and the
    // flat path.
    val posting = form.getListValue(form.resolveKey("form.form.posting", "form.posting"))
    if (posting.isEmpty()) {
        DraftSection(SeldaRioSingletons.emptyPosting)
    } else {
        // Dividing by two and rounding up gives an odd count a last row with a single card: 5
        // entries give (5+1)/2 = 3 rows, and 4 give 2. Each row call gets the full list, its own
        // row index and the row total.
        val cardRows = (posting.size + 1) / 2
        for (row in 0 until cardRows) {
            DraftSection { DraftPostingRow(posting, row, cardRows) }
        }
    }
    // This field group always comes last, after the posting rows or the empty-posting notice.
    DraftSection { DraftFields(form, 0) }
}

// Pre-work safety meeting minutes with one row per signature.
@Composable
internal fun LabMeetingMinutesContent(form: LabForm) {
    Text(
        "\uc791\uc5c5\uc804 \uc548\uc804\uc810\uac80(T.B.M) \ud68c\uc758\ub85d",
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        color = DraftTitleColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 3.sp,
        textAlign = TextAlign.Center,
    )
    DraftSection { DraftFields(form, 1) }
    DraftSection { DraftFields(form, 2) }
    DraftSection { DraftFields(form, 3) }
    DraftSection { DraftFields(form, 4) }
    DraftSection { DraftFields(form, 5) }
    DraftSection { DraftFields(form, 6) }
    DraftSection { DraftFields(form, 7) }
    DraftSection { DraftFields(form, 8) }
    Spacer(Modifier.height(8.dp))
    DraftSection(SeldaRioSingletons.signaturesTitle)
    DraftSection(SeldaRioSingletons.signaturesHeader)
    // The raw list is turned into maps by toMapList, and each map becomes one signature row. An
    // empty list leaves only the title and header sections.
    for (signature in toMapList(form.getListValue("signatures"))) {
        DraftSection { DraftSignature(0, signature) }
    }
}
