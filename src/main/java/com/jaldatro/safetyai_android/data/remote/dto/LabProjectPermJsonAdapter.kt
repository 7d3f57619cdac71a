/*
 * Reads and writes LabProjectPerm as a JSON object with snake_case keys. fromJson walks the object
 * once, matches each key against options by index, decodes it with one of two shared delegate
 * adapters and clears that property's bit in a mask. When the object ends, the mask chooses
 * between the primary constructor and a defaults constructor that is looked up by reflection once
 * and cached in constructorRef. toJson writes all eight keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabProjectPermJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabProjectPerm>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson; moving a name without its branch would decode values into the
     * wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("is_admin", "is_member", "member_role", "can_author", "can_confirm", "can_manage",
            "can_author_now", "can_confirm_now")

    /**
     * One Boolean adapter serves all seven flags, and it can hand back null for a JSON null, which
     * fromJson rejects per property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isAdmin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "memberRole")

    /**
     * Filled on the first object that lacks a key and then reused; volatile makes the stored
     * constructor visible to other threads, and two racing threads just store the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LabProjectPerm>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("LabProjectPerm").append(')') }

    override fun fromJson(reader: JsonReader): LabProjectPerm {
        var isAdmin = false
        var isMember = false
        var memberRole: String? = null
        var canAuthor = false
        var canConfirm = false
        var canManage = false
        var canAuthorNow = false
        var canConfirmNow = false
        // One bit per property; a cleared bit means the property was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1; a repeated key is decoded again, so the later value wins
            // and its bit stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a flag throws, while an absent flag is left to its
                    // constructor default.
                    isAdmin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAdmin", "is_admin", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    isMember = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMember", "is_member", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    memberRole = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    canAuthor = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canAuthor", "can_author", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    canConfirm = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canConfirm", "can_confirm", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    canManage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canManage", "can_manage", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    canAuthorNow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canAuthorNow", "can_author_now", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    canConfirmNow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canConfirmNow", "can_confirm_now", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly.
        if (mask0 == -256) {
            return LabProjectPerm(
                isAdmin = isAdmin,
                isMember = isMember,
                memberRole = memberRole,
                canAuthor = canAuthor,
                canConfirm = canConfirm,
                canManage = canManage,
                canAuthorNow = canAuthorNow,
                canConfirmNow = canConfirmNow,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val localConstructor: Constructor<LabProjectPerm> = this.constructorRef
            ?: LabProjectPerm::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
                String::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
                Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask goes in as the extra Int argument, where each set bit makes the constructor use
        // that property's default instead of the passed value. Example: input with only is_admin
        // and is_member ends with mask0 = -4, so bits 0x4 to 0x80 stay set and the other six
        // properties take their defaults; bits above 0x80 are not consulted. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(isAdmin, isMember, memberRole, canAuthor, canConfirm, canManage,
            canAuthorNow, canConfirmNow, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LabProjectPerm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_admin")
        booleanAdapter.toJson(writer, value_.isAdmin)
        writer.name("is_member")
        booleanAdapter.toJson(writer, value_.isMember)
        writer.name("member_role")
        // A null memberRole reaches the writer as JSON null, so the writer's serializeNulls
        // setting decides whether this key appears.
        nullableStringAdapter.toJson(writer, value_.memberRole)
        writer.name("can_author")
        booleanAdapter.toJson(writer, value_.canAuthor)
        writer.name("can_confirm")
        booleanAdapter.toJson(writer, value_.canConfirm)
        writer.name("can_manage")
        booleanAdapter.toJson(writer, value_.canManage)
        writer.name("can_author_now")
        booleanAdapter.toJson(writer, value_.canAuthorNow)
        writer.name("can_confirm_now")
        booleanAdapter.toJson(writer, value_.canConfirmNow)
        writer.endObject()
    }
}
