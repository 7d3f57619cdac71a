/*
 * Fills a lazy list with the lab screen: an optional header, the form blocks with a save button, a
 * record count, the records or an empty notice, and an add section. The spec's blocksAfter flag
 * decides whether the blocks and their save button come before the count or after the add section.
 * Instances are passed where a LazyListScope lambda is expected, so invoke just runs the builder
 * on the given scope. Block edits go to onEdit, saves to onClick and record taps to
 * onCallFormUpload.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse

class LabListContent(
    private val state: LabFormSpec,
    private val items: List<Any>,
    private val vals: Map<String, String>,
    private val onEdit: (String, String?) -> Unit,
    private val onClick: () -> Unit,
    private val isPdf: Boolean,
    private val selectedSet: Set<String>,
    private val onCallFormUpload: (LabRecordEntryResponse) -> Unit,
    private val snackbarHostState: MutableState<CommonSnackbarHostState>,
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyColumn: LazyListScope,
    ) = lazyColumn.lazyColumn()

    private fun LazyListScope.lazyColumn() {
        if (state.header.isNotEmpty()) {
            item(key = "header") { NotesContent(state) }
        }

        if (!state.blocksAfter) {
            val ps = state.blocks
            items(
                count = ps.size,
                key = { i -> ps[i].key },
                contentType = { ps[it]::class.java }
            ) { c -> LabBlockListRenderer(ps[c], vals, onEdit) }

            // The save button is added only when at least one block exists, so an empty block list
            // shows neither blocks nor button.
            if (ps.isNotEmpty()) {
                item(key = "bt_save") {
                    SaveButton(onClick, isPdf)
                }
            }
        }

        item(key = "count") { ListCount(state, items) }
        if (items.isEmpty()) {
            item(key = "empty") { EmptyState("No records") }
        } else {
            // Kind 1 makes SectionContent read each item as a LabRecordEntryResponse and
            // selectedSet as the checked record ids.
            val rows = SectionContent(items, state, selectedSet, onCallFormUpload, 1)
            // Lazy list keys must be unique, so each record is keyed by its position.
            items(
                count = items.size,
                key = { "record_$it" },
                contentType = { items::class.java }
            ) { index -> rows.Item(index) }
        }

        item(key = "add") { LabAddSection(snackbarHostState, isPdf) }

        if (state.blocksAfter) {
            if (state.blocks.isNotEmpty()) {
                val bs = state.blocks
                items(
                    count = bs.size,
                    key = { i -> bs[i].key },
                    contentType = { bs[it]::class.java }
                ) { c -> LabBlockListRenderer(bs[c], vals, onEdit) }
                // This key differs from the earlier save key, though only one of the two branches
                // runs per build.
                item(key = "b_save") { SaveButton(onClick, isPdf) }
            }
        }
    }
}
