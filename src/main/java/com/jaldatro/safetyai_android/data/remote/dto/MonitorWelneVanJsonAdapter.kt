/*
 * Converts MonitorWelneVan to and from JSON with Moshi. fromJson reads the six snake_case keys in
 * any order into locals and records in a bit mask which ones arrived. If all arrived it calls the
 * primary constructor; otherwise a cached reflective default-arguments constructor fills in the
 * class defaults. toJson writes the keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MonitorWelneVanJsonAdapter(moshi: Moshi) : JsonAdapter<MonitorWelneVan>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson expect, so reordering the names means renumbering those branches and their mask
     * bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_stopped", "last_kind",
        "last_status", "reason", "media_id", "pending")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isStopped")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lastKind")

    @Volatile
    private var constructorRef: Constructor<MonitorWelneVan>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MonitorWelneVan").append(')')
    }

    override fun fromJson(reader: JsonReader): MonitorWelneVan {
        // These starting values match the class defaults. When a key is missing they are passed
        // through, and the mask tells the constructor to ignore them.
        var isStopped: Boolean? = false
        var lastKind: String? = null
        var lastStatus: String? = null
        var reason: String? = null
        var mediaId: String? = null
        var pending: Boolean? = false
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, so extra fields do not
            // fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a Boolean is rejected, whereas an absent key keeps
                    // false.
                    isStopped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStopped",
                        "is_stopped", reader)
                    // Each branch clears the mask bit matching its parameter index; here that is
                    // bit 0.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    lastKind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    lastStatus = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    pending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending",
                        reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // All six bits cleared means every value was read: -1 with bits 0–5 off is 0xffffffc0, so
        // the plain constructor is enough.
        if (mask == 0xffffffc0.toInt()) {
            isStopped as Boolean
            pending as Boolean
            return MonitorWelneVan(
                isStopped = isStopped,
                lastKind = lastKind,
                lastStatus = lastStatus,
                reason = reason,
                mediaId = mediaId,
                pending = pending,
            )
        } else {
            // Kotlin's synthetic constructor takes the six values, then the int mask and a marker,
            // and each set bit makes it use that parameter's default. For example, if only
            // is_stopped was read the mask is 0xfffffffe, so the other five parameters take their
            // defaults.
            val constructor = constructorRef ?:
                MonitorWelneVan::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }

            return constructor.newInstance(isStopped, lastKind, lastStatus, reason, mediaId,
                pending, mask, null)
        }
    }

    /**
     * A null value throws. Null strings are passed to the writer as JSON null, and whether they
     * appear depends on its null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: MonitorWelneVan?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("is_stopped")
        booleanAdapter.toJson(writer, value.isStopped)
        writer.name("last_kind")
        nullableStringAdapter.toJson(writer, value.lastKind)
        writer.name("last_status")
        nullableStringAdapter.toJson(writer, value.lastStatus)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("media_id")
        nullableStringAdapter.toJson(writer, value.mediaId)
        writer.name("pending")
        booleanAdapter.toJson(writer, value.pending)
        writer.endObject()
    }

}
