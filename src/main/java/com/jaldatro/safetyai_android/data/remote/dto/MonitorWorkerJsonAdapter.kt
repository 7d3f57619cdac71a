/*
 * Converts MonitorWorker to and from JSON with Moshi. fromJson reads the four snake_case keys in
 * any order and fails if user_id is absent or null. It tracks in a bit mask which optional keys
 * arrived; with all three present it calls the primary constructor, otherwise a cached reflective
 * constructor applies the defaults. toJson writes all four keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MonitorWorkerJsonAdapter(moshi: Moshi) : JsonAdapter<MonitorWorker>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "role",
        "is_confirmed", "work_role_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "role")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isConfirmed")

    @Volatile
    private var constructorRef: Constructor<MonitorWorker>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MonitorWorker").append(')')
    }

    override fun fromJson(reader: JsonReader): MonitorWorker {
        var userId: String? = null
        var role: String? = null
        var isConfirmed: Boolean? = false
        var workRoleName: String? = null
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Reading user_id clears no mask bit because userId has no default. If the key is
                // absent, that is caught only after the loop, by missingProperty.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id",
                    reader)
                1 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null for is_confirmed throws, while omitting the key keeps false.
                    isConfirmed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConfirmed",
                        "is_confirmed", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    workRoleName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // Bit 0 stays set because userId is never marked. Clearing bits 1–3 from -1 gives
        // 0xfffffff1, so a match means role, is_confirmed and work_role_name were all read.
        if (mask == 0xfffffff1.toInt()) {
            return MonitorWorker(
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                role = role,
                isConfirmed = isConfirmed as Boolean,
                workRoleName = workRoleName,
            )
        } else {
            // The synthetic constructor reads the mask only for parameters that have defaults, so
            // the set bit 0 has no effect and userId is passed as read. For example, if only
            // user_id and role are present the mask is 0xfffffffd, so isConfirmed becomes false
            // and workRoleName null.
            val constructor = constructorRef ?:
                MonitorWorker::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }

            // userId is checked again because this branch is reached whether or not the key
            // arrived.
            return constructor.newInstance(userId ?: throw Util.missingProperty("userId", "user_id", reader),
                role, isConfirmed, workRoleName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonitorWorker?) {
        // Keys are written in constructor order, and a null MonitorWorker throws instead of being
        // written as JSON null.
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("is_confirmed")
        booleanAdapter.toJson(writer, value.isConfirmed)
        writer.name("work_role_name")
        nullableStringAdapter.toJson(writer, value.workRoleName)
        writer.endObject()
    }

}
