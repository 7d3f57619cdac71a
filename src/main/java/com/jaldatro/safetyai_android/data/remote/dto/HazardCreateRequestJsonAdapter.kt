/*
 * Converts HazardCreateRequest to and from JSON with Moshi. fromJson reads the object once,
 * collecting three required strings and two defaulted fields, and marks in mask0 which defaulted
 * keys it met. Once the object ends, the required fields are checked, and the mask picks either
 * the direct constructor or the reflective defaults constructor, which is cached after its first
 * lookup. toJson writes all five keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class HazardCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HazardCreateRequest>() {
  /**
   * Positions here are the numbers matched in fromJson's when; an unknown key yields -1 and is
   * skipped together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hazard_type", "description",
      "risk_level", "countermeasure", "sort_order")

  /**
   * One adapter serves all three required strings; the name passed is only a label for lookup
   * errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hazardType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countermeasure")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "sortOrder")

  @Volatile
  private var constructorRef: Constructor<HazardCreateRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HazardCreateRequest)"

  override fun fromJson(reader: JsonReader): HazardCreateRequest {
    var hazardType: String? = null
    var description: String? = null
    var riskLevel: String? = null
    var countermeasure: String? = null
    // Its initial 0 matches the declared default, but when sort_order is absent, bit 4 stays set
    // and the defaults constructor supplies the value anyway.
    var sortOrder: Int? = 0
    // Only bits 3 (countermeasure) and 4 (sort_order) are ever cleared; bits 0 to 2 stay set, and
    // Kotlin ignores them for parameters without defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required strings reject JSON null on the spot; a missing key surfaces later through
        // missingProperty.
        0 -> {
          // hazard_type
          hazardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hazardType",
              "hazard_type", reader)
        }
        1 -> {
          // description
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        2 -> {
          // risk_level
          riskLevel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riskLevel",
              "risk_level", reader)
        }
        3 -> {
          // countermeasure
          countermeasure = nullableStringAdapter.fromJson(reader)
          // An explicit null still counts as present and clears bit 3; the resulting value is null
          // either way.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // sort_order
          sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
              "sort_order", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is -1 minus bits 3 and 4. If countermeasure is sent but sort_order is not, mask0
    // is 0xfffffff7, so the else branch runs and sortOrder becomes 0.
    if (mask0 == 0xffffffe7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HazardCreateRequest(
          hazardType = hazardType ?: throw Util.missingProperty("hazardType", "hazard_type", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          riskLevel = riskLevel ?: throw Util.missingProperty("riskLevel", "risk_level", reader),
          countermeasure = countermeasure,
          sortOrder = sortOrder!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HazardCreateRequest> =
          this.constructorRef ?: HazardCreateRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required checks run in declaration order, so when several keys are missing, the first
      // in that order is the one reported.
      return localConstructor.newInstance(
          hazardType ?: throw Util.missingProperty("hazardType", "hazard_type", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          riskLevel ?: throw Util.missingProperty("riskLevel", "risk_level", reader),
          // countermeasure
          countermeasure,
          // sort_order
          sortOrder,
          // mask0
          mask0,
          // DefaultConstructorMarker
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: HazardCreateRequest?) {
    // A null value throws instead of writing JSON null; wrapping with nullSafe() is needed for
    // nullable use.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hazard_type")
    stringAdapter.toJson(writer, value_.hazardType)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("risk_level")
    stringAdapter.toJson(writer, value_.riskLevel)
    writer.name("countermeasure")
    nullableStringAdapter.toJson(writer, value_.countermeasure)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.endObject()
  }
}
