package com.jaldatro.safetyai_android.feature.update

import app.update.DownloadStatus
import app.update.UpdateDownloadState
import fn.ThunkFunction
import app.ui.m4_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s7_2
import w0.l_2
import w0.p_2

/**
 * 업데이트 진행 화면의 조각들.
 * kind 0: 실패 메시지, 1: 현재 단계 안내, 그 외: 진행률 막대와 퍼센트.
 */
class UpdateProgressContent(
    val download: UpdateDownloadState,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                // The body runs only when S returns true. The second argument is true unless the
                // low two bits of changed equal 2. When S returns false, V() is called instead.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val message = download.errorMessage
                    // A null errorMessage falls back to a generic retry prompt, so this line never
                    // shows empty.
                    m7_2.b(message ?: "다시 시도해 주십시오", null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
            }

            1 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The text depends on the declaration order of DownloadStatus. Reordering the
                    // enum swaps the messages, and a fifth constant throws
                    // NoWhenBranchMatchedException.
                    val stepText = when (download.status.ordinal) {
                        0 -> "업데이트를 받고 있습니다"
                        1 -> "파일을 확인하고 있습니다"
                        2 -> "설치하고 있습니다"
                        3 -> "업데이트에 실패했습니다"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    m7_2.b(stepText, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
            }

            else -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Emits a layout node by hand. The node is opened at e0() below and closed by
                    // q(true) at the end of this branch.
                    val measurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val modifier = i1.o_2.a
                    val materialized = i1.a_2.c(modifier, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    // A new node is built from nodeFactory only while S is true. Otherwise the
                    // existing node is reused.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setCompositeKeyHash = h2.j_2.g
                    // The composite key hash is written only when inserting or when the stored
                    // value differs from the current one.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    val state = download
                    val stateChanged = composer.f(state)
                    // 진행률 람다는 상태가 바뀔 때만 새로 만든다
                    var progress = composer.P()
                    // Also rebuilt when the slot holds l_2.a. This way, progress is never cast
                    // from a value that was not stored here.
                    if (stateChanged || progress == l_2.a) {
                        progress = ThunkFunction(state, 12)
                        composer.l0(progress)
                    }
                    m4_2.b(progress as () -> Float, androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 0L, 0L, 0, 0.0f, null,
                        composer, 48, 124)
                    val percentText = u4.b_2.g(state.percent, "%")
                    val typographyLocal = s7_2.a
                    val style = (composer.j(typographyLocal) as r7_2).l
                    m7_2.b(percentText, androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 8f, 0.0f, 0.0f, 13), 0L, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65532)
                    // The Wi-Fi hint appears only while status is DOWNLOADING.
                    if (state.status == DownloadStatus.DOWNLOADING) {
                        // Each branch opens a group with its own key, so the composer can tell the
                        // hint branch from the empty one.
                        composer.a0(201187164)
                        val hintStyle = (composer.j(typographyLocal) as r7_2).l
                        m7_2.b("Wi-Fi 에서 받는 것을 권합니다 — 파일이 큽니다.",
                            androidx.compose.foundation.layout.a_2.n(modifier, 0.0f, 4f, 0.0f, 0.0f, 13), 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 54, 0, 65532)
                    } else {
                        composer.a0(197813837)
                    }
                    // q(false) closes the keyed group opened in the branch above. q(true) then
                    // closes the node opened at e0(). The order must stay paired.
                    composer.q(false)
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
        }
        return Unit
    }
}
