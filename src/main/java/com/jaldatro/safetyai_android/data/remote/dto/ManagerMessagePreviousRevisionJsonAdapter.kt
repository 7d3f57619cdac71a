/*
 * Converts ManagerMessagePreviousRevision to and from JSON with Moshi, mapping snake_case keys to
 * constructor parameters. fromJson reads each key through the options table and hands its value to
 * a nested adapter. It clears one mask bit for each key it sees. Once the object closes, the mask
 * decides between the plain constructor and a reflective one that fills in defaults. toJson writes
 * the four keys in a fixed order, and the cached constructor is the only state kept between calls.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessagePreviousRevisionJsonAdapter(moshi: Moshi) :
    JsonAdapter<ManagerMessagePreviousRevision>() {

    /**
     * Key order here sets the index selectName returns, so the when branches and the mask bits 1,
     * 2, 4 and 8 depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_hash",
        "message",
        "acked_count",
        "acks",
    )

    /**
     * Shared by message_hash and message, and both accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "messageHash")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "ackedCount")
    private val listOfManagerMessagePreviousAckAdapter: JsonAdapter<List<ManagerMessagePreviousAck>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ManagerMessagePreviousAck::class.java),
            emptySet(),
            "acks",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ManagerMessagePreviousRevision)"

    /**
     * Looked up on the first call that has a missing key and then reused; volatile so other
     * threads see the cached value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ManagerMessagePreviousRevision>? = null

    override fun fromJson(reader: JsonReader): ManagerMessagePreviousRevision {
        reader.beginObject()

        var messageHash: String? = null
        var message: String? = null
        // The 0 is only a placeholder: when acked_count is absent its mask bit stays set and the
        // constructor substitutes its own default.
        var ackedCount: Int? = 0
        var acks: List<ManagerMessagePreviousAck>? = null
        // Bits still set in the mask mark parameters that fall back to their default value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    messageHash = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    ackedCount = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected for acked_count, unlike the two string
                    // keys.
                    if (ackedCount == null) {
                        throw Util.unexpectedNull(
                            "ackedCount",
                            "acked_count",
                            reader,
                        )
                    }
                    mask = mask and (4.inv())
                }

                3 -> {
                    acks = listOfManagerMessagePreviousAckAdapter.fromJson(reader)
                    if (acks == null) {
                        throw Util.unexpectedNull("acks", "acks", reader)
                    }
                    mask = mask and (8.inv())
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so every key arrived and the normal constructor
        // needs no defaults.
        if (mask == -16) {
            return ManagerMessagePreviousRevision(
                messageHash = messageHash,
                message = message,
                ackedCount = ackedCount!!,
                acks = acks!!,
            )
        }
        // Otherwise the synthetic constructor takes the mask and a marker after the four values;
        // with only message and acks present the mask is -11, so messageHash and ackedCount take
        // defaults.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: ManagerMessagePreviousRevision::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return localConstructor.newInstance(messageHash, message, ackedCount, acks, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ManagerMessagePreviousRevision?) {
        // Null cannot be written here; callers that need it wrap the adapter with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("message_hash")
        nullableStringAdapter.toJson(writer, value_.messageHash)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("acked_count")
        intAdapter.toJson(writer, value_.ackedCount)
        writer.name("acks")
        listOfManagerMessagePreviousAckAdapter.toJson(writer, value_.acks)
        writer.endObject()
    }
}
