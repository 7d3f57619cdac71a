/*
 * Reads and writes SignedUrlResponse JSON, where url is required and expires_in and file_name may
 * be absent. fromJson marks the optional keys it sees in a bitmask. When both optional keys
 * appeared, it uses the plain constructor; otherwise it uses a cached reflective constructor that
 * applies defaults for the missing ones.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class SignedUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignedUrlResponse>() {

    private val options: Options = Options.of("url", "expires_in", "file_name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "expiresIn")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "fileName")

    @Volatile private var constructorRef: Constructor<SignedUrlResponse>? = null

    override fun fromJson(reader: JsonReader): SignedUrlResponse {
        var url: String? = null
        // When the key is absent, this placeholder 0 is passed along, and the defaults constructor
        // ignores it because bit 1 stays set.
        var expiresIn: Int? = 0
        var fileName: String? = null
        // url has no default, so it never touches the mask; only bits 1 and 2 can be cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for url or expires_in throws at once. A missing url is only
                    // reported after the whole object is read, when the object is built.
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    expiresIn = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -7 is -1 with bits 1 and 2 cleared. expiresIn!! cannot fail on this path, because bit 1
        // is cleared only after a non-null read. With only url and expires_in present the mask is
        // -3, so the reflective path fills in fileName's default.
        if (mask == -7) {
            // expiresIn·fileName 모두 지정됨 — 기본값 없이 주 생성자 호출
            return SignedUrlResponse(
                url = url ?: throw Util.missingProperty("url", "url", reader),
                expiresIn = expiresIn!!,
                fileName = fileName,
            )
        }

        // The constructor is looked up on first need and reused for every later partial object.
        var ctor = constructorRef
        if (ctor == null) {
            ctor = SignedUrlResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType!!,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // The trailing null fills the marker parameter; the mask tells the constructor which
        // defaults to apply.
        return ctor.newInstance(
            url ?: throw Util.missingProperty("url", "url", reader),
            expiresIn,
            fileName,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignedUrlResponse?) {
        // Null is refused here, the same as in the other adapter.
        val v = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("url"); stringAdapter.toJson(writer, v.url)
        // Written as a number every time, since expiresIn is a non-null Int.
        writer.name("expires_in"); intAdapter.toJson(writer, v.expiresIn)
        writer.name("file_name"); nullableStringAdapter.toJson(writer, v.fileName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SignedUrlResponse"})"
}
