/*
 * Runs one of five composable bodies chosen by id, reusing the same three Object slots and one int
 * for different data. Id 0 renders AuthScreenKt.LabeledRow, id 1 emits one tab per page over a
 * list, ids 2 and 3 forward to a stored e1.c_2 or f1.d_2, and any other id calls d8.s_2.c with a
 * lifecycle, target and callback. The constructor that was used decides which casts in invoke will
 * succeed, so a slot holding the wrong type fails with ClassCastException when invoke runs, not
 * when the object is built.
 */
package com.jaldatro.safetyai_android.feature.auth;

import com.jaldatro.safetyai_android.feature.cctv.PageRangeLabel;
import com.jaldatro.safetyai_android.feature.cctv.PageSelectAction;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.ui.j6_2;

/**
 * Shared two-argument composable lambda; the id selects which body runs.
 */
public final class AuthScreenLambda implements we.o_2 {
    public final int id;
    public final int number;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the tab variant with id 1. The loop trusts number as the page count and does not
     * derive it from items.size(); for example, 20 items need 3 pages.
     */
    public AuthScreenLambda(int pageCount, List items, g0.e_2 pagerState, gf.a0_2 scope) {
        this.id = 1;
        this.number = pageCount;
        this.first = items;
        this.second = pagerState;
        this.third = scope;
    }

    /**
     * Generic constructor for id 2, id 3 and the default branch; the caller passes id explicitly,
     * and number is the changed value those branches pass on.
     */
    public AuthScreenLambda(Object first, Object second, Object third, int number, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
    }

    /**
     * Sets id 0; label, number, content and onClick are the values LabeledRow receives.
     */
    public AuthScreenLambda(String label, int number, we.o_2 content, we.a_2 onClick, int changed) {
        this.id = 0;
        this.first = label;
        this.number = number;
        this.second = content;
        this.third = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (id) {
            case 0:
                {
                    String label = (String) this.first;
                    we.o_2 content = (we.o_2) this.second;
                    we.a_2 onClick = (we.a_2) this.third;
                    w0.p_2 composer = (w0.p_2) obj;
                    ((Integer) obj2).intValue();
                    int changed = w0.x_2.E(3073);
                    AuthScreenKt.LabeledRow(label, this.number, content, onClick, composer, changed);
                    break;
                }
            case 1:
                {
                    List items = (List) this.first;
                    g0.e_2 pagerState = (g0.e_2) this.second;
                    gf.a0_2 scope = (gf.a0_2) this.third;
                    w0.p_2 composer = (w0.p_2) obj;
                    int changed = (Integer) obj2;
                    // The tabs are emitted only when composer.S accepts bit 0 of changed and the
                    // test of whether the low two bits differ from 2; otherwise the loop is
                    // skipped and composer.V() runs instead.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        int nextPage;
                        // One tab per group of 8 items, labelled with the item range it covers.
                        for (int page = 0; page < this.number; page = nextPage) {
                            int start = page * 8 + 1;
                            nextPage = page + 1;
                            // With 20 items and number 3, page 0 gives 1–8 and page 1 gives 9–16.
                            // Page 2 gives 17 to min(24, 20) = 20, so only the last tab is clamped
                            // to the list size.
                            int end = Math.min(nextPage * 8, items.size());
                            // Exactly one tab is selected when pagerState.j() lies in 0..number-1;
                            // if it does not, no tab is selected.
                            boolean selected = page == pagerState.j();
                            // The non-short-circuit | makes all three composer calls run on every
                            // iteration, even after an earlier one has returned true.
                            boolean inputsChanged = composer.h(scope) | composer.f(pagerState) | composer.d(page);
                            Object onClick = composer.P();
                            // The click action from composer.P() is reused across passes. A new
                            // PageSelectAction for this page is built and handed to composer.l0
                            // only when one of the inputs reports a change or the returned value
                            // is w0.l_2.a.
                            if (inputsChanged || onClick == w0.l_2.a) {
                                onClick = new PageSelectAction(page, pagerState, scope);
                                composer.l0(onClick);
                            }
                            j6_2.b(selected, (we.a_2) onClick, null, false,
                                    e1.i_2.d(-681845012, new PageRangeLabel(start, end), composer),
                                    0L, 0L, composer, 24576);
                        }
                    } else {
                        composer.V();
                    }
                    return he.s_2.a;
                }
            case 2:
                {
                    e1.c_2 lambda = (e1.c_2) this.first;
                    w0.p_2 composer = (w0.p_2) obj;
                    ((Integer) obj2).intValue();
                    // Here E is applied to number before bit 0 is set, while id 3 and the default
                    // branch set the bit before calling E.
                    int changed = w0.x_2.E(this.number) | 1;
                    lambda.b(this.second, this.third, composer, changed);
                    break;
                }
            case 3:
                {
                    f1.d_2 holder = (f1.d_2) this.first;
                    e1.c_2 content = (e1.c_2) this.third;
                    w0.p_2 composer = (w0.p_2) obj;
                    ((Integer) obj2).intValue();
                    int changed = w0.x_2.E(this.number | 1);
                    holder.e(this.second, content, composer, changed);
                    break;
                }
            default:
                {
                    androidx.lifecycle.v_2 lifecycle = (androidx.lifecycle.v_2) this.first;
                    m4.e_2 target = (m4.e_2) this.second;
                    Function1 callback = (Function1) this.third;
                    w0.p_2 composer = (w0.p_2) obj;
                    ((Integer) obj2).intValue();
                    // This branch handles id 4 and any other id not matched above.
                    d8.s_2.c(lifecycle, target, callback, composer, w0.x_2.E(this.number | 1));
                    break;
                }
        }
        return he.s_2.a;
    }
}
