/*
 * Packs thirty small content bodies into one two-argument function object, and the variant number
 * fixed at construction picks which body runs. Each call casts its first argument to w0.p_2 and
 * its second to Integer. Most variants then pass bits of that integer to composer.S and either
 * make their fixed label, icon or widget calls or call composer.V() instead. Variants 15 and 21
 * skip that check and pass composer straight to MainComposablesKt.LiveLabel and
 * SettingsScreenKt.SettingsScreen. Instances hold only the variant, so nothing is shared between
 * them.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.R;
import com.jaldatro.safetyai_android.feature.main.MainComposablesKt;
import com.jaldatro.safetyai_android.feature.settings.SettingsScreenKt;

import app.ui.m4_2;
import app.ui.m7_2;
import app.ui.r7_2;
import app.ui.s2_2;
import app.ui.s7_2;

public final class LabProjectContent implements we.o_2 {
    /**
     * Selects the case that invoke runs. Values 0 to 28 each have their own case, and any other
     * value, negative ones included, falls to the default case, which shows the
     * R.string.sos_false_alarm resource.
     */
    public final int variant;

    public LabProjectContent(int variant) {
        this.variant = variant;
    }

    /**
     * The changed argument is accepted but not stored, so an instance built here behaves exactly
     * like one built with the one-argument constructor and the same variant.
     */
    public LabProjectContent(int changed, int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                // The first argument is the lowest bit of changed, and the second is true unless
                // the low two bits are exactly binary 10. For example, changed = 2 gives S(0,
                // false), changed = 3 gives S(1, true) and changed = 0 gives S(0, true). The label
                // is emitted only when S returns true; otherwise composer.V() runs. The same guard
                // shape repeats in every case except 15 and 21.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("서버가 공종에 맞는 서식을 채워 내려 줍니다.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 1: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("적어 두었습니다", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 2: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // A long fixed message goes through the same m7_2.b call shape as case 0, but
                    // with 0 where case 0 passes 6 among the trailing integers.
                    m7_2.b("전파가 없어 지금은 만들 수 없습니다. 연결되면 자동으로 만들어지고 목록에 나타납니다. 같은 요청을 두 번 보내도 하나만 생깁니다.", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 3: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("시작할 수 없습니다", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 4: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Uses s2_2.b with an icon-like value from bg.d_2.u() and the text as its
                    // second argument. Cases 12, 13, 14, 17 and 20 follow the same shape with
                    // other sources and texts, and 20 passes null for the text.
                    s2_2.b(bg.d_2.u(), "새로고침", null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 5: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 6: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Passes w2.t_2.r as the sixth argument, as cases 10, 16, 26 and 28 also do,
                    // together with a different trailing integer set from the plain label cases.
                    m7_2.b("어떤 서식으로 시작할까요", null, 0L, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 7: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                // Case 7 emits nothing: when S returns true it goes straight to the return, and
                // only the false branch calls composer.V().
                if (!composer.S(changed & 1, (changed & 3) != 2)) {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 8: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("로그아웃", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 9: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("로그아웃 하시겠습니까?", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 10: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Runs before m7_2.b on every pass where S returns true, with od.c_2.b and the
                    // same text that is then shown, so keep the two calls in this order.
                    bg.l_2.F(od.c_2.b, "오늘 작업");
                    // The fifteenth argument comes from composer.j(s7_2.a), cast to r7_2, and its
                    // field g; a result of any other type throws ClassCastException here. The
                    // literals 2 and 1 sit in the eleventh and thirteenth positions, where the
                    // other label cases pass 0.
                    m7_2.b("오늘 작업", null, od.c_2.a.c, 0L, null, w2.t_2.r, null, 0L, null, 0L, 2, false, 1, 0, ((r7_2) composer.j(s7_2.a)).g, composer, 196608, 3120, 55258);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 11: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Case 11 hands composer to nd.a_2.i together with od.c_2.a.c, the same long
                    // value that cases 10, 12, 13, 14, 16 and 17 pass.
                    nd.a_2.i(null, od.c_2.a.c, composer, 0, 1);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 12: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(lg.h_2.v(), "안전 메아리 테스트", null, od.c_2.a.c, composer, 48, 4);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 13: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(a.a_2.C(), "로그아웃", null, od.c_2.a.c, composer, 48, 4);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 14: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(b8.a_2.R(), "승인 대기", null, od.c_2.a.c, composer, 48, 4);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 15: {
                w0.p_2 composer = (w0.p_2) obj;
                ((Integer) obj2).intValue();
                MainComposablesKt.LiveLabel(w0.x_2.E(1), composer);
                break;
            }
            case 16: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("안전 뉴스", null, od.c_2.a.c, 0L, null, w2.t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131034);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 17: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(l8.f_2.s(), "뒤로", null, od.c_2.a.c, composer, 48, 4);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 18: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 18 and 19 differ only in their text; both pass c8.a0_2.B(14) as the
                    // fourth argument.
                    m7_2.b("전체", null, 0L, c8.a0_2.B(14), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 19: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("우리 업종", null, 0L, c8.a0_2.B(14), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 20: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(l8.f_2.s(), null, null, 0L, composer, 48, 12);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 21: {
                w0.p_2 composer = (w0.p_2) obj;
                ((Integer) obj2).intValue();
                // Like case 15, this ignores the incoming flags and calls SettingsScreen
                // unconditionally with w0.x_2.E(1).
                SettingsScreenKt.SettingsScreen(w0.x_2.E(1), composer);
                break;
            }
            case 22: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("비밀번호 변경", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 23: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("새 비밀번호 (8자 이상)", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 24: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    m7_2.b("한 번 더", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 25: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Cases 25 and 27 are identical except that this one applies c_2.e to i1.o_2.a
                    // with 48, while case 27 applies c_2.k.
                    s2_2.b(q0.a_2.m(), null, androidx.compose.foundation.layout.c_2.e(i1.o_2.a, 48), p1.q_2.e, composer, 3504, 0);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 26: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    long j = p1.q_2.e;
                    w2.t_2 weight = w2.t_2.r;
                    // Cases 26 and 28 build the same call. This case uses a literal title where
                    // case 28 reads the R.string.sos_title resource, and the final integer
                    // constant differs: 197046 here against 197040 there.
                    m7_2.b("🚨 SOS 구조요청", androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1.0f), j, 0L, null, weight, null, 0L, new d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 197046, 0, 130520);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 27: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    s2_2.b(q0.a_2.m(), null, androidx.compose.foundation.layout.c_2.k(i1.o_2.a, 48), p1.q_2.e, composer, 3504, 0);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            case 28: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The title is looked up through a.a_2.M with composer on each pass where S
                    // returns true, not cached in the instance.
                    String title = a.a_2.M(R.string.sos_title, composer);
                    long j = p1.q_2.e;
                    w2.t_2 weight = w2.t_2.r;
                    m7_2.b(title, androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1.0f), j, 0L, null, weight, null, 0L, new d3.k_2(3), 0L, 0, false, 0, 0, null, composer, 197040, 0, 130520);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
            default: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // Reached for every variant outside 0 to 28. The label text is read from a
                    // string resource on each call.
                    m7_2.b(a.a_2.M(R.string.sos_false_alarm, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            }
        }
        // Reached only from cases 15 and 21, which break out of the switch instead of returning.
        return he.s_2.a;
    }
}
