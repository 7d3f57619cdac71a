/*
 * Converts TbmConfirmSpec to and from JSON with Moshi, reading wait_sec through a nullable Int
 * adapter obtained once at construction. fromJson records in a bitmask which keys appeared, then
 * builds the object with the normal constructor when all keys were present. When a key was
 * missing, it uses the Kotlin default-argument constructor instead, which it finds by reflection
 * and caches. toJson always names wait_sec and hands the value, null included, to the Int adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TbmConfirmSpecJsonAdapter(moshi: Moshi) : JsonAdapter<TbmConfirmSpec>() {

    private val options: JsonReader.Options = JsonReader.Options.of("wait_sec")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "waitSec")

    @Volatile
    private var constructorRef: Constructor<TbmConfirmSpec>? = null

    override fun fromJson(reader: JsonReader): TbmConfirmSpec {
        var waitSec: Int? = null
        // One bit per property; a set bit means the property was absent and takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // WaitSec
                    waitSec = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 0 marks wait_sec as present even when its JSON value is null,
                    // so an explicit null counts as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only one key is tracked, so -1 with bit 0 cleared means every key was seen; for example,
        // {"wait_sec":5} leaves mask0 at 0xfffffffe and takes this branch.
        if (mask0 == 0xfffffffe.toInt()) {
            return TbmConfirmSpec(
                waitSec = waitSec,
            )
        } else {
            // Some properties were absent: use the synthetic default-argument constructor.
            val localConstructor: Constructor<TbmConfirmSpec> = this.constructorRef
                ?: TbmConfirmSpec::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults;
            // for {} it stays -1, so waitSec falls back to null.
            return localConstructor.newInstance(waitSec, mask0, null)
        }
    }

    /**
     * A null value throws instead of being written as JSON null; nullSafe() is the way to accept
     * it.
     */
    override fun toJson(writer: JsonWriter, value: TbmConfirmSpec?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("wait_sec")
        nullableIntAdapter.toJson(writer, value.waitSec)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TbmConfirmSpec").append(')')
    }
}
