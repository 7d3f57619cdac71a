/*
 * Converts between JSON objects and CctvTbmStartRequest values. fromJson requires work_plan_id as
 * a non-null string and reads device_id and client_started_at as nullable strings, clearing a
 * mask0 bit for each optional key it meets. If both optional keys appeared it calls the primary
 * constructor, otherwise the default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes the three keys in the same order as options.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CctvTbmStartRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CctvTbmStartRequest>() {
    @Volatile
    private var constructorRef: Constructor<CctvTbmStartRequest>? = null

    /**
     * Index order here must match the when branches and mask bits in fromJson.
     */
    private val options: Options =
        Options.of(
            "work_plan_id",
            "device_id",
            "client_started_at"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "workPlanId"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "deviceId"
        )

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(CctvTbmStartRequest)") }

    /**
     * A missing work_plan_id throws missingProperty after the object ends; an explicit null for it
     * throws unexpectedNull immediately. Keys not in options are skipped.
     */
    override fun fromJson(reader: JsonReader): CctvTbmStartRequest {
        reader.beginObject()
        var workPlanId: String? = null
        var deviceId: String? = null
        var clientStartedAt: String? = null
        // One bit per defaulted parameter (1..2); a cleared bit means the value was read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    workPlanId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
                1 -> {
                    // Both optional properties default to null, so an absent key and an explicit
                    // JSON null end with the same value; only the constructor path differs.
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    clientStartedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used.
        if (mask0 == -7) {
            // -7 is -1 with bits 2 and 4 cleared, meaning both optional keys were read.
            return CctvTbmStartRequest(
                workPlanId =
                    workPlanId
                        ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                deviceId = deviceId,
                clientStartedAt = clientStartedAt
            )
        }
        // Parameter types of the default-argument constructor: three Strings, the Int mask and the
        // marker type.
        val localConstructor: Constructor<CctvTbmStartRequest> =
            this.constructorRef
                ?: CctvTbmStartRequest::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
        // Example: {"work_plan_id":"w"} leaves mask0 at -1, so both optional parameters take their
        // null defaults; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            workPlanId
                ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
            deviceId,
            clientStartedAt,
            mask0,
            null
        )
    }

    /**
     * Writes all three keys, leaving the handling of null values to the writer's serializeNulls
     * setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CctvTbmStartRequest?,
    ) {
        // A null request is refused here; nullSafe() must wrap this adapter to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("work_plan_id")
        stringAdapter.toJson(writer, value_.workPlanId)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.name("client_started_at")
        nullableStringAdapter.toJson(writer, value_.clientStartedAt)
        writer.endObject()
    }
}
