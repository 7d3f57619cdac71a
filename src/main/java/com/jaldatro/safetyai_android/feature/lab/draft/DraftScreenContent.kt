/*
 * Builds the body of a save-conflict notice from a ConflictInfo, with kind choosing which part is
 * shown. Kind 0 names who saved first, followed by a detail line of source, time and revision. Any
 * other kind compares fields as a table of label, server value and my value, using
 * DraftItemContent with kind 0 for the rows. When no diffs came back it shows a warning instead,
 * and both cases end with a note on how the merge combines rows.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeTokens

/** 저장 충돌 안내. kind 0은 먼저 저장한 사람과 시각, 그 밖은 달라진 칸 비교. */
class DraftScreenContent(private val conflict: ConflictInfo, private val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // from always comes first; a blank at is left out, an at longer than 16
                    // characters is cut to its first 16, and a null serverRev adds nothing. So
                    // from "A", a blank at and serverRev 7 give "A · rev.7".
                    val revSuffix = buildString {
                        append(conflict.from)
                        if (conflict.at.isNotBlank()) append(" · " + conflict.at.take(16))
                        conflict.serverRev?.let { append(" · rev." + it) }
                    }
                    Text(
                        text = "${conflict.who} 님이 먼저 저장했습니다",
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = revSuffix,
                        color = ThemeTokens.palette.live,
                        fontSize = 13.sp,
                    )
                }
            }
            else -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (conflict.diffs.isEmpty()) {
                        Text(
                            text = "무엇이 달라졌는지 서버가 알려 주지 않았습니다. 서버 것을 다시 읽어 확인하는 쪽이 안전합니다.",
                            color = ThemeTokens.palette.error,
                            fontSize = 14.sp,
                        )
                    } else {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(3.dp))
                                .background(ThemeTokens.palette.surface)
                                .padding(horizontal = 10.dp, vertical = 7.dp),
                        ) {
                            // The weights add to 1 and match the cells that each DraftItemContent
                            // kind 0 row draws, so the columns line up.
                            TableHeaderCell("항목", 0.32f)
                            TableHeaderCell("서버", 0.34f)
                            TableHeaderCell("내 입력", 0.34f)
                        }
                        // Height is capped at 260dp so that a long diff list scrolls inside the
                        // notice.
                        LazyColumn(
                            modifier = Modifier.heightIn(max = 260.dp),
                            verticalArrangement = Arrangement.spacedBy(1.dp),
                        ) {
                            // The diffs are copied into an ArrayList because DraftItemContent
                            // takes one, and kind 0 makes it read each element as a DraftDiff.
                            items(conflict.diffs.size, itemContent = DraftItemContent(0, ArrayList(conflict.diffs)))
                        }
                    }
                    Text(
                        text = "내가 고친 칸만 서버 것 위에 얹습니다. 참석자처럼 줄이 여러 개인 항목은 줄 단위로 합쳐집니다.",
                        color = ThemeTokens.palette.live,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
