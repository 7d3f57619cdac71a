/*
 * Converts WorkPlanLabStatusResponse to and from JSON with Moshi. Every property has a default, so
 * fromJson clears one mask bit per key it sees. It builds the object directly only when all four
 * keys were present. Otherwise it passes the mask to the reflective default-argument constructor
 * so absent keys take their defaults. zone_id and zone_name accept null, but auto and forms throw
 * on an explicit JSON null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkPlanLabStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WorkPlanLabStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zone_id", "zone_name", "auto",
      "forms")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "zoneId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "auto")

  /**
   * Built from the parameterized Map<String, LabFormStatus> type so Moshi can resolve the
   * LabFormStatus adapter used for the map values.
   */
  private val mapOfStringLabFormStatusAdapter: JsonAdapter<Map<String, LabFormStatus>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      LabFormStatus::class.java), emptySet(), "forms")

  @Volatile
  private var constructorRef: Constructor<WorkPlanLabStatusResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WorkPlanLabStatusResponse)"

  override fun fromJson(reader: JsonReader): WorkPlanLabStatusResponse {
    var zoneId: String? = null
    var zoneName: String? = null
    // Starts at false only because the primitive needs a value; when the key is absent bit 2 stays
    // set and the constructor applies the default.
    var auto: Boolean = false
    var forms: Map<String, LabFormStatus>? = null
    // A cleared bit marks a property that was present, so its default is not applied
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          zoneId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          zoneName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // A JSON null for auto throws here instead of falling back to false.
          auto = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auto", "auto",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          forms = mapOfStringLabFormStatusAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("forms", "forms", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, meaning all four keys appeared, so forms holds a
    // non-null map, which the cast below relies on. If only auto was sent, mask0 is -5 and zoneId,
    // zoneName and forms take their defaults.
    if (mask0 == -16) {
        @Suppress("UNCHECKED_CAST")
        return WorkPlanLabStatusResponse(
            zoneId = zoneId,
            zoneName = zoneName,
            auto = auto,
            forms = forms as Map<String, LabFormStatus>
        )
    } else {
        // Parameter types follow constructor order: two Strings, a primitive boolean, Map, then
        // the Int mask and the default marker.
        @Suppress("UNCHECKED_CAST", "LocalVariableName")
        val localConstructor: Constructor<WorkPlanLabStatusResponse> = this.constructorRef ?:
            WorkPlanLabStatusResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // forms can be null here only when its key was absent; bit 3 is then still set, so the
        // constructor substitutes emptyMap().
        return localConstructor.newInstance(
            zoneId,
            zoneName,
            auto,
            forms,
            mask0,
            null
        )
    }
  }

  /**
   * Writes all four keys in a fixed order; forms goes through the map adapter, which delegates
   * each value to the LabFormStatus adapter.
   */
  override fun toJson(writer: JsonWriter, value_: WorkPlanLabStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zone_id")
    nullableStringAdapter.toJson(writer, value_.zoneId)
    writer.name("zone_name")
    nullableStringAdapter.toJson(writer, value_.zoneName)
    writer.name("auto")
    booleanAdapter.toJson(writer, value_.auto)
    writer.name("forms")
    mapOfStringLabFormStatusAdapter.toJson(writer, value_.forms)
    writer.endObject()
  }
}
