/*
 * Converts FormSection to and from JSON objects with Moshi. fromJson reads each name in the
 * object, looks it up in the options table, and decodes the value with the adapter for that
 * value's type. It records in a bitmask which optional properties were present, then builds the
 * object either directly or through a defaults-aware constructor that is found by reflection and
 * cached in constructorRef. toJson writes every property back under the same snake_case names, in
 * options order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * FormSection의 moshi 자동 어댑터(@JsonClass codegen 결과).
 */
class FormSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FormSection>() {

    /**
     * The order here sets the indices that selectName returns, so branches 0–11 in fromJson and
     * their mask bits must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "label", "type", "note", "layout", "column_count", "visible_when",
        "fields", "columns", "prefill", "blocks", "min_rows",
    )

    /**
     * Shared by key and type, which must not be null in JSON.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * The boxed Integer type lets a JSON null decode to null; columnCount, blocks and minRows
     * share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "columnCount")

    private val nullableFormVisibleWhenAdapter: JsonAdapter<FormVisibleWhen?> =
        moshi.adapter(FormVisibleWhen::class.java, emptySet(), "visibleWhen")

    /**
     * Decodes both fields and columns as lists of FormField.
     */
    private val nullableListOfFormFieldAdapter: JsonAdapter<List<FormField>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FormField::class.java),
            emptySet(),
            "fields",
        )

    /**
     * Filled on the first decode that needs defaults; volatile, so a lookup made on one thread is
     * visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<FormSection>? = null

    override fun fromJson(reader: JsonReader): FormSection {
        var key: String? = null
        var label: String? = null
        var type: String? = null
        var note: String? = null
        var layout: String? = null
        var columnCount: Int? = null
        var visibleWhen: FormVisibleWhen? = null
        var fields: List<FormField>? = null
        var columns: List<FormField>? = null
        var prefill: String? = null
        var blocks: Int? = null
        var minRows: Int? = null

        reader.beginObject()
        // Starts with all bits set, and reading the property at index i clears bit i (label is bit
        // 1, minRows is bit 11). A bit still set later means that argument takes its default.
        // Reading key leaves the mask unchanged, and a repeated name overwrites the earlier value.
        var mask = -1
        while (reader.hasNext()) {
            // An unknown name returns -1, and the loop skips that name together with its whole
            // value.
            when (reader.selectName(options)) {
                // An explicit JSON null for key fails here; a key that is absent fails later with
                // missingProperty.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> { label = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFFD.toInt() }
                2 -> { type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader); mask = mask and 0xFFFFFFFB.toInt() }
                3 -> { note = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFF7.toInt() }
                4 -> { layout = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFFEF.toInt() }
                5 -> { columnCount = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFFDF.toInt() }
                6 -> { visibleWhen = nullableFormVisibleWhenAdapter.fromJson(reader); mask = mask and 0xFFFFFFBF.toInt() }
                7 -> { fields = nullableListOfFormFieldAdapter.fromJson(reader); mask = mask and 0xFFFFFF7F.toInt() }
                8 -> { columns = nullableListOfFormFieldAdapter.fromJson(reader); mask = mask and 0xFFFFFEFF.toInt() }
                9 -> { prefill = nullableStringAdapter.fromJson(reader); mask = mask and 0xFFFFFDFF.toInt() }
                10 -> { blocks = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFFBFF.toInt() }
                11 -> { minRows = nullableIntAdapter.fromJson(reader); mask = mask and 0xFFFFF7FF.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 0xFFFFF001 means bits 1–11 are all clear, so every property from label to minRows was
        // present and the plain constructor is enough. If only key and type are sent, mask ends as
        // 0xFFFFFFFB and the reflective path runs instead.
        if (mask == 0xFFFFF001.toInt()) {
            return FormSection(
                key = key ?: throw Util.missingProperty("key", "key", reader),
                label = label,
                type = type as String,
                note = note,
                layout = layout,
                columnCount = columnCount,
                visibleWhen = visibleWhen,
                fields = fields,
                columns = columns,
                prefill = prefill,
                blocks = blocks,
                minRows = minRows,
            )
        }

        // The signature is the twelve properties in declaration order, then the int mask and the
        // marker type that sets it apart from the public constructor.
        val ctor = constructorRef
            ?: FormSection::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                FormVisibleWhen::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Absent properties are passed as null, and the constructor uses the declared default
        // wherever the matching mask bit is still set. The final null fills the marker slot.
        return ctor.newInstance(
            key ?: throw Util.missingProperty("key", "key", reader),
            label,
            type,
            note,
            layout,
            columnCount,
            visibleWhen,
            fields,
            columns,
            prefill,
            blocks,
            minRows,
            mask,
            null,
        )
    }

    /**
     * Properties are written in options order. Whether null-valued names appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: FormSection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.name("layout")
        nullableStringAdapter.toJson(writer, value.layout)
        writer.name("column_count")
        nullableIntAdapter.toJson(writer, value.columnCount)
        writer.name("visible_when")
        nullableFormVisibleWhenAdapter.toJson(writer, value.visibleWhen)
        writer.name("fields")
        nullableListOfFormFieldAdapter.toJson(writer, value.fields)
        writer.name("columns")
        nullableListOfFormFieldAdapter.toJson(writer, value.columns)
        writer.name("prefill")
        nullableStringAdapter.toJson(writer, value.prefill)
        writer.name("blocks")
        nullableIntAdapter.toJson(writer, value.blocks)
        writer.name("min_rows")
        nullableIntAdapter.toJson(writer, value.minRows)
        writer.endObject()
    }

    /**
     * Capacity 33 is exactly the length of the resulting text.
     */
    override fun toString(): String {
        return buildString(33) { append("GeneratedJsonAdapter").append("(FormSection)") }
    }
}
