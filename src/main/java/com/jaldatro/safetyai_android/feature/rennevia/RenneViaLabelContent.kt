/*
 * Acts as a two-argument function whose behaviour is fixed by kind when it is built: invoke
 * switches on kind, casts the first argument to p_2 and, in most cases, the second to Int, then
 * passes one fixed piece of content to another call. Kinds 0 to 28 cover labels, sample values and
 * hints for stream key, bitrate, SRT latency, passphrase, storage size and retention, a date field
 * and work-plan inputs. They also cover back and delete icons, a work-plan guidance block and a
 * work-plan title, button and card. Any other kind passes no content, and every kind returns Unit.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import app.suspend.a0_2
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt
import app.ui.common.CommonComposablesKt
import app.ui.m7_2
import app.ui.s2_2
import app.theme.ThemeTokens
import w0.p_2
import w2.t_2

/**
 * 영상 푸시·작업 계획 화면에서 쓰이는 라벨, 아이콘, 안내 문구 조각들. kind 로 고른다.
 */
class RenneViaLabelContent(val kind: Int) : (Any?, Any?) -> Any? {

    // 첫 번째 인자는 쓰이지 않는다
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * Both arguments are cast without checks, so invoke throws if the first argument is not a p_2.
     * It also throws in the cases that read the second argument if that argument is not an Int.
     * Kinds 13 and 28 never read the second argument.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                // The guard passes bit 0 of changed and whether bits 0 and 1 together differ from
                // 2. For example, changed 2 gives (0, false), changed 3 gives (1, true) and
                // changed 0 gives (0, true). The text is passed on only when S returns true;
                // otherwise V is called and nothing is passed. Every other guarded case below uses
                // this same test.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the label with 6 and 131070 and with null or zero in all other slots.
                    // Most text cases below use this same argument pattern and differ only in the
                    // string.
                    m7_2.b("Stream Key (자동 생성)", null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            1 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The braces are part of the literal text, not a Kotlin string template,
                    // because no dollar sign precedes them.
                    m7_2.b("{userId}_{companyId} 형식으로 자동 생성됩니다",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            2 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("비트레이트 (Kbps)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            3 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kinds 3 and 6 pass their numbers as string literals, so they are fixed text
                    // and are not read from any current setting.
                    m7_2.b("1000", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                } else {
                    composer.V()
                }
            }

            4 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("권장: 500~2000. 낮을수록 서버 호환성 좋음",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            5 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("SRT Latency (ms)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            6 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("125", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                } else {
                    composer.V()
                }
            }

            7 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("높을수록 안정, 낮을수록 저지연",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            8 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("암호 (Passphrase)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            9 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The 10 to 79 character range exists only in this text; nothing in this class
                    // checks a passphrase length.
                    m7_2.b("선택사항 (10~79자)", null, 0L, 0L, null, null, null, 0L, null, 0L,
                        0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            10 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("AES-128 암호화. 비워두면 암호화 없음",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            11 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("최대 저장 용량 (GB)", null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            12 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("보관 기간 (일)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            13 -> {
                val composer = p1 as p_2
                // Kinds 13 and 28 skip the guard and ignore the second argument. They pass
                // w0.x_2.E(1) and the composer straight to the called function on every
                // invocation.
                RenneViaLabelKt.RenneViaLabel(w0.x_2.E(1), composer)
            }

            14 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Unlike the plain text cases, this one also fills the fourth slot with
                    // a0_2.B(13). It passes 3078 and 131062 where the others pass 6 and 131070.
                    m7_2.b("YYYY-MM-DD", null, 0L, a0_2.B(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3078, 0, 131062)
                } else {
                    composer.V()
                }
            }

            15 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the icon from l8.f_2.s() with the description 뒤로 and the tint
                    // ThemeTokens.current.iconTint. Kind 24 makes exactly the same call, so
                    // editing one case leaves the other unchanged.
                    s2_2.b(l8.f_2.s(), "뒤로", null, ThemeTokens.current.iconTint, composer, 48, 4)
                } else {
                    composer.V()
                }
            }

            16 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("예) 배전 01 변압기 설치", null, 0L, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            17 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("주소 또는 위치 설명", null, 0L, 0L, null, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            18 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 25 repeats this call. The tint comes from ThemeTokens.current.danger
                    // and is read again on each invocation.
                    s2_2.b(z1.c_2.r(), "삭제", null, ThemeTokens.current.danger, composer, 48, 4)
                } else {
                    composer.V()
                }
            }

            19 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The base modifier i1.o_2.a is used twice in this case. It is padded by 12f
                    // for the whole block, and it is passed with 4f to c0.c_2.b between the two
                    // texts.
                    val modifier = i1.o_2.a
                    val padded = androidx.compose.foundation.layout.a_2.j(modifier, 12f)
                    val measurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    // Long.hashCode folds the composer's T value into an Int by XOR-ing its high
                    // and low 32 bits. The result is compared with P() further down.
                    val compositeKeyHash = java.lang.Long.hashCode(composer.T)
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(padded, composer)
                    val nodeFactory = h2.j_2.b
                    composer.e0()
                    // Read as a property here, S chooses between calling k with the node factory
                    // and calling o0. The same flag also forces the hash call below.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setCompositeKeyHash = h2.j_2.g
                    // The hash goes to u4.b_2.p only when S is true or P() differs from it, so an
                    // unchanged hash is not passed again.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        u4.b_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    val fontWeight = t_2.r
                    // The heading passes t_2.r in the sixth slot, with 199686 and 131030 as its
                    // integer arguments.
                    m7_2.b("등록 후", null, 0L, a0_2.B(14), null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 199686, 0, 131030)
                    c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 4f), composer)
                    val fontSize = a0_2.B(13)
                    // The text holds three lines separated by newline characters, each starting
                    // with a middle dot. It is passed with ThemeTokens.current.hint and with
                    // a0_2.B(13) in the fourth slot. The lines describe template filling, an
                    // approval request, and creation of the PTT channel and chat.
                    m7_2.b("· 위험요인·작업절차·체크리스트는 선택한 공종의 템플릿에서 자동으로 채워집니다\n· 승인자에게 개시 승인 요청이 전송됩니다\n· 승인되면 PTT 채널과 채팅이 자동 생성됩니다",
                        null, ThemeTokens.current.hint, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0,
                        131058)
                    // Runs as the last step of kind 19, after both texts and the spacer.
                    composer.q(true)
                } else {
                    composer.V()
                }
            }

            20 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 20 passes the same icon as kind 15, but with no description, a zero
                    // tint value and 12 where kind 15 passes 4.
                    s2_2.b(l8.f_2.s(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }

            21 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the icon from ye.a_2.s() with the description 작업 채팅. Like kind 20, it
                    // passes a zero tint value and 12 as the last argument.
                    s2_2.b(ye.a_2.s(), "작업 채팅", null, 0L, composer, 48, 12)
                } else {
                    composer.V()
                }
            }

            22 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    m7_2.b("작업계획서 삭제", null, 0L, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            23 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kinds 22 and 23 hold the title and warning text for deleting a work plan.
                    // The warning says that deletion cannot be undone.
                    m7_2.b("삭제하면 되돌릴 수 없습니다. 계속할까요?",
                        null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.V()
                }
            }

            24 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(l8.f_2.s(), "뒤로", null, ThemeTokens.current.iconTint, composer, 48, 4)
                } else {
                    composer.V()
                }
            }

            25 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    s2_2.b(z1.c_2.r(), "삭제", null, ThemeTokens.current.danger, composer, 48, 4)
                } else {
                    composer.V()
                }
            }

            26 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the title 작업 계획 to SectionTitle with null in the second slot and 6 as
                    // the last argument, behind the same guard as the text cases.
                    CommonComposablesKt.SectionTitle("작업 계획", null, composer, 6)
                } else {
                    composer.V()
                }
            }

            27 -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 27 is the only case whose text comes from R.string.work_plan_create,
                    // passed through a.a_2.M rather than written as a literal. It also passes 0
                    // where the other icon cases pass 48.
                    s2_2.b(ye.a_2.p(), a.a_2.M(R.string.work_plan_create, composer), null, ThemeTokens.current.iconTint, composer, 0, 4)
                } else {
                    composer.V()
                }
            }

            28 -> {
                val composer = p1 as p_2
                WorkPlanCardKt.WorkPlanCard(w0.x_2.E(1), composer)
            }

            else -> {
                val composer = p1 as p_2
                val changed = p2 as Int
                // A kind outside 0 to 28 still runs the guard and calls V when the guard fails.
                // When the guard succeeds, it passes nothing.
                if (!composer.S(changed and 1, (changed and 3) != 2)) {
                    composer.V()
                }
            }
        }
        // Every kind returns Unit, which fits the Any? result of the function type.
        return Unit
    }
}
