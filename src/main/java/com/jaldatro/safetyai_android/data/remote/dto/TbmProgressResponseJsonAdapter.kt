/*
 * Turns a JSON object into a TbmProgressResponse and back, one key per constructor field. fromJson
 * matches keys through options, hands each value to a delegate adapter built once from moshi, and
 * records in a bit mask which keys arrived. With all seven keys present it calls the plain
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor through a cached
 * reflective handle, so missing keys take their declared defaults. toJson writes all seven keys in
 * a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class TbmProgressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TbmProgressResponse>() {

    /**
     * The index of each name here is both its when branch in fromJson and its mask bit, so
     * reordering the names breaks both.
     */
    private val options: Options = Options.of(
        "ok", "failed", "on_fail", "action",
        "stopped", "next", "session",
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "ok")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "onFail")
    private val nullableTbmStepRefAdapter = moshi.adapter<TbmStepRef?>(TbmStepRef::class.java, emptySet(), "next")
    private val nullableTbmClaimSessionAdapter = moshi.adapter<TbmClaimSession?>(TbmClaimSession::class.java, emptySet(), "session")

    /**
     * Looked up on the first object that lacks a key, then reused; volatile so other threads see
     * the stored handle, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TbmProgressResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TbmProgressResponse)"

    override fun fromJson(reader: JsonReader): TbmProgressResponse {
        reader.beginObject()
        var ok = false
        var failed = false
        var onFail: String? = null
        var action: String? = null
        var stopped = false
        var next: TbmStepRef? = null
        var session: TbmClaimSession? = null
        // All bits set means every field still needs its default; each key that is read clears bit
        // 1 shl its index. Example: {"ok":true} leaves -2, so only ok skips its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for a Boolean field throws instead of falling back to false.
                0 -> { ok = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ok", "ok", reader); mask = mask and 1.inv() }
                1 -> { failed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failed", "failed", reader); mask = mask and 2.inv() }
                2 -> { onFail = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { action = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { stopped = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopped", "stopped", reader); mask = mask and 16.inv() }
                5 -> { next = nullableTbmStepRefAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { session = nullableTbmClaimSessionAdapter.fromJson(reader); mask = mask and 64.inv() }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, meaning every key was read.
        if (mask == -128) {
            return TbmProgressResponse(ok, failed, onFail, action, stopped, next, session)
        }
        val ctor = constructorRef ?: TbmProgressResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, TbmStepRef::class.java,
            TbmClaimSession::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter of the synthetic constructor.
        return ctor.newInstance(ok, failed, onFail, action, stopped, next, session, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TbmProgressResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ok"); booleanAdapter.toJson(writer, value_.ok)
        writer.name("failed"); booleanAdapter.toJson(writer, value_.failed)
        writer.name("on_fail"); nullableStringAdapter.toJson(writer, value_.onFail)
        writer.name("action"); nullableStringAdapter.toJson(writer, value_.action)
        writer.name("stopped"); booleanAdapter.toJson(writer, value_.stopped)
        writer.name("next"); nullableTbmStepRefAdapter.toJson(writer, value_.next)
        writer.name("session"); nullableTbmClaimSessionAdapter.toJson(writer, value_.session)
        writer.endObject()
    }
}
