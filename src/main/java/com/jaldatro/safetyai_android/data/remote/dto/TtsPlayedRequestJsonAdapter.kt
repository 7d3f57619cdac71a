/*
 * Reads and writes TtsPlayedRequest JSON, where kind and text are required and three snake_case
 * fields are optional. fromJson rejects a JSON null for kind or text as soon as it reads it, but
 * rejects a missing kind or text only when building the object. Each optional key clears its own
 * bit in mask0. A full mask calls the constructor directly. Otherwise a reflective defaults
 * constructor, cached in constructorRef, gets the mask so that optional fields not sent keep their
 * defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TtsPlayedRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TtsPlayedRequest>() {
    /**
     * The index order here is what selectName returns, so it must match the 0 to 4 branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("kind", "text", "started_at", "completed_at", "duration_sec")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "kind")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "startedAt")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "durationSec")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TtsPlayedRequest>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TtsPlayedRequest").append(')')
    }

    override fun toJson(writer: JsonWriter, value: TtsPlayedRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("kind"); stringAdapter.toJson(writer, value.kind)
        writer.name("text"); stringAdapter.toJson(writer, value.text)
        writer.name("started_at"); nullableStringAdapter.toJson(writer, value.startedAt)
        writer.name("completed_at"); nullableStringAdapter.toJson(writer, value.completedAt)
        writer.name("duration_sec"); nullableIntAdapter.toJson(writer, value.durationSec)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TtsPlayedRequest {
        var kind: String? = null
        var text: String? = null
        var startedAt: String? = null
        var completedAt: String? = null
        var durationSec: Int? = null
        // Only bits 2, 3 and 4 are ever cleared, one for each optional parameter; kind and text
        // have no defaults and so need no bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result means the key was sent as JSON null, which is rejected here
                    // instead of at the later missing check.
                    val v = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("kind", "kind", reader)
                    kind = v
                }
                1 -> {
                    val v = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("text", "text", reader)
                    text = v
                }
                // 0xFFFFFFFB clears bit 2 (value 4); the next two lines clear bit 3 (value 8) and
                // bit 4 (value 16).
                2 -> { startedAt = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFB.toInt() }
                3 -> { completedAt = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFF7.toInt() }
                4 -> { durationSec = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFEF.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 0xFFFFFFE3 is -1 with 28 cleared, so this branch needs all three optional keys. A body
        // with only kind and text leaves mask0 at -1 and takes the reflective path.
        return if (mask0 == 0xFFFFFFE3.toInt()) {
            TtsPlayedRequest(
                kind = kind ?: throw missingProperty("kind", "kind", reader),
                text = text ?: throw missingProperty("text", "text", reader),
                startedAt = startedAt,
                completedAt = completedAt,
                durationSec = durationSec,
            )
        } else {
            // durationSec is looked up as a boxed Integer because it is nullable, while the mask
            // slot is a primitive int followed by the marker type.
            val localConstructor: Constructor<TtsPlayedRequest> =
                this.constructorRef ?: TtsPlayedRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // kind and text are checked here as well, so a missing required key fails before the
            // reflective call is made.
            localConstructor.newInstance(
                kind ?: throw missingProperty("kind", "kind", reader),
                text ?: throw missingProperty("text", "text", reader),
                startedAt,
                completedAt,
                durationSec,
                mask0,
                null,
            )
        }
    }
}
