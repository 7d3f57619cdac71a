/*
 * Reads and writes AppUpdateCheckResponse as JSON through Moshi, and hands the nested app_update
 * object to Moshi's adapter for AppUpdateDto. fromJson records in a bit mask whether app_update
 * appeared. If it did, the class is built directly; if not, it is built through a reflected
 * default-arguments constructor cached in constructorRef. toJson always writes the app_update name
 * and leaves null handling to the writer.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] for [AppUpdateCheckResponse]. */
class AppUpdateCheckResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppUpdateCheckResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("app_update")

    private val nullableAppUpdateDtoAdapter: JsonAdapter<AppUpdateDto?> =
        moshi.adapter(AppUpdateDto::class.java, emptySet(), "appUpdate")

    /**
     * Set after the first reflective lookup; two threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AppUpdateCheckResponse>? = null

    override fun fromJson(reader: JsonReader): AppUpdateCheckResponse {
        var appUpdate: AppUpdateDto? = null
        // Only bit 0 matters here, and it stays set until app_update has been read; the other bits
        // stay set throughout.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra fields in the response do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appUpdate = nullableAppUpdateDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read: call the primary constructor directly
        return if (mask0 == 0xfffffffe.toInt()) {
            AppUpdateCheckResponse(
                appUpdate = appUpdate
            )
        } else {
            // Example: for {} the mask stays -1, so the synthetic constructor applies appUpdate's
            // default of null; for {"app_update": null} the mask becomes 0xfffffffe and the direct
            // branch above runs instead.
            val localConstructor: Constructor<AppUpdateCheckResponse> =
                this.constructorRef ?:
                    AppUpdateCheckResponse::class.java.getDeclaredConstructor(AppUpdateDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                appUpdate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppUpdateCheckResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_update")
        nullableAppUpdateDtoAdapter.toJson(writer, value_.appUpdate)
        writer.endObject()
    }

    /**
     * Capacity 44 equals the length of the appended text.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(AppUpdateCheckResponse)") }
}
