/*
 * Reads a SignResponse from a JSON object and writes one back, mapping the snake_case keys to
 * seven nullable properties. fromJson records the keys it sees in a bitmask. If every key
 * appeared, it calls the constructor directly. Otherwise it passes the mask to a cached reflective
 * constructor, so absent properties get their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class SignResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignResponse>() {

    /**
     * The position of each name is the selectName result handled in fromJson, and bit n of the
     * mask stands for position n.
     */
    private val options: Options = Options.of(
        "id", "user_id", "signed_at", "signature_image_url",
        "signature_sha256", "absent", "duplicate",
    )

    /**
     * This one adapter serves all five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "absent")

    @Volatile private var constructorRef: Constructor<SignResponse>? = null

    override fun fromJson(reader: JsonReader): SignResponse {
        // Starts with all bits set, meaning no key seen. A key given as JSON null still clears its
        // bit, so the explicit null replaces the default. A repeated key overwrites the earlier
        // value.
        var mask = -1
        var id: String? = null
        var userId: String? = null
        var signedAt: String? = null
        var signatureImageUrl: String? = null
        var signatureSha256: String? = null
        var absent: Boolean? = null
        var duplicate: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Names outside options return -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                0 -> { id = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { userId = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { signedAt = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { signatureImageUrl = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { signatureSha256 = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { absent = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { duplicate = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -128 is -1 with bits 0 through 6 cleared, meaning all seven keys were present. If only
        // id and absent appear, only bits 0 and 5 are cleared, giving -34, so the reflective path
        // runs.
        if (mask == -128) {
            return SignResponse(
                id = id,
                userId = userId,
                signedAt = signedAt,
                signatureImageUrl = signatureImageUrl,
                signatureSha256 = signatureSha256,
                absent = absent,
                duplicate = duplicate,
            )
        }
        var ctor = constructorRef
        if (ctor == null) {
            // Kotlin's defaults constructor takes the seven values, then the Int mask and a
            // marker; each parameter whose bit is still set gets its declared default instead of
            // the passed null.
            ctor = SignResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        return ctor.newInstance(
            id, userId, signedAt, signatureImageUrl,
            signatureSha256, absent, duplicate, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignResponse?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        val v = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, v.id)
        writer.name("user_id"); nullableStringAdapter.toJson(writer, v.userId)
        writer.name("signed_at"); nullableStringAdapter.toJson(writer, v.signedAt)
        writer.name("signature_image_url"); nullableStringAdapter.toJson(writer, v.signatureImageUrl)
        writer.name("signature_sha256"); nullableStringAdapter.toJson(writer, v.signatureSha256)
        writer.name("absent"); nullableBooleanAdapter.toJson(writer, v.absent)
        writer.name("duplicate"); nullableBooleanAdapter.toJson(writer, v.duplicate)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SignResponse"})"
}
