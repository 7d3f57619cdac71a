/*
 * Renders one row of a lazy list by index, choosing among five row kinds by an integer tag. Each
 * kind casts the items, the two untyped values and the callback to the types it needs, so callers
 * must pass values that match the kind they choose. Kind 0 draws form field inputs, 1 lab record
 * rows, 2 utterances, 3 filter chips, and any other value work plan rows.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.ptt.UtteranceItem
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanRow
import model.TbmFilter
import theme.Palette

/**
 * Row content for lazy lists; [kind] picks which list the rows belong to and
 * how [source], [lookup] and [callback] are read.
 */
@Suppress("UNCHECKED_CAST")
class SectionContent(
    private val items: List<*>,
    private val source: Any?,
    private val lookup: Any?,
    private val callback: Function<*>,
    private val kind: Int,
) {

    /**
     * Work plan rows: the arguments are reordered so onOpen goes into source and counts into
     * lookup, with kind 4.
     */
    constructor(
        items: List<*>,
        counts: Map<*, *>,
        onOpen: (WorkPlanResponse) -> Unit,
        onAction: (WorkPlanResponse) -> Unit,
    ) : this(items, onOpen, counts, onAction, 4)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Item(index: Int) {
        when (kind) {
            0 -> {
                val field = items[index] as LabFormField
                val state = source as LabFormSpec
                val onChange = callback as (String, String?) -> Unit
                // The current value is looked up in the map passed as lookup by the field's key,
                // and edits report that key with the new value.
                LabFieldInput(
                    field.label,
                    state.options,
                    (lookup as Map<Any?, Any?>)[field.key] as String?,
                    { value: String? -> onChange(field.key, value) }
                )
            }

            1 -> {
                val entry = items[index] as LabRecordEntryResponse
                val state = source as LabFormSpec
                val onCallFormUpload = callback as (LabRecordEntryResponse) -> Unit
                // When the spec's rowNo flag is set, rows are numbered from one, so index 0 shows
                // 1; the check mark depends on whether the id is in the set passed as lookup.
                LabRecordRow(
                    state = state,
                    entry = entry,
                    checkIndex = if (state.rowNo) index + 1 else null,
                    isChecked = (lookup as Set<Any?>).contains(entry.id),
                    onClick = { onCallFormUpload(entry) }
                )
                HorizontalDivider(color = Palette.card)
            }

            2 -> {
                val utterance = items[index] as UtteranceResponse
                val onSelect = callback as (UtteranceResponse) -> Unit
                // The second argument is true when the speaker matches the string in source, the
                // third when the id matches the string in lookup.
                UtteranceItem(
                    utterance,
                    utterance.speakerId == (source as String?),
                    (lookup as String?) == utterance.id,
                    { onSelect(utterance) }
                )
            }

            3 -> {
                val filter = items[index] as TbmFilter
                // A filter missing from the counts map shows 0 after its name.
                val count = (source as Map<Any?, Any?>)[filter] as Int? ?: 0
                val onSelect = callback as (TbmFilter) -> Unit
                // Selection compares by identity, so only the very instance passed as lookup is
                // highlighted.
                FilterChip(
                    selected = lookup === filter,
                    onClick = { onSelect(filter) },
                    label = { Text(text = "$filter $count") },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = Palette.primary.copy(alpha = 0.12f),
                        selectedLabelColor = Palette.primary,
                    ),
                )
            }

            else -> {
                val plan = items[index] as WorkPlanResponse
                // Counts are keyed by plan id and default to 0 when absent.
                val count = (lookup as Map<Any?, Any?>)[plan.id] as Int? ?: 0
                val onOpen = source as (WorkPlanResponse) -> Unit
                val onAction = callback as (WorkPlanResponse) -> Unit
                WorkPlanRow(plan, count, { onOpen(plan) }, { onAction(plan) })
            }
        }
    }
}
