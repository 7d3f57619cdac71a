/*
 * Converts login responses between JSON and LoginResponse objects for Moshi. Writing emits all
 * twelve snake_case keys in a fixed order through per-type delegate adapters. Reading stores each
 * recognized key in a local and tracks which optional keys appeared in a bitmask. If every
 * optional key appeared, it calls the primary constructor; otherwise it uses a reflectively found
 * constructor that takes that bitmask. The three token strings are required, and every other field
 * may be null or absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginResponse>() {

    /**
     * selectName returns the position of a matched key, so 0 is access_token and 11 is
     * feature_flags. Reordering these strings without reordering the when branches in fromJson
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "access_token", "refresh_token", "token_type", "account_type", "temp_password",
            "user_name", "company_id", "user_id", "role", "sip", "app_update", "feature_flags"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tempPassword")

    private val nullableSipCredentialResponseAdapter: JsonAdapter<SipCredentialResponse?> =
        moshi.adapter(SipCredentialResponse::class.java, emptySet(), "sip")

    private val nullableAppUpdateDtoAdapter: JsonAdapter<AppUpdateDto?> =
        moshi.adapter(AppUpdateDto::class.java, emptySet(), "appUpdate")

    /**
     * Map values go through Moshi's standard handling of Any, so nested JSON arrives as maps,
     * lists, strings, Doubles, booleans or null.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(),
            "featureFlags",
        )

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<LoginResponse>? = null

    /**
     * Null properties are still handed to the writer as null, and the writer's own null setting
     * decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("access_token"); stringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token"); stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("token_type"); stringAdapter.toJson(writer, value_.tokenType)
        writer.name("account_type"); nullableStringAdapter.toJson(writer, value_.accountType)
        writer.name("temp_password"); nullableBooleanAdapter.toJson(writer, value_.tempPassword)
        writer.name("user_name"); nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("company_id"); nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("user_id"); nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("role"); nullableStringAdapter.toJson(writer, value_.role)
        writer.name("sip"); nullableSipCredentialResponseAdapter.toJson(writer, value_.sip)
        writer.name("app_update"); nullableAppUpdateDtoAdapter.toJson(writer, value_.appUpdate)
        writer.name("feature_flags"); nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.featureFlags)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LoginResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var accountType: String? = null
        var tempPassword: Boolean? = null
        var userName: String? = null
        var companyId: String? = null
        var userId: String? = null
        var role: String? = null
        var sip: SipCredentialResponse? = null
        var appUpdate: AppUpdateDto? = null
        var featureFlags: Map<String, Any?>? = null
        // Starts with every bit set, and each optional key that is read clears its bit:
        // account_type is bit 3 and feature_flags is bit 11. Bits 0 to 2 belong to the required
        // tokens and are never cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for a required token fails here, while an absent token only fails at
                // construction. A repeated key overwrites the earlier value.
                0 -> { accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader) }
                1 -> { refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader) }
                2 -> { tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "token_type", reader) }
                // Reading the key counts as present even when its value is null, so an explicit
                // null replaces any class default.
                3 -> { accountType = nullableStringAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                4 -> { tempPassword = nullableBooleanAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { userName = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { companyId = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> { userId = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> { role = nullableStringAdapter.fromJson(reader); mask = mask and 0x100.inv() }
                9 -> { sip = nullableSipCredentialResponseAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { appUpdate = nullableAppUpdateDtoAdapter.fromJson(reader); mask = mask and 0x400.inv() }
                11 -> { featureFlags = nullableMapOfStringNullableAnyAdapter.fromJson(reader); mask = mask and 0x800.inv() }
            }
        }
        reader.endObject()

        // Every optional property was present: call the primary constructor directly.
        if (mask == -4089) {
            // -4089 is -1 with bits 3 through 11 (0xFF8 = 4088) cleared. A single absent optional
            // key leaves its bit set and skips this branch.
            return LoginResponse(
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                accountType, tempPassword, userName, companyId, userId, role,
                sip, appUpdate, featureFlags,
            )
        }
        // For example, a response lacking only sip leaves bit 9 set, giving a mask of -3577.
        var ctor = constructorRef
        if (ctor == null) {
            // The lookup is for Kotlin's synthetic defaults constructor: the twelve property
            // types, then the int bitmask and the marker. The boxed Boolean type matches the
            // nullable tempPassword parameter.
            ctor = LoginResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, SipCredentialResponse::class.java,
                AppUpdateDto::class.java, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // Each parameter whose bit is still set takes its declared default instead of the null
        // local, and null fills the marker slot.
        return ctor.newInstance(
            accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
            refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
            tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
            accountType, tempPassword, userName, companyId, userId, role,
            sip, appUpdate, featureFlags, mask, null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"
}
