/*
 * Converts WorkPlanBulkApproveRequest to and from a JSON object with a single plan_ids array of
 * strings. The property has no default, so fromJson needs no mask or reflective constructor. It
 * reads plan_ids, skips every other key, and calls the constructor directly. toJson writes the
 * list back under the same key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkPlanBulkApproveRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanBulkApproveRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plan_ids")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "planIds")

    override fun fromJson(reader: JsonReader): WorkPlanBulkApproveRequest {
        reader.beginObject()
        var planIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for plan_ids throws unexpectedNull at once. If the key is repeated,
                // the last list is kept.
                0 -> planIds = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("planIds", "plan_ids", reader)
            }
        }
        reader.endObject()
        // An absent plan_ids key leaves planIds null, which is reported here as missingProperty.
        // An empty array is accepted and gives an empty list.
        return WorkPlanBulkApproveRequest(
            planIds = planIds ?: throw Util.missingProperty("planIds", "plan_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkPlanBulkApproveRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("plan_ids")
        listOfStringAdapter.toJson(writer, value.planIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkPlanBulkApproveRequest)"
}
