/*
 * Turns a JSON object into HealthCheckRequest and back. fromJson keeps each matched value in a
 * local variable and records in mask0 which defaulted parameters appeared. If all of them appeared
 * it uses the plain constructor; otherwise it uses a defaults constructor found by reflection and
 * cached in constructorRef. toJson writes the four keys in a fixed order, using adapters taken
 * from the Moshi instance when this adapter is constructed.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [HealthCheckRequest]. `user_id` is required; the other fields fall
 * back to the constructor defaults when absent.
 */
class HealthCheckRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HealthCheckRequest>() {
    override fun fromJson(reader: JsonReader): HealthCheckRequest {
        var userId: String? = null
        var workPlanId: String? = null
        var temperature: Double? = null
        var alcohol: Double? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, so the branch numbers must follow that
            // name order; unknown keys give -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                // userId has no default and clears no bit; a JSON null throws here, while a
                // missing key fails only after the loop.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "user_id", reader)
                1 -> {
                    workPlanId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    temperature = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    alcohol = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Seeing all three defaulted keys leaves -1 with bits 2, 4 and 8 cleared, which is -15.
        // For {"user_id":"u1","temperature":36.5} only bit 4 is cleared, giving -5, so the
        // defaults path runs.
        if (mask0 == (2 or 4 or 8).inv()) {
            return HealthCheckRequest(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                workPlanId = workPlanId, temperature = temperature, alcohol = alcohol,
            )
        }
        // Some parameters are missing: go through the synthetic defaults constructor.
        val localConstructor: Constructor<HealthCheckRequest> = this.constructorRef
            ?: HealthCheckRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Each bit still set in mask0 makes its parameter take the declared default instead of the
        // null passed here; the final null fills the marker parameter.
        return localConstructor.newInstance(
            userId ?: throw Util.missingProperty("userId", "user_id", reader),
            workPlanId, temperature, alcohol, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: HealthCheckRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id"); stringAdapter.toJson(writer, value_.userId)
        writer.name("work_plan_id"); nullableStringAdapter.toJson(writer, value_.workPlanId)
        writer.name("temperature"); nullableDoubleAdapter.toJson(writer, value_.temperature)
        writer.name("alcohol"); nullableDoubleAdapter.toJson(writer, value_.alcohol)
        writer.endObject()
    }

    private val options = JsonReader.Options.of("user_id", "work_plan_id", "temperature", "alcohol")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "workPlanId")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "temperature")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; first calls that
     * race simply repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HealthCheckRequest>? = null

    /**
     * Capacity 40 is the exact length of GeneratedJsonAdapter(HealthCheckRequest).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HealthCheckRequest").append(')')
    }
}
