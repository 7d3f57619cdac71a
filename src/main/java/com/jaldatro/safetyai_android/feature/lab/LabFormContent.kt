/*
 * Fills a scope with the lab form's rows, using the form spec and the shared value, checked and
 * expanded state. Each section id gets a header entry that carries its progress. Unless the
 * section is a collapsed optional page, one entry follows per group, and checked groups also get
 * one entry per item. After the sections come optional remark, signers and notes entries, and a
 * save entry is always last. Keys are built from section ids and group names, so each row keeps a
 * stable identity.
 */
package com.jaldatro.safetyai_android.feature.lab

import app.tasks.c0_2
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlContent
import com.jaldatro.safetyai_android.feature.approval.ListItemsLambda
import com.jaldatro.safetyai_android.feature.cctv.ComposeContentLambda
import app.compose.lambdas.k_2
import e1.c_2
import g1.t_2
import app.ui.compose.i0_2
import w0.y0_2
import fn.a_2
import fn.o_2

internal class LabFormContent(
    @JvmField val labState: LabFormSpec,
    @JvmField val sizeOf: (Int) -> Int,
    @JvmField val expanded: y0_2<Boolean>,
    @JvmField val checkedMap: t_2<String, Boolean>,
    @JvmField val valueMap: Map<String, String>,
    @JvmField val validators: o_2,
    @JvmField val signerMap: Map<String, String>,
    @JvmField val signerList: List<String>,
    @JvmField val onSignerChange: o_2,
    @JvmField val readOnly: Boolean,
    @JvmField val onSave: a_2,
) : Function1<k_2, Unit> {
    override fun invoke(scope: k_2) {
        val spec = labState
        val values = valueMap

        for (sectionId in spec.sectionIds()) {
            val collapsible = (sectionId in spec.optionalPages)

            val total = spec.sectionsOf(sectionId).sumOf { section -> section.items.size }

            // Progress counts the items not reported by sizeOf: with 10 items and sizeOf returning
            // 3, progress is 7.
            val progress = total - sizeOf(sectionId)

            k_2.O(scope, i0_2.e(sectionId, "ph_"), c_2(-1435506126, SectionState(collapsible, sectionId, progress, total, expanded), true), 2)

            // Groups are shown unless the section is collapsible and currently collapsed
            if (!collapsible || expanded.value) {
                for (section in spec.sectionsOf(sectionId)) {
                    val items = section.items

                    // A group with no entry in checkedMap counts as unchecked, so its items are
                    // not emitted.
                    val checked = checkedMap[section.group] ?: false

                    // Number of items that already have a non-blank value
                    val filledCount = items.count { item ->
                        val value = values[item.key]
                        value != null && !value.isBlank()
                    }

                    // The key joins the section id and the group name, so section 2 and group A
                    // give g_2_A.
                    k_2.O(scope, "g_" + sectionId + "_" + section.group, c_2(-1994244005, GroupItem(section, filledCount, checked, checkedMap), true), 2)

                    if (checked) {
                        scope.P(items.size, c0_2(13, IndexLookup(1), items), ListItemsLambda(3, items), c_2(-632812321, SectionContent(items, spec, values, validators, 0), true))
                    }
                }
            }
        }

        val remark = spec.remark

        if (remark != null) {
            k_2.O(scope, "remark", c_2(-1738610161, AiControlContent(remark, values, validators, 6), true), 2)
        }

        if (spec.signers.isNotEmpty()) {
            k_2.O(scope, "signers", c_2(-1533630283, ComposeContentLambda(spec, signerMap, signerList, onSignerChange, 1), true), 2)
        }

        if (spec.notes.isNotEmpty()) {
            k_2.O(scope, "notes", c_2(-19609876, NotesContent(spec, 0), true), 2)
        }

        // Save is emitted even when readOnly is true, and the flag is passed to the button.
        k_2.O(scope, "save", c_2(112163994, SaveButton(onSave, readOnly), true), 2)
    }
}
