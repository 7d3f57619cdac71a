/*
 * Maps a JSON object with snake_case keys to LabCameraResponse and back. fromJson reads keys in
 * any order and skips unknown ones. It records each optional property that appeared by clearing
 * its bit in a mask, and it fails if id is absent or null. When every optional key appeared it
 * calls the primary constructor; otherwise it passes the mask to a cached default-argument
 * constructor. toJson writes all seven keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabCameraResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabCameraResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "channel_no", "name", "stream_key", "is_ptz", "ai_enabled", "device_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The boxed Integer type lets channel_no carry a JSON null, unlike the primitive boolean
     * adapter used for the two flags.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "channelNo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isPtz")

    @Volatile
    private var constructorRef: Constructor<LabCameraResponse>? = null

    override fun fromJson(reader: JsonReader): LabCameraResponse {
        // The value 1 belongs to id, which has no default, so it is never cleared. Reading all six
        // optional keys clears the values 2 through 64, which leaves -127. A body holding only id
        // and is_ptz leaves -17.
        var mask0 = -1
        var id: String? = null
        var channelNo: Int? = null
        var name: String? = null
        var streamKey: String? = null
        // Starting at false instead of null matters when the key is absent. The reflective call
        // passes this value to a primitive boolean parameter, which cannot take null, and the set
        // mask bit then swaps in the default.
        var isPtz: Boolean? = false
        var aiEnabled: Boolean? = false
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // id clears no mask bit; a JSON null throws here, and an absent key is caught
                    // by missingProperty when the object is built.
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    channelNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    streamKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    // A JSON null for either flag is rejected with an error rather than falling
                    // back to false.
                    isPtz =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isPtz",
                            "is_ptz",
                            reader,
                        )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    aiEnabled =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "aiEnabled",
                            "ai_enabled",
                            reader,
                        )
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    deviceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so no defaults are needed
        return if (mask0 == -127) {
            // The !! assertions hold because both flag bits are cleared only after a non-null
            // read.
            LabCameraResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                channelNo = channelNo,
                name = name,
                streamKey = streamKey,
                isPtz = isPtz!!,
                aiEnabled = aiEnabled!!,
                deviceId = deviceId,
            )
        } else {
            // Example: with only id and is_ptz true, the mask of -17 leaves channel, name, stream
            // key, AI flag and device id to their defaults of null, null, null, false and null.
            val localConstructor =
                constructorRef ?: LabCameraResponse::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType!!,
                        Boolean::class.javaPrimitiveType!!,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                ).also { constructorRef = it }
            // The id check is repeated on this path, so a missing id fails the same way whichever
            // constructor is used.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                channelNo,
                name,
                streamKey,
                isPtz,
                aiEnabled,
                deviceId,
                mask0,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LabCameraResponse?,
    ) {
        // Null input throws; wrap the adapter with nullSafe to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("channel_no")
        nullableIntAdapter.toJson(writer, value_.channelNo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("stream_key")
        nullableStringAdapter.toJson(writer, value_.streamKey)
        writer.name("is_ptz")
        booleanAdapter.toJson(writer, value_.isPtz)
        writer.name("ai_enabled")
        booleanAdapter.toJson(writer, value_.aiEnabled)
        writer.name("device_id")
        nullableStringAdapter.toJson(writer, value_.deviceId)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(LabCameraResponse)") }
}
