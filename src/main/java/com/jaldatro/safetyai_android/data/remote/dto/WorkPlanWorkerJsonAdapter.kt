/*
 * Converts WorkPlanWorker to and from JSON through Moshi. userId goes through a non-null String
 * adapter, and every other field goes through a nullable one. fromJson tracks in a mask only the
 * three fields that have defaults. It throws if user_id is null or absent, and otherwise picks the
 * plain or the reflective default-argument constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [WorkPlanWorker] JsonAdapter.
 * 기본값이 쓰인 필드가 있으면 리플렉션으로 기본값 생성자를 호출한다.
 */
class WorkPlanWorkerJsonAdapter(moshi: Moshi) : JsonAdapter<WorkPlanWorker>() {
    private val options = JsonReader.Options.of("user_id", "name", "role", "email", "stream_key")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")
    @Volatile
    private var constructorRef: Constructor<WorkPlanWorker>? = null

    override fun fromJson(reader: JsonReader): WorkPlanWorker? {
        reader.beginObject()
        var userId: String? = null
        var name: String? = null
        var role: String? = null
        var email: String? = null
        var streamKey: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for user_id fails here; a missing key fails later, at
                    // construction.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                }
                1 -> {
                    // name has no default value, so it has no mask bit; if the key is absent it
                    // stays null.
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    streamKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -29 equals -1 with bits 2, 3 and 4 cleared (4 + 8 + 16 = 28), which means role, email
        // and stream_key were all present.
        if (mask0 == -29) {
            return WorkPlanWorker(userId ?: throw Util.missingProperty("userId", "user_id", reader), name, role, email, streamKey)
        }
        // Only the bits for the defaulted parameters matter here. Example: a missing role leaves
        // bit 2 set (mask0 = -25), so role gets its default of null.
        val localConstructor = constructorRef ?: WorkPlanWorker::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(userId ?: throw Util.missingProperty("userId", "user_id", reader), name, role, email, streamKey, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: WorkPlanWorker?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("stream_key")
        nullableStringAdapter.toJson(writer, value_.streamKey)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkPlanWorker)"
}
