/*
 * Converts TbmExtraPhoto to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option table and reads its value with one of three shared value
 * adapters. It clears one bit in a mask for each property it sees. If every property was seen, it
 * calls the normal constructor; otherwise it reflectively calls Kotlin's defaults constructor with
 * the mask, and that constructor lookup is cached across calls. toJson writes all ten keys in
 * declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmExtraPhotoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmExtraPhoto>() {
    /**
     * Caches the defaults constructor, which is looked up on the first object that lacks a key. It
     * is volatile so one thread's lookup is visible to others; concurrent first calls may each do
     * the lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TbmExtraPhoto>? = null

    /**
     * A name's position in this list is the index selectName returns, so this order must match the
     * when branches 0 to 9 in fromJson; names not listed yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "no",
        "code",
        "when",
        "framing",
        "subject",
        "required",
        "tts_text",
        "step_name",
        "ai_analyze",
        "code_format",
    )
    /**
     * Uses the boxed Integer type so that a JSON null can be held as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "no",
        )
    /**
     * One string adapter serves all seven String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "code",
        )
    /**
     * Shared by required and ai_analyze, and boxed so that nulls can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "required",
        )

    override fun fromJson(reader: JsonReader): TbmExtraPhoto {
        // Starts with all bits set, and bit i is cleared when option i is read, so a bit left set
        // marks a property that must take its default. A duplicate key overwrites the earlier
        // value and clears the same bit again, and an explicit JSON null still counts as present.
        var mask = -1
        var no: Int? = null
        var code: String? = null
        var whenPhase: String? = null
        var framing: String? = null
        var subject: String? = null
        var required: Boolean? = null
        var ttsText: String? = null
        var stepName: String? = null
        var aiAnalyze: Boolean? = null
        var codeFormat: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    no = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    whenPhase = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    framing = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    required = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    ttsText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    stepName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    aiAnalyze = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    codeFormat = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested objects and arrays included, so unknown
                    // fields never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten properties were present.
        if (mask == -1024) {
            // Example: reading all ten keys clears bits 0 to 9, so -1 and not 0x3FF gives -1024
            // and the plain constructor is used.
            return TbmExtraPhoto(
                no = no,
                code = code,
                whenPhase = whenPhase,
                framing = framing,
                subject = subject,
                required = required,
                ttsText = ttsText,
                stepName = stepName,
                aiAnalyze = aiAnalyze,
                codeFormat = codeFormat,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<TbmExtraPhoto> = this.constructorRef
            ?: TbmExtraPhoto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Kotlin's defaults constructor takes the ten values, then the mask, whose set bits
        // replace those arguments with their defaults, then a marker passed as null. Example: if
        // only "no" and "code" were read, the mask is -1 and not 0x3 = -4, so the other eight take
        // null. The parameter list in the lookup above must match the property order, or
        // getDeclaredConstructor throws.
        return localConstructor.newInstance(
            no,
            code,
            whenPhase,
            framing,
            subject,
            required,
            ttsText,
            stepName,
            aiAnalyze,
            codeFormat,
            mask,
            null,
        )
    }

    /**
     * Writes every property under its wire key in declaration order, null values included; whether
     * those nulls appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TbmExtraPhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("no")
        nullableIntAdapter.toJson(writer, value_.no)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("when")
        nullableStringAdapter.toJson(writer, value_.whenPhase)
        writer.name("framing")
        nullableStringAdapter.toJson(writer, value_.framing)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("required")
        nullableBooleanAdapter.toJson(writer, value_.required)
        writer.name("tts_text")
        nullableStringAdapter.toJson(writer, value_.ttsText)
        writer.name("step_name")
        nullableStringAdapter.toJson(writer, value_.stepName)
        writer.name("ai_analyze")
        nullableBooleanAdapter.toJson(writer, value_.aiAnalyze)
        writer.name("code_format")
        nullableStringAdapter.toJson(writer, value_.codeFormat)
        writer.endObject()
    }

    /**
     * The capacity of 35 is the exact length of the returned text.
     */
    override fun toString(): kotlin.String = buildString(35) { append("GeneratedJsonAdapter(TbmExtraPhoto)") }
}
