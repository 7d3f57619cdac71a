/*
 * Reads and writes LabMemberResponse as a JSON object with snake_case keys. fromJson collects the
 * seven values into nullable locals and rejects JSON null for id, zone_id, user_id and
 * member_role. After the object ends, it rejects any of those four that never appeared. Only the
 * three optional fields clear bits in mask0, which decides between the direct constructor and a
 * defaults constructor cached in constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class LabMemberResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabMemberResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zone_id", "user_id",
            "user_name", "member_role", "role_label", "created_at")

    /**
     * Used for the four required fields; the callers turn its null result into an error rather
     * than storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.javaObjectType, emptySet(), "userName")

    @Volatile
    private var constructorRef: Constructor<LabMemberResponse>? = null

    override fun fromJson(reader: JsonReader): LabMemberResponse {
        reader.beginObject()
        // 읽은 선택 필드의 비트를 지움; 남은 비트는 기본값 생성자로 채움
        var mask0 = -1
        var id: String? = null

        var zoneId: String? = null

        var userId: String? = null

        var userName: String? = null

        var memberRole: String? = null

        var roleLabel: String? = null

        var createdAt: String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null fails here, naming both the property and the
                    // JSON key; an absent key fails only after endObject.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)

                }

                1 -> {
                    zoneId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("zoneId", "zone_id", reader)

                }

                2 -> {
                    userId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("userId", "user_id", reader)

                }

                3 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    // Optional fields clear their bit even when the value read is null, since the
                    // key itself was present.
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    memberRole = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("memberRole", "member_role", reader)

                }

                5 -> {
                    roleLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Keys outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -105 is -1 minus 0x8, 0x20 and 0x40 (104 in total), so it holds only when user_name,
        // role_label and created_at all appeared; required fields never touch the mask.
        if (mask0 == -105) {
            return LabMemberResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader),
                userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
                userName = userName,
                memberRole = memberRole ?: throw Util.missingProperty("memberRole", "member_role", reader),
                roleLabel = roleLabel,
                createdAt = createdAt,
            )
        }
        // When any optional key is missing, this constructor receives the mask so that set bits
        // fall back to the declared null defaults; the lookup runs once and is then reused.
        val localConstructor: Constructor<LabMemberResponse> = this.constructorRef
            ?: LabMemberResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader),
            userId ?: throw Util.missingProperty("userId", "user_id", reader),
            userName,
            memberRole ?: throw Util.missingProperty("memberRole", "member_role", reader),
            roleLabel,
            createdAt,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: LabMemberResponse?) {
        // A null value is refused instead of written; wrapping the adapter with nullSafe() is
        // needed for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("zone_id")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)

        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.userName)

        writer.name("member_role")
        stringAdapter.toJson(writer, value.memberRole)

        writer.name("role_label")
        nullableStringAdapter.toJson(writer, value.roleLabel)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LabMemberResponse)"
}
