/*
 * Dispatches one two-argument call on caseIndex: case 1 turns a notification kind and an optional
 * id into a route string, and every other case casts its arguments to a w0.p_2 named composer and
 * an Int, then makes one call built from fixed arguments. All of those cases except 8 first pass
 * the Int's low bits to composer.S and call composer.V when it returns false. Each branch casts
 * without checking, so the caller must supply the argument types of the case chosen at
 * construction or a ClassCastException is thrown. Case 1 returns a String, and every other case
 * returns Unit.
 */
package com.jaldatro.safetyai_android.app

import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.feature.approval.ApprovalScreen
import notification.NotificationKind
import app.ui.m7_2
import app.ui.s2_2

/**
 * caseIndex 별 Compose 슬롯(텍스트·아이콘)을 그린다.
 * 1번은 알림 종류와 ID로 이동할 라우트 문자열을 돌려준다.
 */
class UiEventHandler : Function2<Any?, Any?, Any?> {
    /**
     * Set only in the constructors and never reassigned. Values that no branch lists, whether
     * negative or above 28, all run the final else branch of invoke.
     */
    val caseIndex: Int

    constructor(marker: Byte, caseIndex: Int) {
        this.caseIndex = caseIndex
    }

    /** 인자와 상관없이 승인 화면 슬롯(8번)을 고른다 */
    constructor(unused: Int) {
        caseIndex = 8
    }

    /**
     * Results arrive typed as Any?, and only case 1 yields a String, so a caller using that case
     * must cast the result to String to use it as a route.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Unchecked cast: a p1 of any other type throws ClassCastException here, before S
                // is called.
                val composer = p1 as w0.p_2
                // Only the two lowest bits of changed are read below.
                val changed = p2 as Int
                // S gets bit 0 and whether those two bits differ from 2. For changed = 0 that is 0
                // and true, for 2 (binary 10) it is 0 and false, and for 3 it is 1 and true. Every
                // composer branch except 8 repeats this exact test.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("영상 전송 요청", null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    // Reached only when S returns false, and m7_2.b is not called on this path.
                    composer.V()
                }
                Unit
            }
            1 -> {
                // This case expects a NotificationKind, not a composer, and any other p1 type
                // throws here.
                val kind = p1 as NotificationKind
                // id may be null. Ordinals 0, 2 and 3 treat null and blank alike, while ordinal 1
                // compares exact strings instead.
                val id = p2 as String?
                val keys: Set<*> = MainActivity.notificationKeys
                // Routes depend on each constant's declaration position in NotificationKind, so
                // reordering the constants would send kinds to other routes. An ordinal above 3
                // throws NoWhenBranchMatchedException instead of returning a route.
                when (kind.ordinal) {
                    // For example, id "e7" gives "event_detail/e7", while null, "" or "  " gives
                    // "event_list".
                    0 -> if (!id.isNullOrBlank()) "event_detail/$id" else "event_list"
                    // Only the exact ids "WORK_STOP" and "WORK_RESUME" give "approval"; null,
                    // blank or any other id gives "sos_history".
                    1 -> if (id != "WORK_STOP" && id != "WORK_RESUME") "sos_history" else "approval"
                    // The id is appended as is, so "p1" gives "instruction?work_plan_id=p1".
                    2 -> if (!id.isNullOrBlank()) "instruction?work_plan_id=$id" else "instruction"
                    3 -> if (!id.isNullOrBlank()) "work_plan_detail/$id" else "work_plan_list"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("로그인이 필요합니다", null, 0L, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            // Unlike cases 0 and 2, this call passes w2.t_2.r as the sixth argument and 196614 and
            // 131038 as trailing ints. Case 5 uses the same combination.
            3 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("AI 감시가 수 초간 중단됩니다", null, 0L, 0L,
                        null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038)
                } else {
                    composer.V()
                }
                Unit
            }
            // The literal holds a \n, so the string spans two lines. The first trailing int is 0
            // here instead of 6.
            4 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("적용하면 장치의 AI 엔진이 다시 시작됩니다.\n작업이 진행 중이면 그동안 감시가 되지 않습니다.",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            5 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("AI 제어", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 196614, 0, 131038)
                } else {
                    composer.V()
                }
                Unit
            }
            // Calls nd.a_2.i with od.c_2.a.c as its second argument and trailing 0 and 1. Case 25
            // calls it with 0L and trailing 0 and 3.
            6 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    nd.a_2.i(null, od.c_2.a.c, composer, 0, 1)
                } else {
                    composer.V()
                }
                Unit
            }
            // Passes od.c_2.a.c in the fourth slot with trailing 48 and 4. Cases 23 and 27 and the
            // else branch pass the same first two arguments with 0L and 48, 12.
            7 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(bg.d_2.u(), "새로고침", null, od.c_2.a.c, composer, 48, 4)
                } else {
                    composer.V()
                }
                Unit
            }
            // The only composer branch without the S test: ApprovalScreen is invoked on every
            // call, whatever p2 holds.
            8 -> {
                val composer = p1 as w0.p_2
                // The Int cast still runs, so p2 must be an Int here as in the other composer
                // cases.
                p2 as Int
                // w0.x_2.E(1) is evaluated on each call and passed along with the composer.
                ApprovalScreen(w0.x_2.E(1), composer)
                Unit
            }
            // Same first two arguments as case 28, but with od.c_2.a.c and trailing 48, 4 in place
            // of 0L and 48, 12.
            9 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(l8.f_2.s(), "뒤로", null, od.c_2.a.c, composer, 48, 4)
                } else {
                    composer.V()
                }
                Unit
            }
            10 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("작업 승인", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            11 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("전달사항 (선택)", null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            // Cases 12 to 15 and 19 to 21 take their text from a string resource through a.a_2.M,
            // which also receives the composer. These cases pass 0 instead of 6 as the first
            // trailing int.
            12 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_error_empty_email, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            13 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_set_password_title, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            14 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_new_password_hint, composer), null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            15 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_confirm_password_hint, composer), null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            // Cases 16 to 18 go back to inline literals with trailing 6, 0, 131070.
            16 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("서버 설정", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            17 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("서버 IP / 호스트", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            18 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("포트 (HTTPS/WSS)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            19 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_email_hint, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            20 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_error_empty_password, composer), null, 0L, 0L, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            21 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b(a.a_2.M(R.string.login_password_hint, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            // From here on, every s2_2.b call passes 0L in the fourth slot and 48, 12 as trailing
            // ints, unlike cases 7 and 9.
            22 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(a.a_2.x(), "분할 보기로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
            23 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
            24 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("영상 모니터링", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
                Unit
            }
            25 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    nd.a_2.i(null, 0L, composer, 0, 3)
                } else {
                    composer.V()
                }
                Unit
            }
            // ye.a_2.x() here and a.a_2.x() in case 22 are separate receivers that share a member
            // name.
            26 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(ye.a_2.x(), "전체 그리드", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
            27 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
            28 -> {
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(l8.f_2.s(), "뒤로", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
            else -> {
                // Every unlisted caseIndex lands here, including negatives and values above 28,
                // and makes the same s2_2.b call as cases 23 and 27.
                val composer = p1 as w0.p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
                Unit
            }
        }
    }
}
