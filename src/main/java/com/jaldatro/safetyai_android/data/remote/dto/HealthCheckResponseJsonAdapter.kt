/*
 * Turns a JSON object into HealthCheckResponse and back, reading five optional keys into local
 * variables. mask0 tracks which keys appeared, with one bit per constructor parameter starting at
 * bit 0 for id. When all five appear the plain constructor is used; otherwise a defaults
 * constructor found by reflection and cached in constructorRef is used. toJson always writes the
 * five keys in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [HealthCheckResponse]. Every field is optional and falls back to the
 * constructor default when absent.
 */
class HealthCheckResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HealthCheckResponse>() {
    override fun fromJson(reader: JsonReader): HealthCheckResponse {
        var id: String? = null
        var userId: String? = null
        var temperature: Double? = null
        var alcohol: Double? = null
        var result: String? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // One nullable string adapter serves id, user_id and result alike.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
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
                4 -> {
                    result = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All five bits cleared gives -32. For {"id":"a","result":"ok"} only bits 1 and 16 are
        // cleared, leaving -18, so the defaults path runs; since every default in
        // HealthCheckResponse is null, the outcome equals the plain call with nulls.
        if (mask0 == (1 or 2 or 4 or 8 or 16).inv()) {
            return HealthCheckResponse(id, userId, temperature, alcohol, result)
        }
        // Some parameters are missing: go through the synthetic defaults constructor.
        val localConstructor: Constructor<HealthCheckResponse> = this.constructorRef
            ?: HealthCheckResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Double::class.javaObjectType,
                Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // mask0 tells the constructor which parameters to replace with defaults; the last null
        // fills the marker parameter.
        return localConstructor.newInstance(id, userId, temperature, alcohol, result, mask0, null)
    }

    /**
     * Null fields are written as JSON null; the writer's serializeNulls setting decides whether
     * those name and value pairs are kept.
     */
    override fun toJson(writer: JsonWriter, value_: HealthCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value_.id)
        writer.name("user_id"); nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("temperature"); nullableDoubleAdapter.toJson(writer, value_.temperature)
        writer.name("alcohol"); nullableDoubleAdapter.toJson(writer, value_.alcohol)
        writer.name("result"); nullableStringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }

    /**
     * The index order here fixes the numbers in fromJson's when branches and the bit that each key
     * clears.
     */
    private val options = JsonReader.Options.of("id", "user_id", "temperature", "alcohol", "result")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "temperature")

    /**
     * Volatile so that the constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<HealthCheckResponse>? = null

    /**
     * Capacity 41 matches the length of GeneratedJsonAdapter(HealthCheckResponse).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("HealthCheckResponse").append(')')
    }
}
