/*
 * Renders one Text label picked by an integer index given at construction, covering button
 * captions, an empty-result notice and short hint lines. Content reads the index only to choose a
 * branch, so a given instance always shows the same label.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.R
import app.theme.ThemeTokens

// Text shown inside buttons and list items; which one is picked by variant.
class DraftActionContent(private val variant: Int) {
    /**
     * Must be called from a composition, since it emits a Text and some branches read string
     * resources.
     */
    @Composable
    fun Content() {
        // Indices 0 through 28 each have a branch, and any other value, such as 29 or -1, falls to
        // the else branch. Several indices share text; 4, 5 and 27 all show the same literal, so
        // the text alone does not identify the index.
        when (variant) {
            0 -> Text("다음 단계", fontSize = 15.sp, fontWeight = w2.t_2.q)
            1 -> Text("다 썼습니다 · 전체 보기", fontSize = 15.sp, fontWeight = w2.t_2.q)
            // Fills the row width, centers the text and pads it vertically, which suits an empty
            // list area.
            2 -> Text(
                "검색 결과가 없습니다",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 28.dp),
                color = ThemeTokens.palette.secondaryText,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            3 -> Text(
                "권한은 과제 소속으로 판정합니다. 변경은 web 에서 책임자가 합니다.",
                modifier = Modifier.padding(top = 4.dp),
                color = ThemeTokens.palette.tertiaryText,
                fontSize = 13.sp,
            )
            4 -> Text("확인")
            5 -> Text("확인")
            6 -> Text(
                "작성중인 문서는 web 에서 보는 것과 같은 한 건입니다. 누가 먼저 열어도 이어서 씁니다.",
                modifier = Modifier.padding(top = 4.dp),
                color = ThemeTokens.palette.secondaryText,
                fontSize = 12.sp,
            )
            7 -> Text("닫기")
            8 -> Text("로그아웃", color = ThemeTokens.palette.actionText)
            9 -> Text("취소")
            10 -> Text("알림 설정 열기")
            11 -> Text("비밀번호 변경")
            12 -> Text("바꾸기")
            13 -> Text("취소")
            14 -> Text("무전 청취", color = ThemeTokens.palette.actionText, fontWeight = w2.t_2.r)
            15 -> Text("119 신고", color = p1.q_2.e)
            16 -> Text("확인", color = p1.q_2.b(0.85f, p1.q_2.e))
            // Indices 17 through 22 take their text from string resources, so it follows the
            // device locale. The other branches show fixed literals.
            17 -> Text(
                stringResource(R.string.sos_dispatch),
                color = ThemeTokens.palette.actionText,
                fontWeight = w2.t_2.r,
            )
            18 -> Text(stringResource(R.string.sos_radio_connect), color = p1.q_2.e)
            19 -> Text(stringResource(R.string.sos_call_119), color = p1.q_2.e)
            20 -> Text(stringResource(R.string.sos_false_alarm), color = p1.q_2.b(0.7f, p1.q_2.e))
            21 -> Text(stringResource(R.string.confirm))
            22 -> Text(stringResource(R.string.cancel))
            23 -> Text("지우기")
            24 -> Text("취소")
            25 -> Text("서명 완료")
            26 -> Text("다음")
            27 -> Text("확인")
            28 -> Text("취소")
            else -> Text("다시 서명")
        }
    }
}
