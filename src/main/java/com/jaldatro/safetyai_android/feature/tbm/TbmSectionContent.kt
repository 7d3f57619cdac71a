/*
 * Stateless composables that render TBM list sections. These are red blocks that bullet each
 * string, a photo button label, and headers that pass a fixed title and the list size to the
 * imported section header. Each output depends only on the list it is given.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.feature.workplan.WpSectionHeader as SectionHeader
import theme.AppColors

@Composable
internal fun ColumnScope.TbmSectionContent(items: List<String>) {
    Column(Modifier.padding(12.dp)) {
        Text("경고", color = AppColors.danger, fontWeight = FontWeight.Black)
        // Each item gets a middle-dot prefix, and an empty list leaves only the heading.
        items.forEach { Text("· $it", color = AppColors.danger, style = MaterialTheme.typography.bodySmall) }
    }
}

@Composable
internal fun ColumnScope.TbmMissingItemsContent(items: List<String>) {
    Column(Modifier.padding(12.dp)) {
        // The heading tells the user that completion stays possible while a warning is logged.
        // This composable blocks nothing itself.
        Text(
            "미처리 항목 (완료는 가능하나 경고가 기록됩니다)",
            color = AppColors.danger,
            fontSize = 13.sp,
            fontWeight = FontWeight.Black,
        )
        items.forEach { Text("· $it", color = AppColors.danger, style = MaterialTheme.typography.bodySmall) }
    }
}

@Composable
internal fun RowScope.TbmPhotoButtonLabel(photos: List<*>) {
    // The wording depends only on whether the list is empty, so the element type is ignored.
    Text(if (photos.isEmpty()) "사진 첨부" else "사진 추가", fontSize = 14.sp)
}

@Composable
internal fun LazyItemScope.TbmWorkStepsHeader(items: List<*>) = SectionHeader("작업절차", items.size)

@Composable
internal fun LazyItemScope.TbmDangerFactorsHeader(items: List<*>) = SectionHeader("위험요인", items.size)

/**
 * This renders only a header with the item count, the same shape as the two headers above.
 */
@Composable
internal fun LazyItemScope.TbmChecklistCard(items: List<String>) = SectionHeader("체크리스트", items.size)
