/*
 * Converts WorkPlanHistoryItem objects to and from JSON with Moshi, mapping snake_case keys to the
 * Kotlin properties. fromJson reads keys in any order into local variables. It throws when id,
 * work_plan_id or action is null or absent. It also records in a bit mask which of the five
 * nullable properties appeared. When all five appeared it calls the constructor directly;
 * otherwise it calls Kotlin's default-argument constructor through reflection so absent properties
 * take the class defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkPlanHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<WorkPlanHistoryItem>() {
  /**
   * Key order fixes the indexes selectName returns, so the when branches in fromJson must keep the
   * same numbering if a key is added or moved.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "work_plan_id", "action",
      "from_status", "to_status", "comment", "acted_by", "created_at")

  /**
   * Shared by the three required properties; each use checks the result for null itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Shared by the five optional properties, all of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fromStatus")

  @Volatile
  private var constructorRef: Constructor<WorkPlanHistoryItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WorkPlanHistoryItem)"

  override fun fromJson(reader: JsonReader): WorkPlanHistoryItem {
    var id: String? = null
    var workPlanId: String? = null
    var action: String? = null
    var fromStatus: String? = null
    var toStatus: String? = null
    var comment: String? = null
    var actedBy: String? = null
    var createdAt: String? = null
    // A cleared bit marks a property that was present, so its default is not applied
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys yield -1 and are skipped with their values, so extra fields from the server
      // do not fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required key throws here, while an absent key is only caught
        // after the loop by missingProperty.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> workPlanId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
        2 -> action = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("action", "action", reader)
        // Bits 3 to 7 follow each optional property's position in the constructor; clearing one
        // marks the key as present even when its value was null, so that null is kept rather than
        // replaced by the default.
        3 -> {
          fromStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          toStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          comment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          actedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
      }
    }
    reader.endObject()
    // -249 is -1 with bits 3 to 7 cleared (~0xF8), which happens only when all five optional keys
    // were seen; a body with only id, work_plan_id, action and from_status leaves mask0 at -9 and
    // takes the reflective path.
    if (mask0 == -249) {
        @Suppress("UNCHECKED_CAST")
        return WorkPlanHistoryItem(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            workPlanId = workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            fromStatus = fromStatus,
            toStatus = toStatus,
            comment = comment,
            actedBy = actedBy,
            createdAt = createdAt
        )
    } else {
        // The parameter list is the eight properties followed by the Int mask and the marker that
        // Kotlin appends to its default-argument constructor, and must match the declared property
        // types in order.
        @Suppress("UNCHECKED_CAST", "LocalVariableName")
        val localConstructor: Constructor<WorkPlanHistoryItem> = this.constructorRef ?:
            WorkPlanHistoryItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each set bit in mask0 makes the constructor ignore the null passed at that position and
        // use the property's default instead.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
            action ?: throw Util.missingProperty("action", "action", reader),
            fromStatus,
            toStatus,
            comment,
            actedBy,
            createdAt,
            mask0,
            null
        )
    }
  }

  /**
   * Writes all eight keys in a fixed order, optional ones included when they hold null; whether a
   * null pair reaches the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WorkPlanHistoryItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("work_plan_id")
    stringAdapter.toJson(writer, value_.workPlanId)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("from_status")
    nullableStringAdapter.toJson(writer, value_.fromStatus)
    writer.name("to_status")
    nullableStringAdapter.toJson(writer, value_.toStatus)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("acted_by")
    nullableStringAdapter.toJson(writer, value_.actedBy)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
