/*
 * Reads and writes LabZoneRecordStatusResponse as a JSON object with zone_id and forms keys. The
 * forms map is decoded through an adapter for a String-to-LabFormStatus map obtained from moshi.
 * fromJson records in mask1 which keys it has seen. If either key is missing, it uses a cached
 * reflective constructor that applies the declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabZoneRecordStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabZoneRecordStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zone_id", "forms")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "zoneId")

    /**
     * This adapter is resolved from moshi for the parameterized map type, so each map value is
     * decoded by whatever adapter moshi has registered for LabFormStatus.
     */
    private val mapOfStringLabFormStatusAdapter: JsonAdapter<Map<String, LabFormStatus>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, LabFormStatus::class.java),
            emptySet(), "forms")

    @Volatile
    private var constructorRef: Constructor<LabZoneRecordStatusResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LabZoneRecordStatusResponse)"

    override fun fromJson(reader: JsonReader): LabZoneRecordStatusResponse {
        var zoneId: String? = null
        var forms: Map<String, LabFormStatus>? = null
        // Bit 0 tracks zone_id and bit 1 tracks forms, and a cleared bit means that key was read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    zoneId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffe.toInt()
                            }
                1 -> {
                    forms = mapOfStringLabFormStatusAdapter.fromJson(reader)
                    // forms is non-null in the class, so an explicit JSON null is an error. A
                    // missing key instead leaves bit 1 set and yields emptyMap().
                    if (forms == null) {
                        throw Util.unexpectedNull("forms", "forms", reader)
                            }
                    mask1 = mask1 and 0xfffffffd.toInt()
                        }
                }
            }
        reader.endObject()
        // 既定値を持つ引数がすべて読み込まれていればコンストラクタを直接呼ぶ
        if (mask1 == 0xfffffffc.toInt()) {
            // 0xfffffffc means both bits were cleared, so forms was assigned a non-null map and
            // the cast holds.
            @Suppress("UNCHECKED_CAST")
            return LabZoneRecordStatusResponse(
                zoneId = zoneId
            ,
                forms = forms as Map<String, LabFormStatus>
            )
        }

        // 未読の引数は既定値付きコンストラクタ（ビットマスク指定）で補う
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
        LabZoneRecordStatusResponse::class.java.getDeclaredConstructor(String::class.java,
                Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // For example, a body with only zone_id gives mask1 0xfffffffe, so the constructor
        // substitutes emptyMap() for forms. With neither key present, mask1 stays -1 and zoneId
        // also takes its null default.
        return localConstructor.newInstance(
                zoneId,
                forms,
                mask1,
                null
            )
            }

    override fun toJson(writer: JsonWriter, value_: LabZoneRecordStatusResponse?) {
        // Null is rejected instead of being written, so callers needing null output must use
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
                }
        // zone_id is written even when it is null, followed by the whole forms map.
        writer.beginObject()
        writer.name("zone_id")
        nullableStringAdapter.toJson(writer, value_.zoneId)
        writer.name("forms")
        mapOfStringLabFormStatusAdapter.toJson(writer, value_.forms)
        writer.endObject()
    }
}
