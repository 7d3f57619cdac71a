/*
 * Converts AppUpdateDto to and from JSON, reusing four Moshi adapters: nullable strings, non-null
 * strings, nullable longs and primitive booleans. fromJson matches each key by its index in
 * options and keeps values in locals. For each defaulted property it reads, it clears one mask
 * bit; version and download_url clear none but throw when null or absent. If every defaulted key
 * was read, the primary constructor runs; otherwise a cached reflected synthetic constructor gets
 * the mask so Kotlin fills defaults for unread fields. toJson writes all twelve keys in
 * declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] for [AppUpdateDto]. */
class AppUpdateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppUpdateDto>() {
    /**
     * Order must match the when branches in fromJson: selectName returns the position of the
     * matched name, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offer_id", "release_type",
        "version", "version_code", "package", "download_url", "checksum_sha256",
        "signing_fingerprint", "file_size", "mandatory", "notes", "offered_at")

    /**
     * Shared by all seven nullable String properties, not only offerId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "offerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    /**
     * Boxed Long, so a JSON null yields a null versionCode or fileSize instead of a parse failure.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "versionCode")

    /**
     * Primitive boolean; the null check after reading mandatory turns a null result into a
     * JsonDataException via unexpectedNull.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "mandatory")

    @Volatile
    private var constructorRef: Constructor<AppUpdateDto>? = null

    override fun fromJson(reader: JsonReader): AppUpdateDto {
        var offerId: String? = null
        var releaseType: String? = null
        var version: String? = null
        var versionCode: Long? = null
        var packageName: String? = null
        var downloadUrl: String? = null
        var checksumSha256: String? = null
        var signingFingerprint: String? = null
        var fileSize: Long? = null
        // Starts at false, not null, because the reflective call passes it to a primitive boolean
        // parameter, which cannot take null even when bit 9 tells Kotlin to use the default.
        var mandatory: Boolean? = false
        var notes: String? = null
        var offeredAt: String? = null
        // All 32 bits set; bit i belongs to constructor parameter i, and a cleared bit means that
        // property was read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    releaseType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // version and download_url clear no mask bit because they have no default; if they
                // are absent, missingProperty reports it when the object is built.
                2 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                3 -> {
                    versionCode = nullableLongAdapter.fromJson(reader)
                    // Bit 3, not 2: bits follow constructor parameter positions, and version at
                    // position 2 has no bit to clear.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    downloadUrl = stringAdapter.fromJson(reader)
                    if (downloadUrl == null) {
                        throw Util.unexpectedNull("downloadUrl", "download_url", reader)
                    }
                }
                6 -> {
                    checksumSha256 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    signingFingerprint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    fileSize = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                    // A repeated key overwrites the earlier value and clears the same bit again.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    offeredAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read: call the primary constructor directly
        return if (mask0 == 0xfffff024.toInt()) {
            // Even on this path, a missing version or download_url throws missingProperty rather
            // than building an incomplete object.
            AppUpdateDto(
                offerId = offerId,
                releaseType = releaseType,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                versionCode = versionCode,
                packageName = packageName,
                downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "download_url", reader),
                checksumSha256 = checksumSha256,
                signingFingerprint = signingFingerprint,
                fileSize = fileSize,
                mandatory = mandatory!!,
                notes = notes,
                offeredAt = offeredAt
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            run {
                // Parameters are the twelve properties, then the Int mask and Util's marker type,
                // matching Kotlin's synthetic default-arguments constructor; it is found once and
                // cached in the volatile field.
                val localConstructor: Constructor<AppUpdateDto> =
                    this.constructorRef ?:
                        AppUpdateDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Long::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, Long::class.javaObjectType,
                            Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
                // Example: for {"version":"v","download_url":"u"} the mask stays -1, so every
                // defaultable parameter takes its Kotlin default (nulls, mandatory false) and the
                // locals passed for those positions are ignored.
                localConstructor.newInstance(
                    offerId,
                    releaseType,
                    version ?: throw Util.missingProperty("version", "version", reader),
                    versionCode,
                    packageName,
                    downloadUrl ?: throw Util.missingProperty("downloadUrl", "download_url", reader),
                    checksumSha256,
                    signingFingerprint,
                    fileSize,
                    mandatory,
                    notes,
                    offeredAt,
                    mask0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppUpdateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, nulls included; whether null values reach the output depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("offer_id")
        nullableStringAdapter.toJson(writer, value_.offerId)
        writer.name("release_type")
        nullableStringAdapter.toJson(writer, value_.releaseType)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("version_code")
        nullableLongAdapter.toJson(writer, value_.versionCode)
        writer.name("package")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("download_url")
        stringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("checksum_sha256")
        nullableStringAdapter.toJson(writer, value_.checksumSha256)
        writer.name("signing_fingerprint")
        nullableStringAdapter.toJson(writer, value_.signingFingerprint)
        writer.name("file_size")
        nullableLongAdapter.toJson(writer, value_.fileSize)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value_.mandatory)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("offered_at")
        nullableStringAdapter.toJson(writer, value_.offeredAt)
        writer.endObject()
    }

    /**
     * Capacity 34 equals the length of the appended text.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(AppUpdateDto)") }
}
