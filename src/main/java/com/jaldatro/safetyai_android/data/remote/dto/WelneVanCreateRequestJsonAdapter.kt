/*
 * Converts WelneVanCreateRequest to and from JSON with snake_case keys. fromJson fills one local
 * per property and treats work_plan_id and reason as mandatory. It clears one mask bit for each
 * optional key it meets (stop_type, env_alert_id, media_id). The mask then picks between the plain
 * constructor and a lazily cached reflective one that applies the class defaults, such as stopType
 * "MANUAL". toJson writes all five keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class WelneVanCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WelneVanCreateRequest>() {
    /**
     * Option indices 0 to 4 follow this order, and the when branches in fromJson rely on it.
     */
    private val options: Options = Options.of("work_plan_id", "reason", "stop_type", "env_alert_id", "media_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "workPlanId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "envAlertId")
    
    @Volatile
    private var constructorRef: Constructor<WelneVanCreateRequest>? = null

    override fun fromJson(reader: JsonReader): WelneVanCreateRequest {
        reader.beginObject()
        var mask = -1
        var workPlanId: String? = null
        var reason: String? = null
        var stopType: String? = null
        var envAlertId: String? = null
        var mediaId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for any key not in options, and both the name and its
                    // whole value are skipped, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is rejected here, while an absent key is reported only after the
                // object ends, through missingProperty.
                0 -> workPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
                1 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                2 -> {
                    stopType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopType", "stop_type", reader)
                    // Mask bits match constructor parameter positions: stopType is parameter 2, so
                    // bit 2 (value 4) is cleared.
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    envAlertId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE3 is -1 with bits 2, 3 and 4 cleared, meaning every optional key was present.
        // The cast of stopType cannot fail here, because a clear bit 2 means stopType was assigned
        // a non-null value.
        return if (mask == 0xFFFFFFE3.toInt()) {
            WelneVanCreateRequest(
                workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                stopType as String, envAlertId, mediaId
            )
        } else {
            val localConstructor = constructorRef ?: (WelneVanCreateRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it })
            // For example, a body with only work_plan_id, reason and stop_type leaves mask
            // 0xFFFFFFFB. Bits 3 and 4 stay set, so envAlertId and mediaId take their defaults. If
            // stop_type were also absent, stopType would default to "MANUAL".
            localConstructor.newInstance(
                workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                stopType, envAlertId, mediaId, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WelneVanCreateRequest?) {
        // Passing a null value fails here; wrapping the adapter with nullSafe() lets null be
        // written instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("work_plan_id"); stringAdapter.toJson(writer, value.workPlanId)
        writer.name("reason"); stringAdapter.toJson(writer, value.reason)
        writer.name("stop_type"); stringAdapter.toJson(writer, value.stopType)
        writer.name("env_alert_id"); nullableStringAdapter.toJson(writer, value.envAlertId)
        writer.name("media_id"); nullableStringAdapter.toJson(writer, value.mediaId)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(WelneVanCreateRequest)") }
}
