/*
 * Turns a TbmWorker into a JSON object with the keys user_id, id, name and role, and reads such an
 * object back. Every value goes through one shared nullable String adapter. fromJson clears one
 * bit of mask0 for each known key it reads. It calls the plain constructor when all four keys
 * appeared and a cached reflective defaults constructor when any key was absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TbmWorkerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TbmWorker>() {
    /**
     * Key order sets the index selectName returns, so it must match the 0 to 3 branches in
     * fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "id", "name",
        "role")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads
     * racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TbmWorker>? = null

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("TbmWorker").append(')') }

    override fun toJson(writer: JsonWriter, value: TbmWorker?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TbmWorker {
        var userId: String? = null
        var id: String? = null
        var name: String? = null
        var role: String? = null
        // All bits start set, and bit i is cleared when key i is read. With only id and name
        // present, mask0 ends as 0xFFFFFFF9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This holds only when the low four bits are all cleared, so each key was read at least
        // once; a repeated key just overwrites its variable.
        return if (mask0 == 0xfffffff0.toInt()) {
            TbmWorker(
                userId = userId,
                id = id,
                name = name,
                role = role
            )
        } else {
            // This constructor takes the mask and a marker, and each set bit makes that parameter
            // use its default.
            val localConstructor: Constructor<TbmWorker> = this.constructorRef ?:
                TbmWorker::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
            }
            localConstructor.newInstance(
                userId,
                id,
                name,
                role,
                mask0,
                null
            )
        }
    }
}
