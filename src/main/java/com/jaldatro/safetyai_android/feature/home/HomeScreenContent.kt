/*
 * Supplies one function object whose invoke runs one of thirty branches chosen by the fixed
 * variant field: 0 to 28, plus an else branch for any other value. Every branch except 26 casts
 * the first argument to p_2 and emits content through it, as text via m7_2.b, an icon via s2_2.b,
 * a call into LabComposablesKt or InstructionScreens, or m4_2.a, and then returns Unit. Branch 26
 * instead reads the second argument as a LabRecordEntryResponse and returns its id. Apart from
 * branches 5 and 26, each branch first passes bits of the Int second argument to composer.S and
 * calls composer.V() instead when that returns false. The only state kept across calls is the
 * settings icon stored in lg.h_2.j by branch 1.
 */
package com.jaldatro.safetyai_android.feature.home

import c0.j_2
import c0.s1_2
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt
import p1.k0_2
import p1.q_2
import app.ui.m4_2
import app.ui.m7_2
import app.ui.r7_2
import app.ui.s2_2
import app.ui.s7_2
import theme.AppTheme
import w0.p_2
import w0.x_2

/**
 * Composable content slots for the home, instruction and lab screens, selected by [variant].
 */
class HomeScreenContent(
    // Only distinguishes this constructor's signature.
    @Suppress("UNUSED_PARAMETER") marker: Byte,
    @JvmField val variant: Int
) : (Any?, Any?) -> Any? {

    // Always selects the instruction screen content.
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(0, 5)

    /**
     * The two arguments have no fixed meaning: for most variants first is the composer and second
     * an Int of flags, while variant 26 reads only second, so a caller must pass the types the
     * chosen variant casts to or the call fails at the cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = first as p_2
                val changed = second as Int
                // The gate passes bit 0 of changed and whether its two low bits differ from 2:
                // changed = 2 gives (0, false), changed = 3 gives (1, true) and changed = 0 gives
                // (0, true); every gated branch below uses this same check.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Row inputs (the s1_2.a policy, the hash of composer.T, the locals from l()
                    // and the i1.a_2.c modifier) are all read before e0() is called.
                    val rowPolicy = s1_2.a(j_2.a, i1.c_2.u, composer, 48)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = i1.a_2.c(i1.o_2.a, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    // When composer.S is true the node is made through k(nodeFactory), otherwise
                    // o0() is called instead; the setter calls below run in both cases.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    // These setter references are fetched once here and reused by the column block
                    // further down, so they must stay declared before it.
                    val setMeasurePolicy = h2.j_2.f
                    x_2.B(rowPolicy, composer, setMeasurePolicy)
                    val setLocals = h2.j_2.e
                    x_2.B(rowLocals, composer, setLocals)
                    val setCompositeHash = h2.j_2.g
                    // The hash is written only when S is true or P() no longer equals rowHash, so
                    // a later pass with an unchanged hash skips u4.b_2.p.
                    if (composer.S || composer.P() != rowHash) {
                        u4.b_2.p(rowHash, composer, rowHash, setCompositeHash)
                    }
                    val setModifier = h2.j_2.d
                    x_2.B(rowModifier, composer, setModifier)
                    // Empty group before the title column
                    composer.a0(1106772045)
                    composer.q(false)
                    // The column repeats the row sequence with c0.x_2.a and i1.c_2.w in place of
                    // s1_2.a and i1.c_2.u and 0 in place of 48, and reads composer.T's hash again
                    // rather than reusing rowHash.
                    val columnPolicy = c0.x_2.a(j_2.c, i1.c_2.w, composer, 0)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = i1.a_2.c(i1.o_2.a, composer)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    x_2.B(columnPolicy, composer, setMeasurePolicy)
                    x_2.B(columnLocals, composer, setLocals)
                    if (composer.S || composer.P() != columnHash) {
                        u4.b_2.p(columnHash, composer, columnHash, setCompositeHash)
                    }
                    x_2.B(columnModifier, composer, setModifier)
                    val typographyLocal = s7_2.a
                    // Both texts read the same typography local: field g of the r7_2 value styles
                    // the title and field o styles the subtitle.
                    val titleStyle = (composer.j(typographyLocal) as r7_2).g
                    val fontWeight = w2.t_2.r
                    val colors = AppTheme.colors
                    // Title in colors.primary with weight w2.t_2.r; the integers after composer
                    // (196608 and 55258) differ from the subtitle's (0 and 55290) in step with the
                    // weight being passed here and left null there.
                    m7_2.b(
                        "Example AI", null, colors.primary, 0L, null, fontWeight, null, 0L, null, 0L, 2, false, 1, 0,
                        titleStyle, composer, 196608, 3120, 55258
                    )
                    val subtitleStyle = (composer.j(typographyLocal) as r7_2).o
                    // Subtitle naming an industrial-safety AI platform, coloured by q_2.b applied
                    // to 0.75f and the primary colour.
                    m7_2.b(
                        "산업안전 AI 플랫폼", null, q_2.b(0.75f, colors.primary), 0L, null, null, null, 0L, null, 0L,
                        2, false, 1, 0, subtitleStyle, composer, 0, 3120, 55290
                    )
                    // One q(true) per e0() call above, the inner column's first and then the
                    // row's.
                    composer.q(true)
                    composer.q(true)
                } else {
                    // When the gate fails nothing above runs and V() is called; every gated branch
                    // below ends with this same fallback.
                    composer.V()
                }
            }
            1 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Settings icon, built once and cached
                    var settingsIcon: v1.f_2? = lg.h_2.j
                    // Because the value lives on lg.h_2 rather than on this object, only the first
                    // call that finds it null builds the vector, and later calls from any instance
                    // reuse it.
                    if (settingsIcon == null) {
                        // Builder named Filled.Settings with 24-by-24 size and viewport.
                        val iconBuilder = v1.e_2("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = k0_2(q_2.b)
                        // The commands form two runs, each ended by h(): the first starts at
                        // (19.14, 12.94) and returns there, the second starts at (12.0, 15.6) and
                        // returns there.
                        val path = k0.i0_2.o(19.14f, 12.94f)
                        path.j(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
                        path.j(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
                        path.o(2.03f, -1.58f)
                        path.j(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
                        path.o(-1.92f, -3.32f)
                        path.j(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
                        path.o(-2.39f, 0.96f)
                        path.j(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
                        path.n(14.4f, 2.81f)
                        path.j(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
                        path.m(-3.84f)
                        path.j(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
                        path.n(9.25f, 5.35f)
                        path.i(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
                        path.n(5.24f, 5.33f)
                        path.j(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
                        path.n(2.74f, 8.87f)
                        path.i(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
                        path.o(2.03f, 1.58f)
                        path.i(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
                        path.r(0.02f, 0.64f, 0.07f, 0.94f)
                        path.o(-2.03f, 1.58f)
                        path.j(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
                        path.o(1.92f, 3.32f)
                        path.j(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
                        path.o(2.39f, -0.96f)
                        path.j(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
                        path.o(0.36f, 2.54f)
                        path.j(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
                        path.m(3.84f)
                        path.j(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
                        path.o(0.36f, -2.54f)
                        path.j(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
                        path.o(2.39f, 0.96f)
                        path.j(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
                        path.o(1.92f, -3.32f)
                        path.j(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
                        path.n(19.14f, 12.94f)
                        path.h()
                        path.p(12.0f, 15.6f)
                        path.j(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
                        path.r(1.62f, -3.6f, 3.6f, -3.6f)
                        path.r(3.6f, 1.62f, 3.6f, 3.6f)
                        path.q(13.98f, 15.6f, 12.0f, 15.6f)
                        path.h()
                        // The collected commands (path.b) are attached with the fill before
                        // iconBuilder.b() produces the value that is stored.
                        v1.e_2.a(iconBuilder, path.b, 0, fill)
                        settingsIcon = iconBuilder.b()
                        // Stored so that the null check above fails on every later call.
                        lg.h_2.j = settingsIcon
                    }
                    // Drawn with the description 설정·앱 정보 (settings and app info) in the primary
                    // colour.
                    s2_2.b(settingsIcon, "설정·앱 정보", null, AppTheme.colors.primary, composer, 48, 4)
                } else {
                    composer.V()
                }
            }
            2 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Logout icon from a.a_2.C(); unlike the back, close and refresh icons it
                    // passes AppTheme.colors.primary instead of 0L and ends with 4 instead of 12,
                    // like the settings icon.
                    s2_2.b(a.a_2.C(), "로그아웃", null, AppTheme.colors.primary, composer, 48, 4)
                } else {
                    composer.V()
                }
            }
            3 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Confirmation asking whether to clear today's instruction, with every
                    // optional argument left at null, 0, 0L or false.
                    m7_2.b(
                        "오늘 지시를 지울까요?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            4 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Follow-up text saying the item will be dropped from the worker screen, the
                    // AI CCTV briefing and the daily report.
                    m7_2.b(
                        "작업자 화면·AI CCTV 브리핑·일일보고서에서 모두 빠집니다.",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            5 -> {
                val composer = first as p_2
                // Neither gated nor reading second: InstructionScreen is called directly with
                // x_2.E(1), so any second argument, even a non-Int, is accepted.
                InstructionScreens.InstructionScreen(x_2.E(1), composer)
            }
            6 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Back icon; variants 11, 15, 27 and the else branch make the identical call,
                    // so any variant outside 0 to 28 also renders it.
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            7 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // m4_2.a with all optional arguments defaulted; variants 17 and 22 make the
                    // identical call.
                    m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                } else {
                    composer.V()
                }
            }
            8 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Empty state for when no posted documents exist, telling the user they appear
                    // once a company admin registers them.
                    LabComposablesKt.SectionTitle(
                        "비치 문서가 없습니다",
                        "회사 관리자가 등록하면 여기에 표시됩니다.",
                        null, composer, 54, 4
                    )
                } else {
                    composer.V()
                }
            }
            9 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Close icon taken from d8.s_2.u() rather than the a.a_2 set used by the back,
                    // logout and full-form icons.
                    s2_2.b(d8.s_2.u(), "닫기", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            10 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Save confirmation prompt, passed with the same defaults as the other plain
                    // texts.
                    m7_2.b(
                        "저장하시겠습니까?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            11 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            12 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Field label meaning "name".
                    m7_2.b(
                        "이름", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            13 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Label meaning "add row".
                    m7_2.b(
                        "행 추가", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            14 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Lab-safety heading; it differs from the plain texts only by w2.t_2.r in the
                    // weight slot, and its integers after composer change with it (196614 and
                    // 131038 in place of 6 and 131070).
                    m7_2.b(
                        "연구실 안전", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 196614, 0, 131038
                    )
                } else {
                    composer.V()
                }
            }
            15 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            16 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Refresh icon from bg.d_2.u(), with the same trailing arguments as the back
                    // icon.
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            17 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                } else {
                    composer.V()
                }
            }
            18 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Empty state for a user with no registered lab, asking them to request lab
                    // membership from the company admin.
                    LabComposablesKt.LabTitleText(
                        "등록된 연구실이 없습니다",
                        "회사 관리자에게 연구실 소속 등록을 요청하십시오.",
                        null, composer, 54, 4
                    )
                } else {
                    composer.V()
                }
            }
            19 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Label meaning "lab name · room".
                    m7_2.b(
                        "연구실명 · 호실", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070
                    )
                } else {
                    composer.V()
                }
            }
            20 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Icon from l8.f_2.y() with a null description, the only icon in this class
                    // passed without one.
                    s2_2.b(l8.f_2.y(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            21 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Camera notice pairing "no playable camera" with "cameras exist but have no
                    // stream key".
                    LabComposablesKt.LabNoticeText(
                        "재생할 수 있는 카메라가 없습니다",
                        "카메라는 있지만 스트림 키가 없습니다.",
                        null, composer, 54, 4
                    )
                } else {
                    composer.V()
                }
            }
            22 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                } else {
                    composer.V()
                }
            }
            23 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // TitleValueRow takes only the two strings, the composer and 54, while
                    // SectionTitle, LabTitleText and LabNoticeText also receive a null and a
                    // trailing 4.
                    LabComposablesKt.TitleValueRow(
                        "TBM 공종이 지정되지 않았습니다",
                        "회사 관리자에게 이 연구실의 TBM 공종 지정을 요청하십시오.",
                        composer, 54
                    )
                } else {
                    composer.V()
                }
            }
            24 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Empty state for a work type with no registered source form.
                    LabComposablesKt.TitleValueRow(
                        "서식이 없습니다",
                        "이 공종에 등록된 원본 서식이 없습니다.",
                        composer, 54
                    )
                } else {
                    composer.V()
                }
            }
            25 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Empty state for when the server has no source form image to show.
                    LabComposablesKt.TitleValueRow(
                        "표시할 서식 이미지가 없습니다",
                        "서버에 원본 서식 이미지가 등록되지 않았습니다.",
                        composer, 54
                    )
                } else {
                    composer.V()
                }
            }
            // Not content: first is ignored, second is cast to LabRecordEntryResponse and its id
            // is returned directly, skipping the Unit return at the end.
            26 -> return (second as LabRecordEntryResponse).id
            27 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            28 -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Icon for viewing the whole form, from a.a_2.A().
                    s2_2.b(a.a_2.A(), "서식 전체 보기", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
            else -> {
                val composer = first as p_2
                val changed = second as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Fallback for every variant not listed above, including negative values and
                    // values above 28.
                    s2_2.b(a.a_2.x(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }
        }
        // Reached by every branch except 26, so all content variants give Unit to the caller.
        return Unit
    }
}
