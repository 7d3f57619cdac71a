/*
 * Holds two click actions as one callable, chosen by kind. Kind 0 flips a member's checked flag in
 * a list field of a SeldaRioViewModel draft form and records the change. Kind 1 clears a selection
 * and may report a group id. Each secondary constructor fixes kind and packs its arguments into
 * target, name and extra, which invoke casts back according to kind.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import androidx.compose.runtime.MutableState

class DraftActionLambda private constructor(private val kind: Int, private val checked: Boolean, private val target: Any?, private val name: Any?, private val extra: Any?) : () -> Unit {
    constructor(draft: SeldaRioViewModel, baseField: String, memberName: String, checked: Boolean) : this(0, checked, draft, baseField, memberName)

    constructor(checked: Boolean, onSelect: (String) -> Unit, group: PttGroupResponse, selected: MutableState<Boolean>) : this(1, checked, onSelect, group, selected)

    /** 행 단위 merge — 해당 멤버 행만 server + my 차이를 합친다. */
    override fun invoke() {
        when (kind) {
            0 -> {
                val draft = target as SeldaRioViewModel
                val baseField = name as String
                val mName = extra as String
                // The new value is the negation of checked, so checked true writes false. For
                // example, row {name=Kim, checked=true, role=A} merges to {name=Kim,
                // checked=false, role=A}, because the right-hand map wins on shared keys.
                val myRow = mapOf("checked" to !checked)
                if (draft.bar.value.kind == DraftKind.LOCKED) return
                val form = draft.draftForm
                val list = form.getMapList(baseField).toMutableList()
                // Only the first row whose name matches is changed; a row with a null name never
                // matches.
                val idx = list.indexOfFirst { it["name"]?.toString() == mName }
                if (idx >= 0) {
                    val serverRow = list[idx]
                    val merged = serverRow + myRow
                    list[idx] = merged
                    form.putList(baseField, list)
                    val keys = form.addedRowIds.also { form.dirtyKeys.add(baseField) }
                    var changedRows = keys.getOrPut(baseField) { mutableSetOf() }
                    changedRows.add(mName)
                }
                // This runs even when no row matched mName, but not when the draft is LOCKED,
                // because that case returns earlier.
                draft.markDirtyAndScheduleSave()
            }
            else -> {
                val sel = extra as MutableState<Boolean>
                sel.value = false
                // The selection state is cleared either way, but only an unchecked item passes its
                // group id to onSelect.
                if (!checked) (target as (String) -> Unit).invoke((name as PttGroupResponse).id)
            }
        }
    }
}
