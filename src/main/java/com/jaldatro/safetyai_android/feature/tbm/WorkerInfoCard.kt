/*
 * Builds the body of one worker's card from a layout scope, a composer and change flags. It emits
 * up to three rows in order. The first has the worker's name and, when editable, a photo count.
 * The second has an optional preview, a photo button and an upload status. The third, a PASS/FAIL
 * choice, appears only for editable workers that have a resolvedId. Clicks leave through the
 * constructor's launchers, picker state and decisionState, and each click handler is rebuilt only
 * when its inputs report a change or the empty-slot marker is read.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.content.Context

import androidx.compose.foundation.layout.LayoutWeightElement

import c0.s1_2

import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.feature.event.IndexedCallback
import com.jaldatro.safetyai_android.feature.lab.LabItemRenderer

import app.ui.m4_2
import app.ui.m7_2
import app.ui.q4_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2

import app.theme.ThemeTokens

/** InfoCard 내용: 작업자 이름·사진 수, 사진 버튼과 업로드 상태, 적합/부적합 선택. */
class WorkerInfoCard(
    val editable: Boolean,
    val worker: TbmWorker,
    val photoCount: Int,
    val photo: Any?,
    val context: Context,
    val onTakePhoto: e.l_2,
    val onPickPhoto: e.l_2,
    val uploading: Boolean,
    val pickerState: w0.y0_2,
    val resultId: String,
    val decisionState: (String) -> Unit,
) : Function3<c0.a0_2, w0.p_2, Int, Unit> {

    override fun invoke(scope: c0.a0_2, composer: w0.p_2, changed: Int) {
        // The body runs only when composer.S accepts the low flag bit and the test on bits 0x11.
        // For changed = 16 it receives 0 and false. If S returns false, the else branch calls
        // composer.V() and nothing is drawn.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            val centerVertically = i1.c_2.u
            val start = c0.j_2.a
            // 이름 행
            val nameRowPolicy = s1_2.a(start, centerVertically, composer, 48)
            val nameRowKey = composer.T.hashCode()
            val nameRowLocals = composer.l()
            val modifier = i1.o_2.a
            val nameRowModifier = i1.a_2.c(modifier, composer)
            // nodeFactory and the four setters read below are shared by all three rows, which
            // repeat the same setup sequence.
            val nodeFactory = h2.j_2.b
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            val setPolicy = h2.j_2.f
            w0.x_2.B(nameRowPolicy, composer, setPolicy)
            val setLocals = h2.j_2.e
            w0.x_2.B(nameRowLocals, composer, setLocals)
            val setKey = h2.j_2.g
            if (composer.S || composer.P() != nameRowKey) {
                u4.b_2.p(nameRowKey, composer, nameRowKey, setKey)
            }
            val setModifier = h2.j_2.d
            w0.x_2.B(nameRowModifier, composer, setModifier)
            // A null worker name falls back to the fixed label 작업자.
            val name = worker.name ?: "작업자"
            val fontWeight = w2.t_2.r
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // The name text gets a weight of 1.0 with fill set to true, and a semibold-style
            // weight from w2.t_2.r.
            m7_2.b(name, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, 0L,
                null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131036)
            // The count appears only on editable cards; for photoCount = 3 it reads 3 장 in the
            // success colour, after an 18-unit icon and a 4-unit gap.
            if (editable) {
                composer.a0(1991687044)
                val icon = a.a_2.y()
                val palette = ThemeTokens.colors
                val countColor = palette.success
                s2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(modifier, 18f), countColor, composer, 432, 0)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 4f), composer)
                val countText = "$photoCount 장"
                val countStyle = (composer.j(s7_2.a) as r7_2).o
                m7_2.b(countText, null, palette.success, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    countStyle, composer, 0, 0, 65530)
            } else {
                composer.a0(1961961175)
            }
            composer.q(false)
            composer.q(true)
            val spacing = 8f
            c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), composer)
            // 사진·업로드 상태 행
            val photoRowPolicy = s1_2.a(start, centerVertically, composer, 48)
            val photoRowKey = composer.T.hashCode()
            val photoRowLocals = composer.l()
            val photoRowModifier = i1.a_2.c(modifier, composer)
            composer.e0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.o0()
            }
            w0.x_2.B(photoRowPolicy, composer, setPolicy)
            w0.x_2.B(photoRowLocals, composer, setLocals)
            if (composer.S || composer.P() != photoRowKey) {
                u4.b_2.p(photoRowKey, composer, photoRowKey, setKey)
            }
            w0.x_2.B(photoRowModifier, composer, setModifier)
            val photo = this.photo
            // A non-null photo adds a preview and an 8-unit gap before the button; a null photo
            // adds nothing.
            if (photo != null) {
                composer.a0(-447451910)
                TbmScreens.showPhotoPreview(photo, null, composer, 0)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, spacing), composer)
            } else {
                composer.a0(-477675360)
            }
            composer.q(false)
            val context = this.context
            // Kotlin's or on Booleans does not short-circuit, so composer.h runs for all three
            // inputs on every pass, even after an earlier one reports a change.
            val launchersChanged = composer.h(context) or composer.h(onTakePhoto) or composer.h(onPickPhoto)
            var onPhotoClick = composer.P()
            val emptySlot = w0.l_2.a
            // 컨텍스트나 런처가 바뀌었을 때만 클릭 핸들러를 다시 만든다
            if (launchersChanged || onPhotoClick === emptySlot) {
                // The handler takes the pick launcher before the take launcher, the reverse of the
                // constructor order, plus pickerState and the constant 0.
                onPhotoClick = ThunkFunction(context, onPickPhoto, onTakePhoto, pickerState, 0)
                composer.l0(onPhotoClick)
            }
            val uploading = this.uploading
            // The button is enabled only while no upload is running. Its colour is success for
            // editable cards and primary otherwise. Its content is LabItemRenderer with code 2,
            // the photo and the editable flag.
            q4_2.k(onPhotoClick as we.a_2, null, !uploading, null,
                t0.z_2.e(0L, if (editable) ThemeTokens.colors.success else ThemeTokens.colors.primary, composer, 13),
                null, null, e1.i_2.d(196906708, LabItemRenderer(2, photo, editable), composer), composer,
                805306368, 490)
            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, spacing), composer)
            // The status is chosen in order and the first match wins: uploading, then editable,
            // then the 사진 필요 warning. So uploading = true with editable = true still shows the
            // 16-unit indicator and 업로드 중…, not 업로드됨.
            if (uploading) {
                composer.a0(-446692410)
                val indicatorModifier = androidx.compose.foundation.layout.c_2.k(modifier, 16f)
                val palette = ThemeTokens.colors
                m4_2.a(indicatorModifier, palette.primary, 2f, 0L, 0, composer, 390, 24)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifier, 6f), composer)
                val statusStyle = (composer.j(s7_2.a) as r7_2).o
                m7_2.b("업로드 중…", null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                    statusStyle, composer, 6, 0, 65530)
                composer.q(false)
            } else if (editable) {
                composer.a0(-446359222)
                val statusStyle = (composer.j(s7_2.a) as r7_2).o
                m7_2.b("업로드됨", null, ThemeTokens.colors.success, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, statusStyle, composer, 6, 0, 65530)
                composer.q(false)
            } else {
                composer.a0(-446249079)
                val statusStyle = (composer.j(s7_2.a) as r7_2).o
                m7_2.b("사진 필요", null, ThemeTokens.colors.warning, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, statusStyle, composer, 6, 0, 65530)
                composer.q(false)
            }
            composer.q(true)
            // An editable worker with a null resolvedId skips the decision row and takes only the
            // branch keyed 1825812987.
            if (editable && worker.resolvedId != null) {
                composer.a0(1857408342)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, spacing), composer)
                // 적합/부적합 선택 행
                val decisionRowPolicy = s1_2.a(c0.j_2.g(spacing), i1.c_2.t, composer, 6)
                val decisionRowKey = composer.T.hashCode()
                val decisionRowLocals = composer.l()
                val decisionRowModifier = i1.a_2.c(modifier, composer)
                composer.e0()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                w0.x_2.B(decisionRowPolicy, composer, setPolicy)
                w0.x_2.B(decisionRowLocals, composer, setLocals)
                if (composer.S || composer.P() != decisionRowKey) {
                    u4.b_2.p(decisionRowKey, composer, decisionRowKey, setKey)
                }
                w0.x_2.B(decisionRowModifier, composer, setModifier)
                val palette = ThemeTokens.colors
                val passColor = palette.success
                val onDecision = this.decisionState
                // Each option checks composer.f(onDecision) separately and keeps its own handler.
                // IndexedCallback code 8 is for PASS and 9 is for FAIL, and both wrap the same
                // decisionState.
                val passChanged = composer.f(onDecision)
                var onPass = composer.P()
                if (passChanged || onPass === emptySlot) {
                    onPass = IndexedCallback(8, onDecision)
                    composer.l0(onPass)
                }
                // Both options receive resultId as the current selection, next to their own value
                // PASS or FAIL and the same flags value 54.
                val selected = resultId
                TbmScreens.showSelectableOption("적합", "PASS", selected, passColor, onPass as we.a_2, composer, 54)
                val failColor = palette.danger
                val failChanged = composer.f(onDecision)
                var onFail = composer.P()
                if (failChanged || onFail === emptySlot) {
                    onFail = IndexedCallback(9, onDecision)
                    composer.l0(onFail)
                }
                TbmScreens.showSelectableOption("부적합", "FAIL", selected, failColor, onFail as we.a_2, composer, 54)
                composer.q(true)
            } else {
                composer.a0(1825812987)
            }
            composer.q(false)
        } else {
            composer.V()
        }
    }
}
