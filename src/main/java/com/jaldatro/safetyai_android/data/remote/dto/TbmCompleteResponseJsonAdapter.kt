/*
 * Converts TbmCompleteResponse to and from JSON with Moshi. fromJson walks the object once, routes
 * each of the six known keys to a nested adapter by its index in options, skips anything else, and
 * clears one mask bit per key seen. When all six keys appeared it calls the constructor directly;
 * otherwise it uses a reflective constructor, looked up once and cached, that applies null
 * defaults for the set bits. toJson writes all six keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmCompleteResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmCompleteResponse>() {
    /**
     * Positions set the selectName indexes 0 to 5, which both the when branches and the mask bits
     * follow; reordering names here means reordering both.
     */
    private val options: Options =
        Options.of(
            "session_id",
            "tbm_completed_at",
            "tbm_status",
            "tbm_summary",
            "warnings",
            "idempotent",
        )
    /**
     * Shared by sessionId, tbmCompletedAt and tbmStatus.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")
    private val nullableTbmSummaryAdapter: JsonAdapter<TbmSummary?> =
        moshi.adapter(TbmSummary::class.java, emptySet(), "tbmSummary")
    /**
     * List<String> is built as a parameterized type, so the element type survives erasure.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "warnings")
    /**
     * The boxed Boolean type gets a null-tolerant adapter, so a JSON null yields a null
     * idempotent.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "idempotent")

    @Volatile
    private var constructorRef: Constructor<TbmCompleteResponse>? = null

    override fun fromJson(reader: JsonReader): TbmCompleteResponse {
        // Starts with every bit set; bit n is cleared when the n-th key is read, even if its value
        // is null.
        var mask0 = -1
        var sessionId: String? = null
        var tbmCompletedAt: String? = null
        var tbmStatus: String? = null
        var tbmSummary: TbmSummary? = null
        var warnings: List<String>? = null
        var idempotent: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a known key repeats, the later value wins and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tbmCompletedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    tbmStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    tbmSummary = nullableTbmSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    warnings = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    idempotent = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                -1 -> {
                    // Skipping both name and value keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffc0 has the low six bits clear. Example: {"session_id":"a","idempotent":true}
        // gives 0xffffffde, so the reflective path runs, and bits 1-4 give null defaults to
        // tbmCompletedAt, tbmStatus, tbmSummary and warnings.
        return if (mask0 == 0xffffffc0.toInt()) {
            TbmCompleteResponse(
                sessionId = sessionId,
                tbmCompletedAt = tbmCompletedAt,
                tbmStatus = tbmStatus,
                tbmSummary = tbmSummary,
                warnings = warnings,
                idempotent = idempotent,
            )
        } else {
            // Parameter types must match the generated defaults constructor exactly: List is
            // erased, Boolean is the boxed class, and the Int mask and marker type come last.
            val localConstructor: Constructor<TbmCompleteResponse> =
                constructorRef ?: TbmCompleteResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        TbmSummary::class.java,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null is passed for the marker parameter.
            localConstructor.newInstance(
                sessionId,
                tbmCompletedAt,
                tbmStatus,
                tbmSummary,
                warnings,
                idempotent,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TbmCompleteResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is written even for null values; with serializeNulls off, the writer drops
        // those null pairs.
        writer.beginObject()
        writer.name("session_id")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.name("tbm_completed_at")
        nullableStringAdapter.toJson(writer, value_.tbmCompletedAt)
        writer.name("tbm_status")
        nullableStringAdapter.toJson(writer, value_.tbmStatus)
        writer.name("tbm_summary")
        nullableTbmSummaryAdapter.toJson(writer, value_.tbmSummary)
        writer.name("warnings")
        nullableListOfStringAdapter.toJson(writer, value_.warnings)
        writer.name("idempotent")
        nullableBooleanAdapter.toJson(writer, value_.idempotent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmCompleteResponse)"
}
