/*
 * Converts LabProjectMember to and from its snake_case JSON object with Moshi. Reading matches
 * each key against a fixed name table, stores the value in a local and clears that field's bit in
 * an int mask. The mask then picks the plain constructor when all nine keys appeared, or else
 * Kotlin's synthetic defaults constructor, which is found by reflection once and cached. Writing
 * emits all nine keys in table order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LabProjectMemberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabProjectMember>() {
    /**
     * This caches the defaults constructor. If two threads race, both look it up and store an
     * equivalent value, so no lock is used.
     */
    @Volatile
    private var constructorRef: Constructor<LabProjectMember>? = null

    /**
     * selectName returns a key's position in this table, and that position picks both the when
     * branch and the mask bit, so keys and branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "user_id",
        "name",
        "user_name",
        "member_role",
        "can_author",
        "can_confirm",
        "is_active",
        "is_device",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null reads as null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canAuthor")

    override fun fromJson(reader: JsonReader): LabProjectMember {
        reader.beginObject()
        // Bit i is cleared once field i has been read from the JSON.
        var mask = -1
        var id: String? = null
        var userId: String? = null
        var name: String? = null
        var userName: String? = null
        var memberRole: String? = null
        var canAuthor: Boolean? = null
        var canConfirm: Boolean? = null
        var isActive: Boolean? = null
        var isDevice: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the table give -1 and are skipped along with their value, so
                    // extra fields from the server are ignored.
                    reader.skipName(); reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null still clears its bit, so null is passed
                    // explicitly rather than taken as the default; for this class both are null.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    memberRole = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    canAuthor = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    canConfirm = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    isActive = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    isDevice = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with its low nine bits cleared, meaning every key was seen. If only is_device
        // was missing, bit 0x100 stays set and mask is -256, so this branch is skipped.
        if (mask == -512) {
            return LabProjectMember(
                id = id,
                userId = userId,
                name = name,
                userName = userName,
                memberRole = memberRole,
                canAuthor = canAuthor,
                canConfirm = canConfirm,
                isActive = isActive,
                isDevice = isDevice,
            )
        }

        // Some fields were absent: use the defaults constructor with the mask.
        val constructor: Constructor<LabProjectMember> = this.constructorRef
            ?: LabProjectMember::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order. Then comes the mask, whose set bits tell
        // the constructor which parameters take their defaults, and then null for the marker
        // parameter.
        return constructor.newInstance(
            id,
            userId,
            name,
            userName,
            memberRole,
            canAuthor,
            canConfirm,
            isActive,
            isDevice,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LabProjectMember?) {
        if (value_ == null) {
            // Nullable values must go through nullSafe(), which handles null before this adapter
            // is called.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether a null name-value pair reaches
        // the output is left to the writer's settings.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("member_role")
        nullableStringAdapter.toJson(writer, value_.memberRole)
        writer.name("can_author")
        nullableBooleanAdapter.toJson(writer, value_.canAuthor)
        writer.name("can_confirm")
        nullableBooleanAdapter.toJson(writer, value_.canConfirm)
        writer.name("is_active")
        nullableBooleanAdapter.toJson(writer, value_.isActive)
        writer.name("is_device")
        nullableBooleanAdapter.toJson(writer, value_.isDevice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LabProjectMember)"
}
