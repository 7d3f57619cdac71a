/*
 * Converts TbmProcedure to and from JSON objects, handing each value to Moshi adapters for
 * nullable String, Int and Boolean. fromJson matches each object key against a fixed name table,
 * keeps the value in a local and clears one bit of a mask per key seen. The mask then picks
 * between a plain constructor call and a cached reflective call that lets absent properties take
 * their declared defaults. toJson writes every property back under its JSON name, in the same
 * order as the table.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmProcedureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TbmProcedure>() {
    /**
     * Key order fixes the index selectName returns, so it must match the branches in fromJson (0
     * is id through 9 is is_critical) and the bit each branch clears.
     */
    private val options: Options = Options.of("id", "step_no", "title", "description", "content",
        "tts_text", "caution", "materials", "minutes", "is_critical")

    /**
     * One adapter serves all seven string properties: id, title, description, content, ttsText,
     * caution and materials.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by stepNo and minutes; the boxed Int type lets a JSON null come through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "stepNo")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCritical")

    @Volatile
    private var constructorRef: Constructor<TbmProcedure>? = null

    override fun fromJson(reader: JsonReader): TbmProcedure {
        var id: String? = null
        var stepNo: Int? = null
        var title: String? = null
        var description: String? = null
        var content: String? = null
        var ttsText: String? = null
        var caution: String? = null
        var materials: String? = null
        var minutes: Int? = null
        var isCritical: Boolean? = null
        // Starts with all 32 bits set; bit i is cleared when key i of options is read, even if its
        // value is JSON null, so a bit still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for keys outside the table; the name and its whole value
                    // are skipped so extra keys are ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0; each later branch clears the next bit, from
                    // 0xfffffffd for bit 1 up to 0xfffffdff for bit 9.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    stepNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    ttsText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    caution = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    materials = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    minutes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    isCritical = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has exactly the low ten bits cleared, which means all ten keys were present,
        // so no default is needed and the normal constructor is called directly.
        if (mask0 == 0xfffffc00.toInt()) {
            return TbmProcedure(
                id = id,
                stepNo = stepNo,
                title = title,
                description = description,
                content = content,
                ttsText = ttsText,
                caution = caution,
                materials = materials,
                minutes = minutes,
                isCritical = isCritical,
            )
        }
        // Otherwise use Kotlin's default-arguments constructor, whose parameters are the ten
        // properties, then the Int mask, then a marker; it is fetched by reflection only when the
        // cache is empty.
        val localConstructor = this.constructorRef ?:
        // String?, Int?, String?, String?, String?, String?, String?, String?, Int?,
        // Boolean?, Int, Util.DEFAULT_CONSTRUCTOR_MARKER
        TbmProcedure::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Each set bit in mask0 makes that parameter take its default. Example:
        // {"id":"a","title":"b"} clears bits 0 and 2, giving 0xfffffffa, so the other eight
        // properties get their defaults, all null here; the trailing null fills the marker slot.
        val result = localConstructor.newInstance(
            id,
            stepNo,
            title,
            description,
            content,
            ttsText,
            caution,
            materials,
            minutes,
            isCritical,
            mask0,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TbmProcedure?) {
        // A null value throws instead of writing JSON null, so callers with nullable values need
        // the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten names in table order; null properties go through the nullable adapters,
        // and whether they show up in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("step_no")
        nullableIntAdapter.toJson(writer, value_.stepNo)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("tts_text")
        nullableStringAdapter.toJson(writer, value_.ttsText)
        writer.name("caution")
        nullableStringAdapter.toJson(writer, value_.caution)
        writer.name("materials")
        nullableStringAdapter.toJson(writer, value_.materials)
        writer.name("minutes")
        nullableIntAdapter.toJson(writer, value_.minutes)
        writer.name("is_critical")
        nullableBooleanAdapter.toJson(writer, value_.isCritical)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact result length: 21 characters for the prefix, 12 for TbmProcedure
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TbmProcedure").append(')')
    }
}
