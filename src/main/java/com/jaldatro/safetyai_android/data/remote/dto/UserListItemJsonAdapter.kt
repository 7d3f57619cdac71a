/*
 * Converts UserListItem to and from JSON for Moshi by streaming. fromJson matches each key against
 * a fixed option table, reads the value with a delegate adapter, and records in a bitmask which
 * optional properties were seen. After the object closes, the mask decides the constructor. The
 * plain one is used when all nine optional keys appeared; otherwise a reflectively found
 * default-argument constructor lets the class fill null defaults for the rest. toJson writes every
 * property back under its JSON key in the same order. The delegate adapters and the cached
 * constructor are created once per adapter instance and shared by all calls.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserListItem>() {
    /**
     * The key positions here are the indexes selectName returns, so the when branches and the mask
     * bits in fromJson depend on this order, and reordering means updating both.
     */
    private val options: Options = Options.of("id",
        "name",
        "email",
        "employee_no",
        "department_name",
        "grade_name",
        "role",
        "roles",
        "status",
        "subject_type")

    /**
     * Used only for id; a JSON null still comes back as null and is rejected in the id branch of
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Shared by all eight nullable String properties; the last argument only names the property in
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "roles")

    @Volatile
    private var constructorRef: Constructor<UserListItem>? = null

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(UserListItem)") }

    override fun fromJson(reader: JsonReader): UserListItem {
        var id: String? = null
        var name: String? = null
        var email: String? = null
        var employeeNo: String? = null
        var departmentName: String? = null
        var gradeName: String? = null
        var role: String? = null
        var roles: List<String>? = null
        var status: String? = null
        var subjectType: String? = null
        // All bits start set. Reading an optional property clears its bit, from name as bit 1
        // through subjectType as bit 9, while bit 0 for id is never cleared. A key present with
        // JSON null still clears its bit, so that null is passed explicitly.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here, while an absent id fails later with
                // missingProperty. A repeated key simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    employeeNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    departmentName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    gradeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    roles = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    subjectType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                -1 -> {
                    // Keys not in options are dropped together with their whole value, so extra
                    // fields from the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0b1111111111 is -1023, the value left when bits 1 to 9 are all cleared and bit 0
        // remains, meaning every optional key was present and no defaults are needed.
        if (mask0 == -0b0000001111111111) {
            return UserListItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                email = email,
                employeeNo = employeeNo,
                departmentName = departmentName,
                gradeName = gradeName,
                role = role,
                roles = roles,
                status = status,
                subjectType = subjectType,
            )
        } else {
            // Kotlin's synthetic constructor takes the ten properties, then the mask and a marker;
            // each set bit tells it to use that parameter's default instead of the passed value.
            val localConstructor: Constructor<UserListItem> =
                (constructorRef ?: UserListItem::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Example: JSON with only id and name gives mask -3 (only bit 1 cleared), so email
            // through subjectType receive their null defaults. The trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                email,
                employeeNo,
                departmentName,
                gradeName,
                role,
                roles,
                status,
                subjectType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserListItem?) {
        // A null value is rejected rather than written; nullSafe() wraps the adapter so it emits
        // JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Null properties are handed to the writer as well; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("employee_no")
        nullableStringAdapter.toJson(writer, value_.employeeNo)
        writer.name("department_name")
        nullableStringAdapter.toJson(writer, value_.departmentName)
        writer.name("grade_name")
        nullableStringAdapter.toJson(writer, value_.gradeName)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value_.role)
        writer.name("roles")
        nullableListOfStringAdapter.toJson(writer, value_.roles)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("subject_type")
        nullableStringAdapter.toJson(writer, value_.subjectType)
        writer.endObject()
    }
}
