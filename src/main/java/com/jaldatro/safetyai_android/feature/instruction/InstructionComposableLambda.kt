/*
 * Draws one row of a list for whichever of seven row kinds `kind` selects, using `items` as the
 * list's data and `captured` as the one extra value that row type needs: a view model, a function,
 * a Context or the camera list. Each call receives a scope, an index, a composer and an int of
 * flags, and folds two bits for the scope and the index into the flags. When the masked flags
 * equal 146 and composer.E() is true, it calls composer.V() and draws nothing. Otherwise it reads
 * items[index], builds or reuses an ItemClickAction kept through composer.P() and l0, and hands it
 * with the item to a row composable. Calls on the composer come in nested pairs that must stay
 * balanced.
 */
package com.jaldatro.safetyai_android.feature.instruction

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import c0.s1_2
import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabFormTemplateResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNotice
import com.jaldatro.safetyai_android.feature.chat.CardContentLambda
import com.jaldatro.safetyai_android.feature.lab.CameraItem
import com.jaldatro.safetyai_android.feature.lab.DocRow
import com.jaldatro.safetyai_android.feature.lab.LabDocumentItem
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.news.NoticeItem
import com.jaldatro.safetyai_android.feature.tbm.scenario.StepRow
import ag.ItemClickAction
import kotlin.jvm.internal.Lambda
import app.theme.ThemeTokens
import p1.f0_2
import app.ui.m7_2
import app.ui.q4_2

/**
 * 여러 지연 목록의 아이템 컴포저블 람다. kind 값으로 어떤 목록의 아이템인지 고른다.
 */
class InstructionComposableLambda(
    @JvmField val items: List<*>,
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Argument types depend on kind. scopeArg is d0.d_2 for every kind except 2, which takes
     * e0.k_2; indexArg and changedArg must be Numbers and composerArg a w0.p_2. A mismatched
     * argument, or a `captured` of the wrong class, throws ClassCastException at its cast, and an
     * index outside items throws when the row is read.
     */
    override operator fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        // Kinds 0 to 5 each have their own branch. Any other value, negative ones included, falls
        // to the step-row branch, so a new kind must be added above `else`.
        when (kind) {
            0 -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                val viewModel = captured as InstructionViewModel
                var mutableChanged = changed
                // Bits 2 and 4 record the scope. When the caller left both clear, the result of
                // composer.f(scope) sets 4 if true or 2 if false; bits the caller already set are
                // kept.
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    // Bits 16 and 32 do the same for the index through composer.d(index). Example:
                    // changed 0, f true and d false give 0 or 4 or 16 = 20.
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                // 147 is 128+16+2+1, so the test equals 146 only when bits 128, 16 and 2 are set
                // and bit 1 is clear; only then is E() asked, and if it is true V() replaces the
                // row. With 20 from the example, 20 and 147 is 16, so the row is drawn.
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    // items is read as a plain List here; a value at that index that is not a
                    // WorkItem throws.
                    val item = items[index] as WorkItem
                    // Every a0 in this method is later closed by a q(false), and every e0 by a
                    // q(true), nested like brackets. This a0 pairs with the q(false) at the end of
                    // the branch.
                    composer.a0(-1608425753)
                    val modifier = androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1f)

                    // `or` on Booleans does not short-circuit, so both composer calls run every
                    // time, and the action is rebuilt when either reports true.
                    val cond3 = composer.h(viewModel) or composer.f(item)
                    var rely = composer.P()

                    // The value from P() is reused unless a check above reported true or the value
                    // is the very object w0.l_2.a, compared by identity. Only in those cases is a
                    // new ItemClickAction made and passed to l0, so one action object serves the
                    // row across calls while viewModel and item stay the same.
                    if (cond3 || rely === w0.l_2.a) {
                        // Code 6 goes with the view model and the work item; the other branches
                        // use 7, 10, 13 and 17 with their own pair, and the notice branch uses a
                        // three-value form.
                        rely = ItemClickAction(6, viewModel, item)
                        composer.l0(rely)
                    }

                    // The action is cast to a no-argument function and passed to a_2.d with the
                    // width modifier. The fifth argument is r0.a_2.b(2, alertBorder) only for
                    // items with needsAck, and null otherwise.
                    q4_2.c(
                        androidx.compose.foundation.a_2.d(7, modifier, null, rely as () -> Unit, false),
                        null,
                        null,
                        null,
                        if (item.needsAck) r0.a_2.b(2, ThemeTokens.palette.alertBorder) else null,
                        e1.i_2.d(94008909, CardContentLambda(item, 1), composer),
                        composer,
                        196608,
                        14
                    )
                    composer.q(false)
                }
            }
            1 -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                val viewModel = captured as LabDocumentsViewModel
                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    // items must be an ArrayList in this branch; any other List implementation
                    // throws ClassCastException, even for a valid index.
                    val doc = (items as ArrayList<*>)[index] as DocRow
                    composer.a0(1693407247)

                    val cond3 = composer.h(viewModel) or composer.f(doc)
                    var rely = composer.P()

                    if (cond3 || rely === w0.l_2.a) {
                        // Code 7 pairs the documents view model with the DocRow.
                        rely = ItemClickAction(7, viewModel, doc)
                        composer.l0(rely)
                    }

                    // The document row is drawn first and q4_2.e with the divider color second, so
                    // each document is followed by its own divider, the last one included.
                    LabDocumentItem(
                        doc,
                        rely as () -> Unit,
                        composer,
                        0
                    )
                    q4_2.e(
                        null,
                        0f,
                        ThemeTokens.palette.divider,
                        composer,
                        0
                    )
                    composer.q(false)
                }
            }
            2 -> {
                // This kind takes an e0.k_2 scope instead of d0.d_2 and keeps no action; nothing
                // here calls P() or l0.
                val scope = scopeArg as e0.k_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()

                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    val cam = (items as ArrayList<*>)[index] as LabCameraResponse
                    composer.a0(-1254205027)
                    // captured must be the full camera list as an ArrayList. indexOf uses equals
                    // and returns the first match, so the flag is true for cameras at positions 0
                    // to 3. A camera that is not found gives -1, which is also below 4, and a
                    // duplicate shares the position of its first copy.
                    val items1 = captured as ArrayList<*>
                    CameraItem(cam, items1.indexOf(cam) < 4, composer, 0)
                    composer.q(false)
                }
            }
            3 -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                // Any Function is accepted here; its arity is not checked before it goes into
                // ItemClickAction.
                val onRecordClick = captured as Function<*>

                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    val rec = items[index] as LabRecordResponse
                    composer.a0(-1447618184)
                    val modifier = androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1f)

                    // The two checks run in the opposite order from the view-model branches, with
                    // f on the function and h on the record; both still always run.
                    val cond3 = composer.f(onRecordClick) or composer.h(rec)
                    var rely = composer.P()

                    if (cond3 || rely === w0.l_2.a) {
                        rely = ItemClickAction(10, onRecordClick, rec)
                        composer.l0(rely)
                    }

                    // Unlike the work-item card, this one passes j0.e_2.a(14), the cardBackground
                    // color through q4_2.n, q4_2.o(62, 1) and no border value, and its final int
                    // is 16 rather than 14.
                    q4_2.c(
                        androidx.compose.foundation.a_2.d(7, modifier, null, rely as () -> Unit, false),
                        j0.e_2.a(14),
                        q4_2.n(ThemeTokens.palette.cardBackground, composer),
                        q4_2.o(62, 1),
                        null,
                        e1.i_2.d(-1603270134, CardContentLambda(rec, 2), composer),
                        composer,
                        196608,
                        16
                    )
                    composer.q(false)
                }
            }
            4 -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                val viewModel = captured as LabProjectViewModel
                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    val t = items[index] as LabFormTemplateResponse
                    composer.a0(1306650128)
                    val modifier = androidx.compose.foundation.layout.c_2.c(i1.o_2.a, 1f)

                    val cond3 = composer.h(viewModel) or composer.f(t)
                    var rely = composer.P()

                    if (cond3 || rely === w0.l_2.a) {
                        // Code 13 pairs the project view model with the template.
                        rely = ItemClickAction(13, viewModel, t)
                        composer.l0(rely)
                    }

                    // The action-bearing, width-filled modifier is wrapped again by a_2.l with 0f,
                    // 12 and 1 before it becomes the column's modifier.
                    val modifier1 = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.a_2.d(7, modifier, null, rely as () -> Unit, false),
                        0f,
                        12,
                        1
                    )
                    val layout = c0.x_2.a(
                        c0.j_2.c,
                        i1.c_2.w,
                        composer,
                        0
                    )
                    // The hash of composer.T is taken before the column opens and is compared
                    // below with the value from P(); when S is true or the two differ, u4.b_2.p is
                    // called with it.
                    val prop1 = composer.T.hashCode()
                    val property = composer.l()
                    val modifier2 = i1.a_2.c(modifier1, composer)
                    val instance = h2.j_2.b
                    // e0 opens the column and is closed by a q(true) after both texts. When S is
                    // true the instance goes to k(), otherwise o0() runs.
                    composer.e0()

                    if (composer.S) {
                        composer.k(instance)
                    } else {
                        composer.o0()
                    }

                    // The layout, the value from l() and the modifier each go to w0.x_2.B with
                    // their own h2.j_2 element, in that order.
                    val element = h2.j_2.f
                    w0.x_2.B(layout, composer, element)
                    val element2 = h2.j_2.e
                    w0.x_2.B(property, composer, element2)
                    val lambda = h2.j_2.g
                    if (composer.S || composer.P() != prop1) {
                        u4.b_2.p(prop1, composer, prop1, lambda)
                    }
                    val element3 = h2.j_2.d
                    w0.x_2.B(modifier2, composer, element3)
                    // The label is always drawn, at size 15 with textPrimary.
                    m7_2.b(
                        t.label,
                        null,
                        ThemeTokens.palette.textPrimary,
                        c8.a0_2.B(15),
                        null,
                        w2.t_2.q,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199680,
                        0,
                        131026
                    )
                    // sub wins over zoneName: sub null with zoneName "East" gives "East", and both
                    // null leave only the label.
                    val desc1 = t.sub ?: t.zoneName
                    // Each outcome passes its own value to a0, and both are closed by the same
                    // q(false) that follows, so the bracket count matches either way.
                    if (desc1 == null) {
                        composer.a0(-134350674)
                    } else {
                        composer.a0(-134350673)
                        m7_2.b(
                            desc1,
                            null,
                            ThemeTokens.palette.textSecondary,
                            c8.a0_2.B(12),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            3072,
                            0,
                            131058
                        )
                    }
                    // These three close, in order, the description's a0, the column's e0 and the
                    // branch's a0.
                    composer.q(false)
                    composer.q(true)
                    composer.q(false)
                }
            }
            5 -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                // captured must be a Context here; it is folded both into the action and into the
                // check that decides whether to rebuild it.
                val context1 = captured as Context
                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    val promise = items[index] as SafetyNotice
                    composer.a0(1265582352)
                    // The action is rebuilt when h(promise) is true, when the scope bits call for
                    // it, or when h(context1) is true. Scope bits of 4 make the middle test true
                    // at once. A value of 2 makes it false without calling f. A value with bit 8
                    // set, such as 10, gives 10 xor 6 = 12, which is above 4, so f(scope) decides.
                    var hadled = composer.h(promise) or
                        ((mutableChanged and 14 xor 6) > 4 && composer.f(scope) || mutableChanged and 6 == 4)
                    hadled = hadled or composer.h(context1)
                    var dayName = composer.P()
                    if (hadled || dayName === w0.l_2.a) {
                        // This form of ItemClickAction takes the notice, the scope and the Context
                        // rather than a code with two values.
                        dayName = ItemClickAction(promise, scope, context1)
                        composer.l0(dayName)
                    }
                    NoticeItem(promise, dayName as () -> Unit, composer, 0)
                    composer.q(false)
                }
            }
            else -> {
                val scope = scopeArg as d0.d_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as w0.p_2
                val changed = (changedArg as Number).toInt()
                // captured must be a one-argument function; it goes into the code-17 action
                // together with the row.
                val onClick = captured as Function1<*, *>
                var mutableChanged = changed
                if (changed and 6 == 0) {
                    mutableChanged = mutableChanged or if (composer.f(scope)) 4 else 2
                }
                if (changed and 48 == 0) {
                    mutableChanged = mutableChanged or if (composer.d(index)) 32 else 16
                }
                if (mutableChanged and 147 == 146 && composer.E()) {
                    composer.V()
                } else {
                    // items must be an ArrayList here, as in kinds 1 and 2.
                    val row = (items as ArrayList<*>)[index] as StepRow
                    composer.a0(1072492017)
                    val layout1 = i1.o_2.a
                    val modifier = androidx.compose.foundation.layout.c_2.c(layout1, 1f)

                    val cond3 = composer.f(onClick) or composer.f(row)
                    var rely = composer.P()

                    if (cond3 || rely === w0.l_2.a) {
                        rely = ItemClickAction(17, onClick, row)
                        composer.l0(rely)
                    }
                    val modifier1 = androidx.compose.foundation.a_2.d(
                        7,
                        modifier,
                        null,
                        rely as () -> Unit,
                        false
                    )
                    // The background is the highlight color only for the current step and p1.q_2.h
                    // otherwise. It is applied over the action-bearing modifier before a_2.k adds
                    // 20 and 12.
                    val color1 = if (row.isCurrent) ThemeTokens.palette.highlight else p1.q_2.h
                    val modifier2 = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.a(
                            modifier1,
                            color1,
                            f0_2.a
                        ),
                        20,
                        12
                    )
                    // This s1_2 layout holds three children in order: the number, the weighted
                    // title column and the status label.
                    val layout2 = s1_2.a(
                        c0.j_2.a,
                        i1.c_2.u,
                        composer,
                        48
                    )
                    val prop1 = composer.T.hashCode()
                    val property = composer.l()
                    val modifier3 = i1.a_2.c(modifier2, composer)
                    val instance = h2.j_2.b
                    composer.e0()

                    if (composer.S) {
                        composer.k(instance)
                    } else {
                        composer.o0()
                    }

                    val element = h2.j_2.f
                    w0.x_2.B(layout2, composer, element)
                    val element2 = h2.j_2.e
                    w0.x_2.B(property, composer, element2)
                    val lambda = h2.j_2.g
                    if (composer.S || composer.P() != prop1) {
                        u4.b_2.p(prop1, composer, prop1, lambda)
                    }
                    val element3 = h2.j_2.d

                    w0.x_2.B(modifier3, composer, element3)
                    // %2d pads the step number on the left to two characters: 7 becomes " 7", 12
                    // stays "12", and 123 is not cut.
                    val desc = "%2d".format(row.number)
                    // The number sits in a slot made by c_2.o with 32, and its color becomes
                    // primary for the current step.
                    val modifier4 = androidx.compose.foundation.layout.c_2.o(layout1, 32)
                    val color5 = if (row.isCurrent) {
                        ThemeTokens.palette.primary
                    } else {
                        ThemeTokens.palette.textSecondary
                    }
                    m7_2.b(
                        desc,
                        modifier4,
                        color5,
                        0L,
                        null,
                        w2.t_2.r,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        196656,
                        0,
                        131032
                    )

                    // The weight is the constant 1f, so this check passes and coerceAtMost keeps
                    // it at 1f. The element is built with weight 1 and its fill flag set to true.
                    require(1f > 0.0f) { "invalid weight ${1f}; must be greater than zero".toString() }
                    val layoutWeight = LayoutWeightElement(
                        1f.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                    // A second column opens inside the row. It reuses instance, element, element2,
                    // lambda and element3 from the row but has its own hash, prop2.
                    val layout3 = c0.x_2.a(
                        c0.j_2.c,
                        i1.c_2.w,
                        composer,
                        0
                    )
                    val prop2 = composer.T.hashCode()
                    val property1 = composer.l()
                    val modifier5 = i1.a_2.c(layoutWeight, composer)
                    composer.e0()

                    if (composer.S) {
                        composer.k(instance)
                    } else {
                        composer.o0()
                    }

                    w0.x_2.B(layout3, composer, element)
                    w0.x_2.B(property1, composer, element2)
                    if (composer.S || composer.P() != prop2) {
                        u4.b_2.p(prop2, composer, prop2, lambda)
                    }

                    w0.x_2.B(modifier5, composer, element3)
                    // The title color is textTertiary for done steps. The current step uses t_2.r,
                    // the same value as its number, and other steps use t_2.o.
                    m7_2.b(
                        row.title,
                        null,
                        if (row.isDone) ThemeTokens.palette.textTertiary else ThemeTokens.palette.textPrimary,
                        0L,
                        null,
                        if (row.isCurrent) w2.t_2.r else w2.t_2.o,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131034
                    )

                    val answer = row.answer
                    // The answer line appears only when answer is non-null, with the prefix "대답:
                    // "; an empty answer still draws the prefix.
                    if (answer == null) {
                        composer.a0(-900899482)
                    } else {
                        composer.a0(-900899481)
                        m7_2.b(
                            "대답: $answer",
                            null,
                            ThemeTokens.palette.textTertiary,
                            c8.a0_2.B(13),
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            3072,
                            0,
                            131058
                        )
                    }
                    // q(false) closes the answer's a0, and q(true) closes the title column.
                    composer.q(false)
                    composer.q(true)
                    // The checks run in order, so a step that is both current and done reads "지금".
                    // A step that is neither current, done nor waiting for an answer gets an empty
                    // label, which is still drawn.
                    val imm1 = if (row.isCurrent) {
                        "지금"
                    } else if (row.isDone) {
                        "끝남"
                    } else if (row.needsAnswer) {
                        "대답 필요"
                    } else {
                        ""
                    }
                    val ac = c8.a0_2.B(13)
                    // The colors follow the label's order, except that needsAnswer has no color of
                    // its own and uses textSecondary, like the empty case.
                    val palette = if (row.isCurrent) {
                        ThemeTokens.palette.primary
                    } else if (row.isDone) {
                        ThemeTokens.palette.success
                    } else {
                        ThemeTokens.palette.textSecondary
                    }
                    m7_2.b(
                        imm1,
                        null,
                        palette,
                        ac,
                        null,
                        w2.t_2.r,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        199680,
                        0,
                        131026
                    )
                    // This q(true) closes the row's e0. q4_2.h is then called outside the row but
                    // before the branch's closing q(false).
                    composer.q(true)
                    q4_2.h(
                        null,
                        0f,
                        0L,
                        composer,
                        0,
                        7
                    )
                    composer.q(false)
                }
            }
        }
    }
}
