package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse

/** One measurement row of a record; [title] joins the row's values for the list. */
data class EntryRecord(
    val id: String,
    val title: String,
    val rowData: Map<String, Any?>,
) {
    companion object {
        fun of(entry: LabRecordEntryResponse): EntryRecord {
            val row = entry.rowData.orEmpty()
            val values = row.values.mapNotNull { it?.toString()?.takeIf(String::isNotBlank) }.joinToString(" · ")
            return EntryRecord(entry.id, listOfNotNull(entry.entryDate, values.ifBlank { null }).joinToString("  "), row)
        }
    }
}

/**
 * The record-level inputs of a measurement form: its [blocks] with their [values], the [columns]
 * a new row asks for, and the record they belong to (null before the first save).
 */
data class EntryHeader(
    val recordId: String?,
    val blocks: List<LabFormField>,
    val columns: List<LabFormField>,
    val values: Map<String, String>,
)
