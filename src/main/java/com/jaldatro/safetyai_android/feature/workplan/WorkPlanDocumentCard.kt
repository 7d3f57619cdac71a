/*
 * Renders one work plan document as a card that keeps no state and reads only its arguments. The
 * caller decides isPdfUpload and isOutdated. The upload kind picks the leading icon, its tint and
 * the first subtitle part. The title falls back from the title to the form code and then to a
 * fixed label. The subtitle joins whichever parts are present. Only the trailing button reacts to
 * taps; the card itself has no click handler.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import androidx.compose.material.icons.filled.PictureAsPdf
import theme.deviceColors
import androidx.compose.material.icons.filled.Description

// ── 작업계획서 문서 카드 ──────────────────────────────────────────

/**
 * 문서 타입별 아이콘 + 제목 + 부제(업로드 유형 · N쪽 · 구판(대체됨) · 등록자) + 액션 버튼.
 * isOutdated(구판) 면 제목 색을 달리한다.
 */
@Composable
fun WorkPlanDocumentCard(
    doc: WorkPlanDocument,
    isPdfUpload: Boolean,
    isOutdated: Boolean,
    onClick: () -> Unit,
) {
    val palette = deviceColors
    Card {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The accent only tints the leading icon: the error color for PDF uploads, the primary
            // color for structured forms.
            val accent = when {
                isPdfUpload -> palette.error
                else -> palette.primary
            }
            Icon(
                imageVector = if (isPdfUpload) {
                    Icons.Filled.PictureAsPdf
                } else {
                    Icons.Filled.Description
                },
                contentDescription = null,
                tint = accent,
                modifier = Modifier.size(24.dp),
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Weight 1f gives the text column the width the icon and button leave over, so a long
            // title is ellipsized instead of pushing the button off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = doc.title ?: doc.formCode ?: "작업계획서",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (isOutdated) palette.onSurfaceVariant else palette.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(Modifier.height(2.dp))
                // listOfNotNull drops missing parts, and the first part is always present. For
                // example, a PDF upload with pageCount 3 that is not outdated and has a null
                // createdByName gives "PDF 업로드 · 3쪽".
                val parts = listOfNotNull(
                    if (isPdfUpload) "PDF 업로드" else "구조화 폼",
                    doc.pageCount?.let { "${it}쪽" },
                    if (isOutdated) "구판(대체됨)" else null,
                    doc.createdByName,
                )
                Text(
                    text = parts.joinToString(" · "),
                    fontSize = 13.sp,
                    color = palette.outline,
                )
            }
            // This button is the only place onClick is wired.
            IconButton(onClick = onClick) {
                Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
            }
        }
    }
}
