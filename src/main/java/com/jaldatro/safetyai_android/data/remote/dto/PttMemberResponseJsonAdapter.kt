package com.jaldatro.safetyai_android.data.remote.dto

import app.collections.EmptySet
import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshi.Options
import moshiutil.Util

/**
 * Maps JSON "user_id" to id. Because name, email and role have defaults, an absent key needs the
 * defaults constructor.
 */
class PttMemberResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PttMemberResponse>() {
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<PttMemberResponse>? = null

    private val options: Options = Options.of("user_id", "name", "email", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, EmptySet, "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, EmptySet, "name")

    override fun toJson(writer: JsonWriter, value_: PttMemberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.x("user_id")
        stringAdapter.toJson(writer, value_.id)
        writer.x("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.x("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.x("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.o()
    }

    override fun fromJson(reader: JsonReader): PttMemberResponse? {
        reader.e()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = -1
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var role: String? = null
        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }
                0 -> {
                    // user_id is required: a null value throws here, and bit 1 is never cleared.
                    id = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "id",
                        "user_id",
                        reader,
                    )
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 2 is parameter 1 (name), 4 is email and 8 is role.
                    mask = mask and 2.inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.n()
        // Every defaulted parameter was present, so the primary constructor is enough
        if (mask == -15) {
            return PttMemberResponse(
                id = id ?: throw Util.g("id", "user_id", reader),
                name = name,
                email = email,
                role = role,
            )
        }
        val localConstructor = this.constructorRef
        val constructor = localConstructor ?: PttMemberResponse::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.c,
            )
            .also { this.constructorRef = it }
        // mask tells the defaults constructor which parameters to replace; the trailing null fills
        // its last parameter.
        return constructor.newInstance(
            id ?: throw Util.g("id", "user_id", reader),
            name,
            email,
            role,
            mask,
            null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttMemberResponse)"
}
