/*
 * Converts MyChannelResponse to and from a JSON object keyed channel_id, sip_group_id,
 * work_plan_id and title. fromJson reads the object once, matching each key by its index in
 * options and decoding it with one of two shared String adapters. It then builds the result with
 * the plain constructor, or, when title never appeared, with a defaults constructor that it finds
 * by reflection and caches in constructorRef. toJson writes all four keys in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
public class MyChannelResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyChannelResponse>() {
  /**
   * selectName returns a key's position in this list, so the order must match the branches in
   * fromJson; unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel_id", "sip_group_id",
      "work_plan_id", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "channelId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "sipGroupId")

  /**
   * Set by the first reflective lookup and reused afterwards; it is volatile so other threads see
   * it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MyChannelResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(MyChannelResponse)"

  override fun fromJson(reader: JsonReader): MyChannelResponse {
    var channelId: String? = null
    var sipGroupId: String? = null
    var workPlanId: String? = null
    var title: String? = null
    // All bits start set, meaning every tracked parameter still takes its default; only bit 3, for
    // title, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key fails after the loop as a
        // missing property.
        0 -> channelId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("channelId", "channel_id", reader)
        1 -> sipGroupId = nullableStringAdapter.fromJson(reader)
        2 -> workPlanId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("workPlanId", "work_plan_id", reader)
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"channel_id":"a","work_plan_id":"b","title":null} leaves mask0 at 0xfffffff7, so
    // the plain constructor runs with a null title; without a title key mask0 stays -1 and the
    // class's own title default applies.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MyChannelResponse(
          channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
          sipGroupId = sipGroupId,
          workPlanId = workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id",
              reader),
          title = title
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          MyChannelResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells this constructor which arguments to replace with defaults; the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
          sipGroupId,
          workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
          title,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: MyChannelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channel_id")
    stringAdapter.toJson(writer, value_.channelId)
    writer.name("sip_group_id")
    nullableStringAdapter.toJson(writer, value_.sipGroupId)
    writer.name("work_plan_id")
    stringAdapter.toJson(writer, value_.workPlanId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
