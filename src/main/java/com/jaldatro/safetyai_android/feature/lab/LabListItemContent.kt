/*
 * Draws one header slot of a form list inside a lazy list item; the instance itself is the
 * composable lambda, and kind picks which part of the LabFormSpec gets drawn. Kind 0 renders
 * spec.notes as bulleted captions, and every other kind renders each spec.header row's label
 * beside a fixed badge, followed by a divider. The LazyItemScope argument goes unused, so the
 * output depends only on spec and kind.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

// ── 양식 목록의 item 슬롯 내용 ──
// kind 0 = 안내 문구 목록, 그 밖 = 자동 입력 항목 목록과 아래 구분선.
class LabListItemContent(val spec: LabFormSpec, val kind: Int) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        if (this.kind == 0) {
            // 안내 문구를 "· " 머리표와 함께 한 줄씩 표시
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When notes is empty, only the padded, empty Column is emitted.
                for (line in spec.notes) {
                    Text(
                        "· $line",
                        color = ThemeTokens.palette.panel,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.labelMedium
                    )
                    // Each line gets a spacer, the last one included, so the final caption has 4dp
                    // plus the 16dp bottom padding below it, 20dp in total.
                    Spacer(Modifier.height(4.dp))
                }
            }
        } else {
            // 항목 이름 옆에 "자동" 표시
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only each row's label is read here; the badge text is the same for every row.
                for (row in spec.header) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 3.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The fixed 110dp width lines the badges up in one column whatever the
                        // label length, and a longer label wraps inside that width.
                        Text(
                            row.label,
                            modifier = Modifier
                                .width(110.dp),
                            color = ThemeTokens.palette.live,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The modifier order matters: clip comes first, so the rectangular
                        // background gets 3dp rounded corners, and padding comes after background,
                        // so the 5dp/1dp space is filled with the badge colour.
                        Text(
                            "자동",
                            modifier = Modifier
                                .clip(RoundedCornerShape(3.dp))
                                .background(ThemeTokens.palette.secondary, RectangleShape)
                                .padding(horizontal = 5.dp, vertical = 1.dp),
                            color = ThemeTokens.palette.primary,
                            fontSize = 11.sp,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
            // Only the non-zero kind ends with a divider, and it sits outside the padded Column,
            // so the 16dp horizontal padding does not inset it.
            HorizontalDivider(color = ThemeTokens.palette.card)
        }
    }
}
