/*
 * Turns a JSON object into IceServer and back. urls is required, while username and credential are
 * tracked in mask0 by bits 2 and 4. If both appear the plain constructor runs; otherwise a
 * defaults constructor found by reflection and cached in constructorRef is used. toJson writes the
 * three keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [IceServer]. `urls` is required; the other fields fall back to the
 * constructor defaults when absent.
 */
class IceServerJsonAdapter(moshi: Moshi) : JsonAdapter<IceServer>() {
    override fun fromJson(reader: JsonReader): IceServer {
        var urls: String? = null
        var username: String? = null
        var credential: String? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for urls throws unexpectedNull here; an absent urls key throws
                // missingProperty once the whole object has been read.
                0 -> urls = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("urls", "urls", reader)
                1 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    credential = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Both optional keys present leaves -7. A lone {"urls":"stun:h:3478"} keeps mask0 at -1,
        // so the defaults constructor fills username and credential with their null defaults.
        if (mask0 == (2 or 4).inv()) {
            return IceServer(
                urls = urls ?: throw Util.missingProperty("urls", "urls", reader),
                username = username, credential = credential,
            )
        }
        // Some parameters are missing: go through the synthetic defaults constructor.
        val localConstructor: Constructor<IceServer> = this.constructorRef
            ?: IceServer::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Set bits in mask0 select defaults for username and credential; the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
            urls ?: throw Util.missingProperty("urls", "urls", reader),
            username, credential, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: IceServer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // urls goes through the non-null adapter, and the two optional fields go through the
        // nullable one.
        writer.name("urls"); stringAdapter.toJson(writer, value_.urls)
        writer.name("username"); nullableStringAdapter.toJson(writer, value_.username)
        writer.name("credential"); nullableStringAdapter.toJson(writer, value_.credential)
        writer.endObject()
    }

    private val options = JsonReader.Options.of("urls", "username", "credential")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "urls")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "username")

    /**
     * Volatile so that one thread's cached constructor is visible to others; first calls made at
     * the same time may both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<IceServer>? = null

    /**
     * Capacity 31 equals the length of GeneratedJsonAdapter(IceServer).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("IceServer").append(')')
    }
}
