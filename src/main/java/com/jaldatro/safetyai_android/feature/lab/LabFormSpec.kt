package com.jaldatro.safetyai_android.feature.lab

/**
 * One input of a lab form: a field of a section, a block of the form or a column of a ledger.
 * [type] is the input kind ("text", "number", "ox" (O/X choice), "select", "date" ...).
 */
data class LabFormField(
    val key: String,
    val label: String,
    val type: String = "text",
    val options: List<Mark> = emptyList(),
    val required: Boolean = false,
    val minLines: Int? = null,
    val fields: List<LabFormField> = emptyList(),
    val suffix: String? = null,
    val supportingText: String? = null,
    val defaultValue: String? = null,
) {
    val title: String get() = label
}

// The form's parts go by several names in the screens.
typealias LabField = LabFormField
typealias LabBlock = LabFormField
typealias LabFormBlock = LabFormField
typealias EvalOption = Mark
typealias LabItem = LabFormSpec
typealias LabCatalog = LabFormSpec

/** State of the form screen: Ready / Ledger (a form of rows) / Unsupported / Error. */
interface LabItemState

/**
 * A lab form's spec, read from GET admin/lab-forms/{form_code}/spec. The spec is a JSON object:
 * form_code, name, kind ("record" by default, "ledger", "session"), header [{key,label,auto}],
 * notes [text], sections [{page, group, items [field]}], blocks [field], blocks_after,
 * remark {key,label}, signers [{key,label}], optional_pages [page], where a field is
 * {key, label, type, options [{value,label}], required, min_lines, fields [field], suffix, help, default}.
 */
data class LabFormSpec(
    val id: String,
    val formCode: String,
    val name: String,
    val kind: String = "record",
    val header: List<HeaderField> = emptyList(),
    val notes: List<String> = emptyList(),
    val sections: List<LabSection> = emptyList(),
    val blocks: List<LabFormField> = emptyList(),
    val blocksAfter: Boolean = false,
    val remark: RemarkField? = null,
    val signers: List<SignerField> = emptyList(),
    val optionalPages: Set<Int> = emptySet(),
) {
    val key: String get() = formCode

    /** The choices of O/X inputs: the first field's options that has any, else O and X. */
    val options: List<Mark>
        get() = sections.flatMap { it.items }.firstOrNull { it.options.isNotEmpty() }?.options
            ?: listOf(Mark("O", "O"), Mark("X", "X"))

    /** The pages (steps) that have sections, in order. */
    fun sectionIds(): List<Int> = sections.map { it.page }.distinct().sorted()

    /** The sections of page [step]. */
    fun sectionsOf(step: Int): List<LabSection> = sections.filter { it.page == step }

    companion object {
        fun parse(formCode: String, spec: Map<String, Any?>): LabFormSpec = LabFormSpec(
            id = str(spec["id"]) ?: str(spec["form_code"]) ?: formCode,
            formCode = str(spec["form_code"]) ?: formCode,
            name = str(spec["name"]) ?: formCode,
            kind = str(spec["kind"]) ?: "record",
            header = maps(spec["header"]).mapNotNull { m ->
                str(m["key"])?.let { HeaderField(it, str(m["label"]) ?: it, str(m["auto"])) }
            },
            notes = (spec["notes"] as? List<*>)?.mapNotNull { it?.toString() } ?: emptyList(),
            sections = maps(spec["sections"]).mapIndexed { index, m ->
                LabSection(num(m["page"]) ?: (index + 1), str(m["group"]) ?: "", ArrayList(fields(m["items"] ?: m["fields"])))
            },
            blocks = fields(spec["blocks"]),
            blocksAfter = spec["blocks_after"] == true,
            remark = (spec["remark"] as? Map<*, *>)?.let { m -> str(m["key"])?.let { RemarkField(it, str(m["label"]) ?: it) } },
            signers = maps(spec["signers"]).mapNotNull { m -> str(m["key"])?.let { SignerField(it, str(m["label"]) ?: it) } },
            optionalPages = (spec["optional_pages"] as? List<*>)?.mapNotNull { num(it) }?.toSet() ?: emptySet(),
        )

        private fun fields(value: Any?): List<LabFormField> = maps(value).mapNotNull { m ->
            val key = str(m["key"]) ?: return@mapNotNull null
            LabFormField(
                key = key,
                label = str(m["label"]) ?: key,
                type = str(m["type"]) ?: "text",
                options = maps(m["options"]).mapNotNull { o -> str(o["value"])?.let { Mark(it, str(o["label"]) ?: it) } },
                required = m["required"] == true,
                minLines = num(m["min_lines"]),
                fields = fields(m["fields"]),
                suffix = str(m["suffix"]),
                supportingText = str(m["help"]),
                defaultValue = m["default"]?.toString(),
            )
        }

        private fun maps(value: Any?): List<Map<*, *>> = (value as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()

        private fun str(value: Any?): String? = value?.toString()?.takeIf { it.isNotBlank() }

        /** Moshi reads JSON numbers as Double. */
        private fun num(value: Any?): Int? = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }
}
