package com.jaldatro.safetyai_android.feature.workplan

import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * 작업계획 화면의 두 람다를 하나로 묶는다.
 * case 0은 위저드 상태에 PDF를 추가하고, case 1은 진행률만큼 반투명 오버레이를 그린다.
 */
class WorkPlanDrawAction : (Any?) -> Any? {
    /**
     * Set only by the constructor and selects the branch in invoke. m, n and color change meaning
     * with it.
     */
    val kind: Int

    // case 0: m = uri, n = 파일명, color = 크기(바이트)
    // case 1: m = 진행률 애니메이션, n = 표시 여부 상태, color = 오버레이 색상
    val m: Any?
    val n: Any?
    val color: Long

    constructor(uri: Uri, fileName: String, sizeBytes: Long) {
        kind = 0
        m = uri
        n = fileName
        color = sizeBytes
    }

    /**
     * color holds the overlay color here, not a byte size.
     */
    constructor(progress: Animatable<Float, *>, overlay: Long, visible: MutableState<Boolean>) {
        kind = 1
        m = progress
        color = overlay
        n = visible
    }

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val uri = m as Uri
            val fileName = n as String
            val sizeBytes = color
            val state = input as WizardState
            state.run {
                // Adds the PDF to a copied state, and the input state is left as it is.
                copy(stagedPdfs = stagedPdfs + StagedPdf(uri, fileName, sizeBytes))
            }
        }
        else -> {
            val progress = m as Animatable<*, *>
            val visible = n as MutableState<*>
            val overlay = color
            val scope = input as DrawScope
            // Draws only while visible is true and progress is above 0. At progress 0 nothing is
            // drawn.
            if ((visible.value as Boolean) && (progress.value as Number).toFloat() > 0f) {
                val overlayColor = Color(overlay.toULong()).copy(alpha = 0.35f)
                val size = scope.size
                // The overlay covers the progress share of the width. With width 100
                // and progress 0.4 the overlay is 40 wide.
                val width = scope.size.width
                scope.drawRect(
                    overlayColor,
                    size = size.copy(width = (progress.value as Number).toFloat() * width),
                )
            }
            Unit
        }
    }
}
