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
     * Positions in this list are the branch numbers in fromJson, so the names here and those
     * branches must be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message_hash",
        "message",
        "acked_count",
        "acks",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "messageHash")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "ackedCount")
    private val listOfManagerMessagePreviousAckAdapter: JsonAdapter<List<ManagerMessagePreviousAck>> =
        moshi.adapter(
            Types.f(List::class.java, ManagerMessagePreviousAck::class.java),
            emptySet(),
            "acks",
        )

    override fun toString(): String = "GeneratedJsonAdapter(ManagerMessagePreviousRevision)"

    @Volatile
    private var constructorRef: Constructor<ManagerMessagePreviousRevision>? = null

    override fun fromJson(reader: JsonReader): ManagerMessagePreviousRevision {
        reader.e()

        var messageHash: String? = null
        var message: String? = null
        // The 0 only gives the local a starting value. If acked_count never appears, its mask bit
        // stays set and the constructor's default is used instead.
        var ackedCount: Int? = 0
        var acks: List<ManagerMessagePreviousAck>? = null
        // Bits still set in the mask mark parameters that fall back to their default value.
        var mask = -1

        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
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
                    // ackedCount and acks reject an explicit JSON null, unlike message_hash and
                    // message, which accept it.
                    if (ackedCount == null) {
                        throw Util.l(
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
                        throw Util.l("acks", "acks", reader)
                    }
                    mask = mask and (8.inv())
                }
            }
        }
        reader.n()
        // -16 is -1 with bits 1, 2, 4 and 8 cleared, meaning all four keys were present, so the
        // plain constructor can be called without defaults.
        if (mask == -16) {
            return ManagerMessagePreviousRevision(
                messageHash = messageHash,
                message = message,
                ackedCount = ackedCount!!,
                acks = acks!!,
            )
        }
        // At least one key was missing. The default-filling constructor is looked up once and
        // cached, and its parameter list must mirror the fields in order, then the mask int, then
        // a final argument passed as null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: ManagerMessagePreviousRevision::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.c,
            ).also { constructorRef = it }
        return localConstructor.newInstance(messageHash, message, ackedCount, acks, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ManagerMessagePreviousRevision?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.e()
        writer.x("message_hash")
        nullableStringAdapter.toJson(writer, value_.messageHash)
        writer.x("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.x("acked_count")
        intAdapter.toJson(writer, value_.ackedCount)
        writer.x("acks")
        listOfManagerMessagePreviousAckAdapter.toJson(writer, value_.acks)
        writer.o()
    }
}
