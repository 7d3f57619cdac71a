/*
 * Converts AssignedCamera objects to and from JSON, treating camera_id as required and the other
 * three keys as optional strings. fromJson fills one local per key and tracks in a bitmask which
 * optional keys were seen. After the object ends, it calls the constructor directly or uses a
 * cached reflective constructor that applies defaults for the unseen keys. A missing or null
 * camera_id throws instead of producing an object. toJson writes all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// data class 의 불변 프로퍼티를 생성자로 채우는 @JsonClass(generateAdapter) 어댑터.

@Suppress("DEPRECATION", "unused", "RedundantExplicitType", "LocalVariableName")
class AssignedCameraJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssignedCamera>()
{

    /**
     * The key order fixes the selectName indexes 0 to 3 that the when branches in fromJson rely
     * on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("camera_id", "rtsp_url", "stream_key", "name"))

    /**
     * This non-null adapter is used only for camera_id; the nullable adapter below handles the
     * three optional keys.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cameraId")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "rtspUrl")

    @Volatile
    private var constructorRef: Constructor<AssignedCamera>? = null

    override fun fromJson(reader: JsonReader): AssignedCamera {
        var cameraId0: String? = null
        var rtspUrl1: String? = null
        var streamKey2: String? = null
        var name3: String? = null
        // Bits 2, 4 and 8 belong to rtsp_url, stream_key and name. Bit 0 belongs to cameraId,
        // which has no default, so it is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for camera_id throws here, and the error names both the property
                    // and the JSON key.
                    cameraId0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId",
                            "camera_id", reader)
                }
                1 -> {
                    // Property is nullable, it's OK to call the default constructor
                    rtspUrl1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // Property is nullable, it's OK to call the default constructor
                    streamKey2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // Property is nullable, it's OK to call the default constructor
                    name3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 2, 4 and 8 cleared, meaning all three optional keys were
        // seen. For example, a body with only camera_id and name gives 0xfffffff7, so the
        // reflective branch runs.
        return if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AssignedCamera(
                cameraId = cameraId0 ?: throw Util.missingProperty("cameraId", "camera_id", reader),
                rtspUrl = rtspUrl1,
                streamKey = streamKey2,
                name = name3
            )
        } else {
            // 기본값 비트마스크를 받는 합성 생성자를 리플렉션으로 호출한다.
            val localConstructor: Constructor<AssignedCamera> = this.constructorRef ?:
                AssignedCamera::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask marks which of the last three parameters take their defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                cameraId0 ?: throw Util.missingProperty("cameraId", "camera_id", reader),
                rtspUrl1,
                streamKey2,
                name3,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AssignedCamera?) {
        if (value == null) {
            // A null value is rejected, so callers must use nullSafe() to write null. Optional
            // fields that are null are left to the writer's serializeNulls setting.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("camera_id")
        stringAdapter.toJson(writer, value.cameraId)
        writer.name("rtsp_url")
        nullableStringAdapter.toJson(writer, value.rtspUrl)
        writer.name("stream_key")
        nullableStringAdapter.toJson(writer, value.streamKey)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the label length: 21 characters of prefix, 14 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AssignedCamera").append(')')
    }

}
