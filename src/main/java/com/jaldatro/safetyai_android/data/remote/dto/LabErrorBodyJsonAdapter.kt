/*
 * Reads an error JSON object with optional detail and code keys and writes it back out. fromJson
 * clears a mask bit for each key it finds. It then calls the constructor directly if both keys are
 * present, or otherwise uses a cached reflective constructor that applies defaults for the missing
 * key. Unknown keys are skipped.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabErrorBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabErrorBody>() {
    /**
     * Index 0 is detail and index 1 is code; the when branches and mask bits rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("detail", "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<LabErrorBody>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("LabErrorBody").append(')') }

    override fun fromJson(reader: JsonReader): LabErrorBody {
        var detail: String? = null
        var code: String? = null
        // All bits start set, so any key that never appears keeps its bit and gets its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    detail = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    code = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // This value has only bits 0 and 1 clear, so it matches only when both keys were read. For
        // example, {"detail":"x"} leaves the mask at 0xfffffffe and takes the reflective path,
        // where code gets its null default.
        if (mask0 == 0xfffffffc.toInt()) {
            return LabErrorBody(
                detail = detail,
                code = code
            )
        } else {
            val localConstructor = this.constructorRef
                    ?: LabErrorBody::class.java.getDeclaredConstructor(
                       String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the default-filling constructor
            // requires.
            return localConstructor.newInstance(
                detail,
                code,
                mask0,
                null
            )
        }
    }

    /**
     * A null value here throws; callers that need to write null must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LabErrorBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detail")
        this.nullableStringAdapter.toJson(writer, value_.detail)
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
