/*
 * Converts TbmStartResponse to and from JSON, mapping snake_case keys onto its six constructor
 * parameters. fromJson requires session_id and tracks the five optional keys in a bitmask. It
 * builds the object directly when all five were present, or through a cached synthetic defaults
 * constructor otherwise. toJson writes every key in a fixed order, shares one nullable string
 * adapter across work_plan_id, session_status and tbm_started_at, and delegates the nested tbm
 * object to Moshi's TbmGuide adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmStartResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TbmStartResponse>() {
    /**
     * The name order sets the indices matched by the when branches in fromJson; selectName returns
     * -1 for any other key.
     */
    private val options: Options = Options.of("session_id", "work_plan_id", "session_status",
        "sequence_no", "tbm_started_at", "tbm")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "workPlanId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "sequenceNo")

    private val nullableTbmGuideAdapter: JsonAdapter<TbmGuide?> = moshi.adapter(TbmGuide::class.java,
        emptySet(), "tbm")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later partial responses
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<TbmStartResponse>? = null

    override fun fromJson(reader: JsonReader): TbmStartResponse {
        // One bit per parameter with a default; a cleared bit means the value was read
        var mask0 = -1
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: Int? = null
        var result4: String? = null
        var result5: TbmGuide? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // session_id has no mask bit because it has no default: a JSON null throws
                // unexpectedNull here, and an absent key throws missingProperty after the loop.
                0 -> {
                    // session_id
                    result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "session_id", reader)
                }
                1 -> {
                    result1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    result3 = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    result4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    result5 = nullableTbmGuideAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -63 is -1 with bits 0x2 through 0x20 cleared, and bit 0x1 is never touched. For example,
        // reading only session_id and tbm gives -1 and ~0x20 = -33, so the defaults path fills the
        // other four fields.
        if (mask0 == -63) {
            // All parameters with defaults are set, invoke the constructor directly
            return TbmStartResponse(
                sessionId = result0 ?: throw Util.missingProperty("sessionId", "session_id", reader),
                workPlanId = result1,
                sessionStatus = result2,
                sequenceNo = result3,
                tbmStartedAt = result4,
                tbm = result5
            )
        }
        // Some values are missing, let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<TbmStartResponse> = this.constructorRef
            ?: TbmStartResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, String::class.java, TbmGuide::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask and a null marker; the
        // session_id check is repeated because this path bypasses the direct branch.
        return localConstructor.newInstance(
            result0 ?: throw Util.missingProperty("sessionId", "session_id", reader),
            result1,
            result2,
            result3,
            result4,
            result5,
            mask0,
            null
        )
    }

    /**
     * Null fields are still passed to their nullable adapters rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value: TbmStartResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("work_plan_id")
        nullableStringAdapter.toJson(writer, value.workPlanId)
        writer.name("session_status")
        nullableStringAdapter.toJson(writer, value.sessionStatus)
        writer.name("sequence_no")
        nullableIntAdapter.toJson(writer, value.sequenceNo)
        writer.name("tbm_started_at")
        nullableStringAdapter.toJson(writer, value.tbmStartedAt)
        writer.name("tbm")
        nullableTbmGuideAdapter.toJson(writer, value.tbm)
        writer.endObject()
    }

    /**
     * 38 = 21 for the prefix + 16 for the class name + 1.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("TbmStartResponse").append(')') }
}
