/*
 * Reads and writes WorkPlanApproveRequest as a JSON object with optional comment and
 * manager_message keys, both handled by one nullable string adapter. fromJson records in mask0
 * which keys appeared. When both appeared it calls the ordinary constructor. Otherwise it passes
 * the mask to a cached synthetic defaults constructor, so absent keys get their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkPlanApproveRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanApproveRequest>() {
    /**
     * Index 0 is comment and index 1 is manager_message, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comment", "manager_message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "comment")

    @Volatile
    private var constructorRef: Constructor<WorkPlanApproveRequest>? = null

    override fun fromJson(reader: JsonReader): WorkPlanApproveRequest {
        reader.beginObject()
        var comment: String? = null
        var managerMessage: String? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so a null from the JSON is kept
                    // rather than replaced by the default.
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    managerMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0x1 and 0x2 cleared, meaning both keys were seen. If only comment
        // appeared, mask0 is -2 and managerMessage comes from its default.
        if (mask0 == -4) {
            // All defaulted parameters were present.
            return WorkPlanApproveRequest(
                comment = comment,
                managerMessage = managerMessage,
            )
        }
        // Use the synthetic defaults constructor so missing values take their declared defaults.
        val localConstructor: Constructor<WorkPlanApproveRequest> = this.constructorRef
            ?: WorkPlanApproveRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // mask0's set bits choose which arguments are replaced by defaults. The trailing null
        // fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return localConstructor.newInstance(comment, managerMessage, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: WorkPlanApproveRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("manager_message")
        nullableStringAdapter.toJson(writer, value.managerMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkPlanApproveRequest)"
}
