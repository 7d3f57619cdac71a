/*
 * Converts LabProjectDetailResponse to and from JSON with Moshi, mapping snake_case keys to the
 * Kotlin properties. fromJson reads keys in any order into locals and records in a bit mask which
 * optional keys appeared. It then builds the object with the primary constructor when every
 * optional key appeared, or else through Kotlin's default-arguments constructor so that missing
 * keys take their declared defaults. The per-type adapters are resolved once from the Moshi
 * instance when the adapter is constructed, and both directions share them. toJson writes every
 * property under the same keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class LabProjectDetailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LabProjectDetailResponse>() {
  /**
   * The position of each name here is the index selectName returns. It must match the when
   * branches and the mask bit numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "project_no",
      "work_classification", "work_type", "start_date", "end_date", "status", "zones", "members",
      "my_perm", "primary_zone_id", "primary_zone_name", "draft_count")

  /**
   * Used only for id, and a decoded null is rejected; every other string property goes through
   * nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfLabProjectZoneAdapter: JsonAdapter<List<LabProjectZone>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LabProjectZone::class.java), emptySet(), "zones")

  private val listOfLabProjectMemberAdapter: JsonAdapter<List<LabProjectMember>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LabProjectMember::class.java), emptySet(), "members")

  private val labProjectPermAdapter: JsonAdapter<LabProjectPerm> =
      moshi.adapter(LabProjectPerm::class.java, emptySet(), "myPerm")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "draftCount")

  @Volatile
  private var constructorRef: Constructor<LabProjectDetailResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LabProjectDetailResponse)"

  override fun fromJson(reader: JsonReader): LabProjectDetailResponse {
    var id: String? = null
    var name: String? = null
    var projectNo: String? = null
    var workClassification: String? = null
    var workType: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var status: String? = null
    // Holds the zones array. It starts as null so that an absent key can be told apart from a
    // decoded list.
    var values: List<LabProjectZone>? = null
    var members: List<LabProjectMember>? = null
    var perm: LabProjectPerm? = null
    var primaryZoneId: String? = null
    var primaryZoneName: String? = null
    var draftCount: Int? = null
    // Starts with all bits set, and bit i is cleared when option i is read. A bit still set tells
    // the defaults constructor to use that parameter's default. Bit 0 (id) is never cleared
    // because id has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the option index for a known key, or -1 for any other key. On -1 the name is not
      // consumed, which is why the branch skips the name before skipping the value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null id fails here at once, while an absent id fails later, when the object is
        // constructed.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          projectNo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          workClassification = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          workType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          // zones, members and my_perm may be absent but must not be null. An explicit null throws
          // instead of falling back to the default.
          values = listOfLabProjectZoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zones", "zones",
              reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          members = listOfLabProjectMemberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members",
              "members", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          perm = labProjectPermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myPerm", "my_perm",
              reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          primaryZoneId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          primaryZoneName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          draftCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All optional properties were present: use the primary constructor.
    if (mask0 == -16383) {
      @Suppress("UNCHECKED_CAST")
      return LabProjectDetailResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        projectNo = projectNo,
        workClassification = workClassification,
        workType = workType,
        startDate = startDate,
        endDate = endDate,
        status = status,
        zones = values as List<LabProjectZone>,
        members = members as List<LabProjectMember>,
        myPerm = perm as LabProjectPerm,
        primaryZoneId = primaryZoneId,
        primaryZoneName = primaryZoneName,
        draftCount = draftCount,
      )
    }
    // The parameter list is the 14 properties, then an int mask and a marker, matching the shape
    // of Kotlin's default-arguments constructor. The boxed Int matches draftCount's nullable type.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    val localConstructor: Constructor<LabProjectDetailResponse> = this.constructorRef
        ?: LabProjectDetailResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, List::class.java,
            List::class.java, LabProjectPerm::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // Null locals for unread keys are ignored wherever their mask bit is set. For example, a
    // payload with only id and name clears just bit 1, so mask0 is -3 and zones, members, myPerm
    // and the rest take their defaults.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name,
        projectNo,
        workClassification,
        workType,
        startDate,
        endDate,
        status,
        values,
        members,
        perm,
        primaryZoneId,
        primaryZoneName,
        draftCount,
        mask0,
        null
    )
  }

  /**
   * Writes all fourteen keys in the same order as the options list. Null properties go through the
   * nullable adapters, and whether they appear as JSON null follows the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: LabProjectDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("project_no")
    nullableStringAdapter.toJson(writer, value_.projectNo)
    writer.name("work_classification")
    nullableStringAdapter.toJson(writer, value_.workClassification)
    writer.name("work_type")
    nullableStringAdapter.toJson(writer, value_.workType)
    writer.name("start_date")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("zones")
    listOfLabProjectZoneAdapter.toJson(writer, value_.zones)
    writer.name("members")
    listOfLabProjectMemberAdapter.toJson(writer, value_.members)
    writer.name("my_perm")
    labProjectPermAdapter.toJson(writer, value_.myPerm)
    writer.name("primary_zone_id")
    nullableStringAdapter.toJson(writer, value_.primaryZoneId)
    writer.name("primary_zone_name")
    nullableStringAdapter.toJson(writer, value_.primaryZoneName)
    writer.name("draft_count")
    nullableIntAdapter.toJson(writer, value_.draftCount)
    writer.endObject()
  }
}
