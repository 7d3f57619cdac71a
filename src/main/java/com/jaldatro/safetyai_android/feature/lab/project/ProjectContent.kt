/*
 * Draws one of two screen bodies, picked by which constructor was used, from the draft docType and
 * the state holder dataState. Both bodies follow the same sequence. First a measure policy, the
 * composite key hash, the local map and a materializer are gathered. Then the node is either made
 * with k or reused with o0, and each value is set through w0.x_2.B before the children are drawn.
 * Variant 0 expects dataState to hold a String or null, and variant 1 a List; any other value
 * makes the cast throw ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.app.AppLambda
import app.ui.m7_2
import w0.l2_2

/**
 * Composable bodies of the project screen.
 * Variant 0 draws the document header: a title chosen by the form kind and an optional subtitle.
 * Variant 1 draws the form picker: a hint, a loading notice while no forms are there, and the form list.
 */
class ProjectContent private constructor(
    val variant: Int,
    val docType: LabRecordDraft,
    val dataState: l2_2<*>,
) : (w0.p_2, Int) -> Unit {

    /**
     * Argument order selects the variant: (docType, dataState) builds body 0.
     */
    constructor(docType: LabRecordDraft, dataState: l2_2<*>) : this(0, docType, dataState)

    /**
     * The reversed order (dataState, docType) builds body 1. A w0.y0_2 is accepted where an l2_2
     * field is stored, so y0_2 is an l2_2 subtype.
     */
    constructor(dataState: w0.y0_2<*>, docType: LabRecordDraft) : this(1, docType, dataState)

    /**
     * Both bodies test changed with mask 3 against 2. changed = 2 makes the second argument of S
     * false, while 0, 1 or 3 make it true.
     */
    override fun invoke(composer: w0.p_2, changed: Int) {
        when (variant) {
            0 -> if (composer.S(changed and 1, changed and 3 != 2)) {
                val rowMeasurePolicy =
                    c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializer =
                    i1.a_2.c(i1.o_2.a, composer)
                val constructor = h2.j_2.b
                composer.e0()
                // Read as a property, composer.S decides between making the node from constructor
                // via k and reusing it via o0. The B calls that follow apply to whichever node
                // results.
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.o0()
                }
                // The three B calls set the measure policy, the local map and, after the key step,
                // the materializer, each with its own h2.j_2 setter. Body 1 repeats the same
                // order.
                w0.x_2.B(rowMeasurePolicy, composer, h2.j_2.f)
                w0.x_2.B(localMap, composer, h2.j_2.e)
                val compositeKeySetter = h2.j_2.g
                // The key setter runs when S is set or when the value read back by P() differs
                // from compositeKeyHash. For example, a stored 41 against a hash of 42 runs it,
                // while an equal value skips it.
                if (composer.S || composer.P() != compositeKeyHash) {
                    u4.b_2.p(
                        compositeKeyHash,
                        composer, compositeKeyHash, compositeKeySetter
                    )
                }
                w0.x_2.B(materializer, composer, h2.j_2.d)
                // Only the exact form "CHECKLIST" picks the first title. Any other form value,
                // including a differently cased one, picks the second.
                m7_2.b(
                    if (docType.form == "CHECKLIST") "\uc791\uc5c5\uc548\uc804 \uccb4\ud06c\ub9ac\uc2a4\ud2b8" else "TBM \ud68c\uc758\ub85d",
                    null,
                    0L,
                    c8.a0_2.B(16),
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
                    131030
                )
                // A non-null String is drawn as a second text of size 12. Null skips it and only
                // calls a0 with the neighbouring key 1563672830, and both paths then reach
                // q(false).
                when (val value = dataState.value as String?) {
                    is String -> {
                        composer.a0(1563672831)
                        m7_2.b(
                            value,
                            null,
                            od.c_2.a.c,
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

                    else -> {
                        composer.a0(1563672830)
                    }
                }
                composer.q(false)
                // All drawing of this body sits between the e0() call above and this call, so
                // children added later must go before it.
                composer.q(true)
            } else composer.V()

            else -> if (composer.S(changed and 1, changed and 3 != 2)) {
                val modifierCompanion = i1.o_2.a
                // The column's modifier comes from g with 0.0f, 360f and 1. The materializer below
                // is built from it, so it applies to the whole picker.
                val sizedModifier =
                    androidx.compose.foundation.layout.c_2.g(modifierCompanion, 0.0f, 360f, 1)
                // This gap is shared: the column arrangement and the list's item arrangement both
                // call c0.j_2.g with it, so changing it moves both.
                val spacing = 2f
                val columnMeasurePolicy =
                    c0.x_2.a(c0.j_2.g(spacing), i1.c_2.w, composer, 6)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializer = i1.a_2.c(sizedModifier, composer)
                val constructor = h2.j_2.b
                composer.e0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.o0()
                }
                w0.x_2.B(columnMeasurePolicy, composer, h2.j_2.f)
                w0.x_2.B(localMap, composer, h2.j_2.e)
                val compositeKeySetter = h2.j_2.g
                if (composer.S || composer.P() != compositeKeyHash) {
                    u4.b_2.p(
                        compositeKeyHash,
                        composer, compositeKeyHash, compositeKeySetter
                    )
                }
                w0.x_2.B(materializer, composer, h2.j_2.d)
                val hintSize = c8.a0_2.B(13)
                // palette.I colours both the hint and the loading notice, at sizes 13 and 14.
                val palette = od.c_2.a
                m7_2.b(
                    "\uace0\ub974\uba74 \uc11c\uc2dd\uc774 \ucc44\uc6cc\uc9c4 \ubb38\uc11c\uac00 \ubc14\ub85c \uc5f4\ub9bd\ub2c8\ub2e4.",
                    null,
                    palette.I,
                    hintSize,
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
                    3078,
                    0,
                    131058
                )
                // forms is the same holder as dataState, and its value must be a List. An empty
                // list adds the notice, while a non-empty one only calls a0 with the key
                // 306051561.
                val forms = dataState
                // No forms yet: show the loading notice above the (empty) list.
                if ((forms.value as List<*>).isEmpty()) {
                    composer.a0(314642777)
                    // The padding is applied only to the notice, not to the hint or the list.
                    val paddedModifier =
                        androidx.compose.foundation.layout.a_2.n(modifierCompanion, 0.0f, 12f, 0.0f, 0.0f, 13)
                    val loadingSize = c8.a0_2.B(14)
                    m7_2.b(
                        "\uc11c\uc2dd\uc744 \ubc1b\uace0 \uc788\uc2b5\ub2c8\ub2e4\u2026",
                        paddedModifier,
                        palette.I,
                        loadingSize,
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
                        3126,
                        0,
                        131056
                    )
                } else {
                    composer.a0(306051561)
                }
                // Both branches reach q(false) before the list, so the list is drawn whether it is
                // empty or not.
                composer.q(false)
                val itemArrangement = c0.j_2.g(spacing)
                // This uses or, not ||, so both composer.f(forms) and composer.h(docType) are
                // called every time, even when the first is already true.
                val invalid = composer.f(forms) or composer.h(docType)
                var listContent = composer.P()
                // The stored lambda is reused unless a check above was true or the stored value
                // equals w0.l_2.a. In that case a new AppLambda(14, forms, docType) is made and
                // stored with l0, so the next unchanged invoke reads it back through P().
                if (invalid || listContent == w0.l_2.a) {
                    listContent = AppLambda(14, forms, docType)
                    composer.l0(listContent)
                }
                // The cast checks only that the stored value is a one-argument function; its
                // parameter and result types are not checked.
                @Suppress("UNCHECKED_CAST")
                lg.h_2.b(
                    null,
                    null,
                    null,
                    itemArrangement,
                    null,
                    null,
                    false,
                    listContent as (Any?) -> Unit,
                    composer,
                    24576,
                    239
                )
                // This is the final call of the picker body, after the list, matching the ending
                // of body 0.
                composer.q(true)
            } else composer.V()
        }
    }
}
