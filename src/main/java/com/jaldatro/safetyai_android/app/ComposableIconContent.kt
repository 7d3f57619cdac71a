/*
 * Supplies a composable body as a function of a composer and a changed-flags integer. switchId
 * picks what is drawn and active picks its variant, such as colour, icon or wording. Ids 0 to 3
 * hand off to whole screens, 4 and 5 draw message texts, 6 to 8 draw tinted icons, and every other
 * id draws the record icon. The text and icon branches first pass bits of changed to composer.S
 * and call composer.V() instead of drawing when it returns false; invoke always returns Unit.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Stop
import com.jaldatro.safetyai_android.feature.cctv.CctvScreen
import app.ui.m7_2
import app.ui.s2_2
import theme.AppColors
import theme.HintTextColor

/** Shared composable bodies; [switchId] selects which one is drawn, [active] switches its variant. */
class ComposableIconContent : (w0.p_2, Int) -> Any {
    /**
     * Set once at construction; ids 1, 2 and 3 all open the same CCTV screen, and any id outside
     * 0–8, negatives included, reaches the record-icon branch.
     */
    val switchId: Int
    val active: Boolean

    constructor(switchId: Int, active: Boolean) {
        this.switchId = switchId
        this.active = active
    }

    constructor(active: Boolean, changedFlags: Int, switchId: Int) {
        this.switchId = switchId
        this.active = active
    }

    override fun invoke(composer: w0.p_2, changed: Int): Any {
        when (switchId) {
            0 -> AppScreen(w0.x_2.E(1), composer, active)

            1, 2, 3 -> CctvScreen(w0.x_2.E(1), composer, active)

            // The second argument is false only when the two low bits of changed equal 2: changed
            // = 2 or 6 gives false, while changed = 3 gives true, with 1 as the first argument.
            4 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // When active, a second line adds that the photo, video and file originals are
                // also deleted for good.
                m7_2.b(
                    if (active) "이 메시지를 삭제할까요?\n사진·동영상·파일 원본도 영구 삭제됩니다."
                    else "이 메시지를 삭제할까요?",
                    null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                )
            } else {
                composer.V()
            }

            5 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b(
                    if (active) "메시지 수정…" else "메시지 입력…",
                    null, HintTextColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0,
                    131066
                )
            } else {
                composer.V()
            }

            6 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(
                    Icons.AutoMirrored.Filled.Send, "전송", null,
                    if (active) AppColors.primary else AppColors.disabled, composer, 48, 4
                )
            } else {
                composer.V()
            }

            7 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // A checked radio in the primary colour when active, an unchecked one in the
                // outline colour otherwise.
                val imageVector = if (active) Icons.Filled.RadioButtonChecked else Icons.Filled.RadioButtonUnchecked
                s2_2.b(
                    imageVector, null, null,
                    if (active) AppColors.primary else AppColors.outline, composer, 48, 4
                )
            } else {
                composer.V()
            }

            8 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(
                    z1.c_2.y(), "읽어주기", null,
                    if (active) AppColors.accent else AppColors.primary, composer, 48, 4
                )
            } else {
                composer.V()
            }

            else -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Stop icon when active, filled dot otherwise; both keep the "녹화" description and
                // the 30f size argument.
                val imageVector = if (active) Icons.Filled.Stop else Icons.Filled.FiberManualRecord
                s2_2.b(
                    imageVector, "녹화", androidx.compose.foundation.layout.c_2.k(i1.o_2.a, 30f), 0L, composer,
                    432, 8
                )
            } else {
                composer.V()
            }
        }
        return Unit
    }
}
