/*
 * Converts TbmClaimSession to and from JSON with Moshi. fromJson reads the four known keys in any
 * order through the nested adapters, skips unknown keys, and records in a bit mask which keys
 * appeared. When all four appeared it calls the constructor directly; otherwise it uses a cached
 * reflective constructor that fills the rest with defaults. toJson always writes all four keys in
 * a fixed order, and the lazily cached constructor is the only state shared between calls.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmClaimSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmClaimSession>() {
    /**
     * Key order here fixes the indexes selectName returns: 0 status, 1 owner, 2 stopped_reason, 3
     * last_completed_step_id.
     */
    private val options: Options =
        Options.of(
            "status",
            "owner",
            "stopped_reason",
            "last_completed_step_id",
        )
    /**
     * One nullable string adapter serves all three string properties, for both reading and
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    private val nullableTbmClaimOwnerAdapter: JsonAdapter<TbmClaimOwner?> =
        moshi.adapter(TbmClaimOwner::class.java, emptySet(), "owner")

    @Volatile
    private var constructorRef: Constructor<TbmClaimSession>? = null

    override fun fromJson(reader: JsonReader): TbmClaimSession {
        var status: String? = null
        var owner: TbmClaimOwner? = null
        var stoppedReason: String? = null
        var lastCompletedStepId: String? = null
        // Bit n cleared means the n-th property was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    owner = nullableTbmClaimOwnerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    stoppedReason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    lastCompletedStepId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unmatched keys are consumed together with their whole value, so the loop
                    // stays aligned with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four bits cleared gives 0xfffffff0. Example: {"status":"x"} leaves mask 0xfffffffe,
        // so the else branch runs, and set bits 1-3 tell the constructor to use the null defaults
        // for owner, stoppedReason and lastCompletedStepId.
        return if (mask0 == 0xfffffff0.toInt()) {
            TbmClaimSession(
                status = status,
                owner = owner,
                stoppedReason = stoppedReason,
                lastCompletedStepId = lastCompletedStepId,
            )
        } else {
            val localConstructor: Constructor<TbmClaimSession> =
                constructorRef ?: TbmClaimSession::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        TbmClaimOwner::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            // The trailing null is passed for the marker parameter of the constructor Kotlin
            // generates for default arguments.
            localConstructor.newInstance(
                status,
                owner,
                stoppedReason,
                lastCompletedStepId,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TbmClaimSession?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; with serializeNulls off, the writer
        // drops those null pairs.
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("owner")
        nullableTbmClaimOwnerAdapter.toJson(writer, value_.owner)
        writer.name("stopped_reason")
        nullableStringAdapter.toJson(writer, value_.stoppedReason)
        writer.name("last_completed_step_id")
        nullableStringAdapter.toJson(writer, value_.lastCompletedStepId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmClaimSession)"
}
