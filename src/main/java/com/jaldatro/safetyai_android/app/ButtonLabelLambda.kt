/*
 * Renders one button label inside a Compose Row, picked by an integer index fixed when the object
 * is built. Each index maps to either a literal string or a string resource, some with extra
 * color, weight or font size. Because invoke is an extension on RowScope, it can only be called
 * where a RowScope receiver is available.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.suspend.a0_2
import com.jaldatro.safetyai_android.R
import app.theme.c_2
import p1.q_2
import w2.t_2

/** Button label content; [index] selects which label is shown. */
class ButtonLabelLambda(@JvmField val index: Int) {
    /**
     * The index is a read-only val, so a given instance always shows the same label; showing a
     * different one needs a new instance.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Indexes 0 through 28 are matched explicitly, and any other value, such as 29 or -1,
        // falls through to the else branch. Some indexes repeat the same text; for example, 5, 9,
        // 11 and 17 all show the same literal.
        when (index) {
            0 -> Text("영상 전송 시작")
            1 -> Text("거부")
            2 -> Text("확인")
            3 -> Text("로그인 화면으로")
            4 -> Text(text = "적용", color = c_2.a.j, fontWeight = t_2.r)
            5 -> Text("취소")
            6 -> Text("되돌리기")
            7 -> Text(text = "현장 확인 결과 이상 없음 (기각)", fontSize = a0_2.B(14))
            8 -> Text(text = "반려", fontSize = a0_2.B(14), color = c_2.a.j)
            9 -> Text("취소")
            10 -> Text(text = "승인", color = c_2.a.n, fontWeight = t_2.r)
            11 -> Text("취소")
            // Indexes 12 to 15 and 24 to 27 look up their text with stringResource, so they follow
            // the app's localized resources, unlike the literal strings.
            12 -> Text(stringResource(R.string.confirm))
            13 -> Text(stringResource(R.string.cancel))
            14 -> Text(stringResource(R.string.confirm))
            15 -> Text(stringResource(R.string.cancel))
            16 -> Text(text = "삭제", color = c_2.a.j)
            17 -> Text("취소")
            18 -> Text("듣기 시작")
            19 -> Text("중지")
            20 -> Text("지금 내려받기")
            21 -> Text("다시 시도")
            22 -> Text("다시 시도")
            23 -> Text(text = "다시 시도", color = q_2.e)
            24 -> Text(stringResource(R.string.event_acknowledge))
            25 -> Text(stringResource(R.string.event_resolve))
            26 -> Text(stringResource(R.string.event_false_positive))
            27 -> Text(stringResource(R.string.event_bulk_acknowledge))
            28 -> Text("처음")
            else -> Text("이전")
        }
    }
}
