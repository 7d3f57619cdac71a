/*
 * Converts TbmScenarioResponse to and from JSON with Moshi, mapping its camelCase properties to
 * snake_case keys. The delegate adapters are obtained from the Moshi instance once, at
 * construction, and shared by fromJson and toJson. fromJson starts each field at the same default
 * the data class declares, overwrites only the keys present in the object, and then builds the
 * response. toJson writes all twelve keys in a fixed order; whether a null value is actually
 * emitted depends on the writer's null-serialization setting.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TbmScenarioResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TbmScenarioResponse>() {
  /**
   * selectName returns the index of the matched key in this list, from 0 to 11, and the when
   * branches in fromJson rely on that exact order; reordering one without the other would assign
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("work_plan_id", "title",
      "tbm_status", "step_count", "steps", "scenario", "from_snapshot", "tbm_required",
      "pmis_required", "tbm_note", "pmis_note", "requirements_rev")

  /**
   * The last argument is only the property name Moshi uses in error messages; this single adapter
   * reads and writes all five nullable string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workPlanId")

  /**
   * The boxed Int type lets a JSON null become a null stepCount or requirementsRev instead of an
   * error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stepCount")

  private val listOfTbmScenarioStepAdapter: JsonAdapter<List<TbmScenarioStep>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TbmScenarioStep::class.java),
      emptySet(), "steps")

  private val nullableTbmScenarioMetaAdapter: JsonAdapter<TbmScenarioMeta?> =
      moshi.adapter(TbmScenarioMeta::class.java, emptySet(), "scenario")

  /**
   * This is the primitive boolean adapter, so from_snapshot must be a literal true or false when
   * present.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "fromSnapshot")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tbmRequired")

  override fun toString(): String = "GeneratedJsonAdapter(TbmScenarioResponse)"

  override fun fromJson(reader: JsonReader): TbmScenarioResponse {
    // A key that is absent keeps its default. For example, input {"title":"A"} yields steps empty,
    // fromSnapshot false and every other field null.
    var workPlanId: String? = null
    var title: String? = null
    var tbmStatus: String? = null
    var stepCount: Int? = null
    var steps: List<TbmScenarioStep> = emptyList()
    var scenario: TbmScenarioMeta? = null
    var fromSnapshot: Boolean = false
    var tbmRequired: Boolean? = null
    var pmisRequired: Boolean? = null
    var tbmNote: String? = null
    var pmisNote: String? = null
    var requirementsRev: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> workPlanId = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> tbmStatus = nullableStringAdapter.fromJson(reader)
        3 -> stepCount = nullableIntAdapter.fromJson(reader)
        // steps may be left out, but an explicit "steps": null throws a JsonDataException naming
        // both the property and the JSON key.
        4 -> steps = listOfTbmScenarioStepAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("steps", "steps", reader)
        5 -> scenario = nullableTbmScenarioMetaAdapter.fromJson(reader)
        // The same rule applies here: an omitted from_snapshot stays false, while an explicit null
        // is rejected.
        6 -> fromSnapshot = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fromSnapshot", "from_snapshot", reader)
        7 -> tbmRequired = nullableBooleanAdapter.fromJson(reader)
        8 -> pmisRequired = nullableBooleanAdapter.fromJson(reader)
        9 -> tbmNote = nullableStringAdapter.fromJson(reader)
        10 -> pmisNote = nullableStringAdapter.fromJson(reader)
        11 -> requirementsRev = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing adapter continues reading right after this
    // object.
    reader.endObject()
    return TbmScenarioResponse(
        workPlanId = workPlanId,
        title = title,
        tbmStatus = tbmStatus,
        stepCount = stepCount,
        steps = steps,
        scenario = scenario,
        fromSnapshot = fromSnapshot,
        tbmRequired = tbmRequired,
        pmisRequired = pmisRequired,
        tbmNote = tbmNote,
        pmisNote = pmisNote,
        requirementsRev = requirementsRev,
    )
  }

  /**
   * The output key order is fixed and does not depend on the order in which the keys were read.
   */
  override fun toJson(writer: JsonWriter, value_: TbmScenarioResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_plan_id")
    nullableStringAdapter.toJson(writer, value_.workPlanId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("tbm_status")
    nullableStringAdapter.toJson(writer, value_.tbmStatus)
    writer.name("step_count")
    nullableIntAdapter.toJson(writer, value_.stepCount)
    writer.name("steps")
    listOfTbmScenarioStepAdapter.toJson(writer, value_.steps)
    writer.name("scenario")
    nullableTbmScenarioMetaAdapter.toJson(writer, value_.scenario)
    writer.name("from_snapshot")
    booleanAdapter.toJson(writer, value_.fromSnapshot)
    writer.name("tbm_required")
    nullableBooleanAdapter.toJson(writer, value_.tbmRequired)
    writer.name("pmis_required")
    nullableBooleanAdapter.toJson(writer, value_.pmisRequired)
    writer.name("tbm_note")
    nullableStringAdapter.toJson(writer, value_.tbmNote)
    writer.name("pmis_note")
    nullableStringAdapter.toJson(writer, value_.pmisNote)
    writer.name("requirements_rev")
    nullableIntAdapter.toJson(writer, value_.requirementsRev)
    writer.endObject()
  }
}
