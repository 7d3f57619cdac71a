/*
 * Maps PttMemberResponse to and from JSON, renaming the Kotlin id property to the user_id key.
 * fromJson requires user_id and treats name, email and role as optional, recording in a bitmask
 * which optional keys appeared. If all three appeared, it calls the primary constructor. Otherwise
 * it finds Kotlin's default-argument constructor once by reflection, caches it, and passes it the
 * mask so that missing properties take their defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class PttMemberResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PttMemberResponse>() {
    /**
     * Set after the first reflective lookup; concurrent first calls may each do the lookup before
     * one is stored.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<PttMemberResponse>? = null

    private val options: Options = Options.of("user_id", "name", "email", "role")

    /**
     * Used only for the required id, so a JSON null under user_id is rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun toJson(writer: JsonWriter, value_: PttMemberResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PttMemberResponse? {
        reader.beginObject()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask: Int = -1
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var role: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for user_id fails here, while a missing user_id is reported
                    // after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "user_id",
                        reader,
                    )
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is name's constructor position; email and role clear bits 2 and 3
                    // (values 4 and 8). A JSON null that is present still clears the bit, so the
                    // explicit null is passed through instead of the default.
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
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor is enough
        if (mask == -15) {
            // Clearing 2, 4 and 8 from -1 leaves -1 - 14 = -15. Bit 0 belongs to id, which has no
            // default, so it is never cleared.
            return PttMemberResponse(
                id = id ?: throw Util.missingProperty("id", "user_id", reader),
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
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { this.constructorRef = it }
        // id is checked before the reflective call. For example, JSON holding only user_id passes
        // mask -1, so name, email and role all take their defaults.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "user_id", reader),
            name,
            email,
            role,
            mask,
            null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttMemberResponse)"
}
