package com.jaldatro.safetyai_android.feature.workplan

import android.net.Uri
import w0.y0_2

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
    constructor(c: w.c_2, overlay: Long, y0: y0_2<Boolean>) {
        kind = 1
        m = c
        color = overlay
        n = y0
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
            val progress = m as w.c_2
            val visible = n as y0_2<*>
            val overlay = color
            val scope = input as r1.e_2
            // Draws only while visible is true and progress is above 0. At progress 0 nothing is
            // drawn.
            if ((visible.value as Boolean) && (progress.d() as Number).toFloat() > 0f) {
                val overlayColor = p1.q_2.b(0.35f, overlay)
                val size = scope.i()
                // Width is the upper 32 bits of the packed size read as float bits. With width 100
                // and progress 0.4 the overlay is 40 wide.
                val width = Float.fromBits((scope.i() shr 32).toInt())
                r1.e_2.C(
                    scope,
                    overlayColor,
                    0L,
                    o1.e_2.a(size, (progress.d() as Number).toFloat() * width, 0f, 2),
                    0f,
                    122,
                )
            }
            Unit
        }
    }
}
