/*
 * Converts ApprovalResult objects to and from JSON objects with six string keys, using one shared
 * nullable string adapter for every field. fromJson reads the keys in any order and records in a
 * bitmask which ones it saw. It then builds the object with the plain constructor, or, when a key
 * was absent, through a cached reflective constructor that fills the unseen fields with their
 * defaults. toJson writes all six keys in a fixed order. The constructor cache is the only mutable
 * state.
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
class ApprovalResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApprovalResult>()
{

    /**
     * Key order here fixes the indexes selectName returns, from 0 for kind to 5 for ts, so
     * reordering it requires changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("kind", "target_id", "result", "reason", "actor_name", "ts"))

    /**
     * One adapter serves all six fields because each is String?, so a JSON null decodes to null
     * instead of failing.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "kind")

    @Volatile
    private var constructorRef: Constructor<ApprovalResult>? = null

    override fun fromJson(reader: JsonReader): ApprovalResult {
        var kind0: String? = null
        var targetId1: String? = null
        var result2: String? = null
        var reason3: String? = null
        var actorName4: String? = null
        var ts5: String? = null
        // All bits start set, and each key read clears its own bit: kind 1, target_id 2, result 4,
        // reason 8, actor_name 16, ts 32. A bit still set marks a field left to its default. A key
        // sent with a null value still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the body do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value wins, and its bit is already clear.
                    kind0 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    targetId1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    result2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    reason3 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    actorName4 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    ts5 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was present. For
        // example, a body without ts leaves the mask at 0xffffffe0, so the reflective branch runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            ApprovalResult(
                kind = kind0,
                targetId = targetId1,
                result = result2,
                reason = reason3,
                actorName = actorName4,
                ts = ts5
            )
        } else {
            // 기본값 비트마스크를 받는 합성 생성자를 리플렉션으로 호출한다.
            val localConstructor: Constructor<ApprovalResult> = this.constructorRef ?:
                ApprovalResult::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask tells the constructor which parameters take their declared defaults, and
            // the trailing null fills the marker parameter. Every default here is null, so an
            // absent key and an explicit null give the same field value.
            localConstructor.newInstance(
                kind0,
                targetId1,
                result2,
                reason3,
                actorName4,
                ts5,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ApprovalResult?) {
        if (value == null) {
            // A null value is rejected here, so callers must wrap the adapter with nullSafe() to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written in a fixed order. A null field goes through the writer's null
        // handling, so whether its key appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.name("target_id")
        nullableStringAdapter.toJson(writer, value.targetId)
        writer.name("result")
        nullableStringAdapter.toJson(writer, value.result)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("actor_name")
        nullableStringAdapter.toJson(writer, value.actorName)
        writer.name("ts")
        nullableStringAdapter.toJson(writer, value.ts)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the label length: 21 characters of prefix, 14 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApprovalResult").append(')')
    }

}
