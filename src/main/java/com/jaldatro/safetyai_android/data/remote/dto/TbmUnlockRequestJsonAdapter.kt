/*
 * Converts TbmUnlockRequest to and from a JSON object whose single required string key is
 * work_plan_id. fromJson skips any other keys and throws when that key is absent or holds JSON
 * null, and toJson always writes it.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class TbmUnlockRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TbmUnlockRequest>() {
  /**
   * selectName returns 0 for work_plan_id and -1 for any other key, which the loop then skips
   * along with its value.
   */
  private val options: Options = Options.of("work_plan_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "workPlanId")

  override fun toString(): String = "GeneratedJsonAdapter(TbmUnlockRequest)"

  override fun fromJson(reader: JsonReader): TbmUnlockRequest {
    var workPlanId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          workPlanId = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here, before and apart from the missing-key check after
          // the loop.
          if (workPlanId == null) {
            throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
          }
        }
      }
    }
    reader.endObject()
    // Reached only when the object had no work_plan_id at all. If the key appears twice, the last
    // value read wins.
    if (workPlanId == null) {
      throw Util.missingProperty("workPlanId", "work_plan_id", reader)
    }
    return TbmUnlockRequest(
        workPlanId = workPlanId
    )
  }

  override fun toJson(writer: JsonWriter, value: TbmUnlockRequest?) {
    // A null value throws instead of being written as JSON null; nullSafe() is needed to write
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_plan_id")
    stringAdapter.toJson(writer, value.workPlanId)
    writer.endObject()
  }
}
