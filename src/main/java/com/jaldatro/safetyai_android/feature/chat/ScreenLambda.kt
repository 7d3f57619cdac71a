/*
 * A single function object whose integer id picks one of 30 fixed UI pieces: icon buttons, text
 * labels, an attach icon, a read-only notice row, and calls into preview and placeholder
 * functions. invoke casts its first argument to w0.p_2, bound to the local composer, and for most
 * ids its second argument to Int. It branches on id and ignores whatever the chosen branch yields.
 * The attach icon's vector is built on its first use and then kept in bg.l_2.b. Every call returns
 * the he.s_2.a value.
 */
package com.jaldatro.safetyai_android.feature.chat

import c0.s1_2
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.feature.event.EmptyPhotoPlaceholder
import com.jaldatro.safetyai_android.feature.event.VideoPlaceholder
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2

/**
 * One class serves all ids, so the fixed id is its only state and decides what each invoke emits.
 */
class ScreenLambda(
    @JvmField val id: Int,
) : we.o_2 {
    /**
     * The first argument is dropped, so ScreenLambda(5, 3) behaves exactly like ScreenLambda(3).
     */
    constructor(ignored: Int, id: Int) : this(id)

    /**
     * A first argument that is not a w0.p_2 makes the cast throw ClassCastException. Branches 0,
     * 10, 22 and 23 never read second; every other branch casts it to Int.
     */
    override operator fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        // Both values are read on every call, but baseModifier is used only by ids 4, 5 and 9.
        val baseModifier = i1.o_2.a
        val unit = he.s_2.a
        when (id) {
            0 -> ChatMessagesPreview(w0.x_2.E(1), first as w0.p_2)
            1 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                // Only the two lowest bits of changed count. For changed = 3 the call gets (1,
                // true); for 2 or 6 it gets (0, false), because 6 and 3 is 2. The same test guards
                // every branch that follows.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Unlike the back buttons, this one passes p1.q_2.e in the fourth slot instead
                    // of 0L, along with different trailing integers.
                    s2_2.b(d8.s_2.u(), "닫기", null, p1.q_2.e, composer, 3120, 4)
                } else {
                    composer.V()
                }
            }
            2 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Ids 2 and 12 are identical. Ids 15 and 19 show the same label with a
                    // different icon, a.a_2.x().
                    s2_2.b(l8.f_2.s(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            3 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The text cases 3, 7, 8, 11, 17, 18, 27 and 28 and the else branch share this
                    // call shape and differ only in the literal.
                    m7_2.b(
                        "메시지 삭제", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            4 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val icon = d8.s_2.u()
                    val tint = od.d_2.e
                    // Cases 4 and 5 differ only in the description text; both build their modifier
                    // from baseModifier with 18.
                    s2_2.b(
                        icon, "수정 취소", androidx.compose.foundation.layout.c_2.k(baseModifier, 18), tint,
                        composer, 3504, 0,
                    )
                } else {
                    composer.V()
                }
            }
            5 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val icon = d8.s_2.u()
                    val tint = od.d_2.e
                    s2_2.b(
                        icon, "답장 취소", androidx.compose.foundation.layout.c_2.k(baseModifier, 18), tint,
                        composer, 3504, 0,
                    )
                } else {
                    composer.V()
                }
            }
            6 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Build the attach-file vector once and cache it
                    var icon = bg.l_2.b
                    if (icon == null) {
                        // The builder is named "Filled.AttachFile" and given 24.0f for all four of
                        // its dimension arguments.
                        val builder = v1.e_2("Filled.AttachFile", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = v1.g0_2.a
                        val brush = p1.k0_2(p1.q_2.b)
                        // The path calls below must keep their order, because each one continues
                        // from where the previous one ended.
                        val path = kotlin.jvm.internal.i0_2(3, false)
                        path.p(16.5f, 6.0f)
                        path.t(11.5f)
                        path.j(0.0f, 2.21f, -1.79f, 4.0f, -4.0f, 4.0f)
                        path.r(-4.0f, -1.79f, -4.0f, -4.0f)
                        path.s(5.0f)
                        path.j(0.0f, -1.38f, 1.12f, -2.5f, 2.5f, -2.5f)
                        path.r(2.5f, 1.12f, 2.5f, 2.5f)
                        path.t(10.5f)
                        path.j(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                        path.r(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.s(6.0f)
                        path.l(10.0f)
                        path.t(9.5f)
                        path.j(0.0f, 1.38f, 1.12f, 2.5f, 2.5f, 2.5f)
                        path.r(2.5f, -1.12f, 2.5f, -2.5f)
                        path.s(5.0f)
                        path.j(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                        path.q(7.0f, 2.79f, 7.0f, 5.0f)
                        path.t(12.5f)
                        path.j(0.0f, 3.04f, 2.46f, 5.5f, 5.5f, 5.5f)
                        path.r(5.5f, -2.46f, 5.5f, -5.5f)
                        path.s(6.0f)
                        path.m(-1.5f)
                        path.h()
                        // The finished path is added to the builder with brush, which wraps
                        // p1.q_2.b, before builder.b() produces the icon.
                        v1.e_2.a(builder, path.b, 0, brush)
                        icon = builder.b()
                        // Once stored here, later invocations of id 6 from any instance skip the
                        // build and reuse this object.
                        bg.l_2.b = icon
                    }
                    // The icon's fourth argument comes from od.c_2.a.I, not from the od.d_2.e used
                    // by ids 4, 5 and 9.
                    s2_2.b(icon, "첨부", null, od.c_2.a.I, composer, 48, 4)
                } else {
                    composer.V()
                }
            }
            7 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "사진 / 동영상", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            8 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "파일", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            9 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Row holding an icon, a spacer and the read-only notice
                    val modifier = androidx.compose.foundation.layout.a_2.j(
                        c0.c_2.i(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)),
                        14,
                    )
                    // measurePolicy, localMap and materialized are all computed before
                    // composer.e0() and then handed over through the w0.x_2.B calls.
                    val measurePolicy = s1_2.a(c0.j_2.e, i1.c_2.u, composer, 54)
                    // Long.hashCode xors the high and low 32 bits, so a T of 0x1_0000_0002 gives 1
                    // xor 2 = 3.
                    val hashCode = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(modifier, composer)
                    val constructor = h2.j_2.b
                    composer.e0()
                    // composer.S is read here as a property, without arguments, unlike the
                    // two-argument S call that guards the branch. When it is true, constructor
                    // goes to composer.k; otherwise composer.o0() runs.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    // Each B call pairs a value with a different h2.j_2 member: f for the measure
                    // policy, e for the local map and d for the modifier.
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setCompositeKeyHash = h2.j_2.g
                    // The key-hash step is skipped only when S is false and composer.P() already
                    // equals hashCode.
                    if (composer.S || !kotlin.jvm.internal.k_2.a(composer.P(), hashCode)) {
                        u4.b_2.p(hashCode, composer, hashCode, setCompositeKeyHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    val icon = l8.f_2.x()
                    // Sharing one tint keeps the icon and the notice text on the same od.d_2.e
                    // value.
                    val tint = od.d_2.e
                    s2_2.b(icon, null, androidx.compose.foundation.layout.c_2.k(baseModifier, 16), tint, composer, 3504, 0)
                    // The spacer call sits between the icon and the text, so their order here is
                    // their order in the row.
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.o(baseModifier, 6), composer)
                    m7_2.b(
                        "완료/취소된 작업 — 읽기 전용", null,
                        tint, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.j(s7_2.a) as r7_2).l, composer,
                        390, 0, 65530,
                    )
                    // This call comes after all three children, so the icon, spacer and text are
                    // emitted between composer.e0() and here.
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
            // Like ids 0, 22 and 23, this delegates to another function, passing w0.x_2.E(1) and
            // the composer.
            10 -> ChatScreenPreview(w0.x_2.E(1), first as w0.p_2)
            11 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "안전 메아리 테스트 (VAD+Vosk)", null, 0L, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            12 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(l8.f_2.s(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            13 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(lg.h_2.z(), "재생", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            14 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Unlike the plain labels, this passes w2.t_2.r in the sixth slot, with
                    // integers of 196614 and 131038 in place of 6 and 131070.
                    m7_2.b(
                        "안전교육", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 196614, 0, 131038,
                    )
                } else {
                    composer.V()
                }
            }
            15 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            16 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            17 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "필수만", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            18 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "미이수만", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            19 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            20 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        a.a_2.M(R.string.event_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            21 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Unlike ids 2 and 12, this back icon has a null description.
                    s2_2.b(l8.f_2.s(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            22 -> EmptyPhotoPlaceholder(w0.x_2.E(1), first as w0.p_2)
            23 -> VideoPlaceholder(w0.x_2.E(1), first as w0.p_2)
            // Ids 24 and 25 emit nothing; they only call composer.V() when the bit test fails.
            24, 25 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (!composer.S(changed and 1, (changed and 3) != 2)) {
                    composer.V()
                }
            }
            26 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Besides w2.t_2.r, this label passes od.c_2.a.j as its third argument, and
                    // 131034 as its last integer.
                    m7_2.b(
                        "작업 중지 요청", null, od.c_2.a.j, 0L, null, w2.t_2.r, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131034,
                    )
                } else {
                    composer.V()
                }
            }
            27 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "위험 내용 (선택)", null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            28 -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "로그아웃", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
            else -> {
                val composer = first as w0.p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(
                        "로그아웃 하시겠습니까?", null, 0L, 0L, null,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070,
                    )
                } else {
                    composer.V()
                }
            }
        }
        // Returning the same unit value keeps every invoke result identical, whichever branch ran.
        return unit
    }
}
