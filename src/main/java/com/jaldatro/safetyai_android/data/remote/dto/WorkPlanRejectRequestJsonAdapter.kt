/*
 * Converts WorkPlanRejectRequest to and from JSON with Moshi. fromJson requires a non-null reason
 * and tracks in mask0 whether a comment key appeared. If one did, the constructor is called
 * directly; otherwise the reflective default-argument constructor is used so comment takes its
 * default of null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkPlanRejectRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WorkPlanRejectRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason", "comment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "comment")

  @Volatile
  private var constructorRef: Constructor<WorkPlanRejectRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WorkPlanRejectRequest)"

  override fun fromJson(reader: JsonReader): WorkPlanRejectRequest {
    var reason: String? = null
    var comment: String? = null
    // A cleared bit marks a property that was present, so its default is not applied
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null reason throws here; an absent reason throws missingProperty once the object
        // has been read.
        0 -> reason = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reason", "reason", reader)
        1 -> {
          comment = nullableStringAdapter.fromJson(reader)
          // Assigns the mask outright as -3; with comment the only defaulted property, this equals
          // -1 with bit 1 cleared.
          mask0 = 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // True only when a comment key was seen, null or not; a body {"reason":"x"} leaves mask0 at -1
    // and takes the reflective path.
    if (mask0 == 0xfffffffd.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return WorkPlanRejectRequest(
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
            comment = comment
        )
    } else {
        // Kotlin's default-argument constructor takes the two String properties, then the Int mask
        // and the marker; the lookup is stored in constructorRef for later calls.
        @Suppress("UNCHECKED_CAST", "LocalVariableName")
        val localConstructor: Constructor<WorkPlanRejectRequest> = this.constructorRef ?:
            WorkPlanRejectRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            reason ?: throw Util.missingProperty("reason", "reason", reader),
            comment,
            mask0,
            null
        )
    }
  }

  /**
   * Writes reason then comment, comment even when null; the writer's serializeNulls setting
   * decides whether that null pair appears.
   */
  override fun toJson(writer: JsonWriter, value_: WorkPlanRejectRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.endObject()
  }
}
