/*
 * Converts JSON event objects with snake_case keys to EventResponse and back, using Moshi.
 * fromJson matches each key to its index in options, keeps every value in a local, and rejects
 * absent or null required strings. It records in a bitmask which parameters that have defaults
 * were present, then calls the primary constructor when all of them were. Otherwise it calls
 * Kotlin's synthetic defaults constructor, found once by reflection and cached in constructorRef.
 * toJson writes the sixteen fields back in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventResponse>() {
  /**
   * The position of each key here is the index selectName returns below, and for defaulted fields
   * it is also the mask bit. Reordering this list means changing the when branches and the
   * expected mask to match.
   */
  private val options: Options =
      Options.of("id", "event_category", "event_type", "severity", "status", "confidence",
          "device_id", "detected_at", "sla_minutes", "device_name", "work_plan_title", "zone_name",
          "camera_name", "frame_url", "extra_data", "camera_id")

  /**
   * One shared String adapter decodes and writes every required string field. The nullable
   * adapters below do the same for optional fields of their types.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "confidence")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "deviceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "slaMinutes")

  private val nullableEventExtraDataAdapter: JsonAdapter<EventExtraData?> =
      moshi.adapter(EventExtraData::class.java, emptySet(), "extraData")

  /**
   * The reflective constructor is looked up on first use and reused after that. It is volatile so
   * that a lookup on one thread is visible to the others; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EventResponse>? = null

  override fun fromJson(reader: JsonReader): EventResponse {
    // All bits start set. Bit n is cleared when key n, a parameter with a default, appears in the
    // JSON.
    var mask0 = -1
    var id: String? = null
    var eventCategory: String? = null
    var eventType: String? = null
    var severity: String? = null
    var status: String? = null
    var confidence: Float? = null
    var deviceId: String? = null
    var detectedAt: String? = null
    var slaMinutes: Int? = null
    var deviceName: String? = null
    var workPlanTitle: String? = null
    var zoneName: String? = null
    var cameraName: String? = null
    var frameUrl: String? = null
    var extraData: EventExtraData? = null
    var cameraId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the string adapter yields null for a required field, unexpectedNull is thrown here,
        // while an absent key fails later with missingProperty. A repeated key overwrites the
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> eventCategory = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eventCategory", "event_category", reader)
        2 -> eventType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eventType", "event_type", reader)
        3 -> severity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity",
            "severity", reader)
        4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        5 -> {
          // The bit is cleared whatever the adapter returns, so a JSON null replaces the default
          // instead of letting it apply.
          confidence = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> detectedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detectedAt",
            "detected_at", reader)
        // sla_minutes clears no bit, and bit 8 stays set in the expected mask, so an absent key
        // passes null rather than a default.
        8 -> slaMinutes = nullableIntAdapter.fromJson(reader)
        9 -> {
          deviceName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          workPlanTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          zoneName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          cameraName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          frameUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          extraData = nullableEventExtraDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          cameraId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every parameter that has a default value was read: call the constructor directly.
    if (mask0 == 0xffff019f.toInt()) {
      return EventResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          eventCategory = eventCategory ?: throw Util.missingProperty("eventCategory",
              "event_category", reader),
          eventType = eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
          severity = severity ?: throw Util.missingProperty("severity", "severity", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          confidence = confidence,
          deviceId = deviceId,
          detectedAt = detectedAt ?: throw Util.missingProperty("detectedAt", "detected_at", reader),
          slaMinutes = slaMinutes,
          deviceName = deviceName,
          workPlanTitle = workPlanTitle,
          zoneName = zoneName,
          cameraName = cameraName,
          frameUrl = frameUrl,
          extraData = extraData,
          cameraId = cameraId
      )
    }
    // Otherwise the synthetic defaults constructor fills in the missing values.
    val localConstructor: Constructor<EventResponse> = this.constructorRef ?:
        EventResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Float::class.javaObjectType,
            String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            EventExtraData::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For each set mask bit, the synthetic constructor ignores the value passed and uses that
    // parameter's default instead. The trailing null fills the default-constructor marker slot.
    // Required fields are still checked for null before the call.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        eventCategory ?: throw Util.missingProperty("eventCategory", "event_category", reader),
        eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
        severity ?: throw Util.missingProperty("severity", "severity", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        confidence,
        deviceId,
        detectedAt ?: throw Util.missingProperty("detectedAt", "detected_at", reader),
        slaMinutes,
        deviceName,
        workPlanTitle,
        zoneName,
        cameraName,
        frameUrl,
        extraData,
        cameraId,
        mask0,
        null
    )
  }

  /**
   * Writes each key in the same order as options, mapping property names back to their snake_case
   * JSON keys. Nullable fields go through the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: EventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("event_category")
    stringAdapter.toJson(writer, value_.eventCategory)
    writer.name("event_type")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("severity")
    stringAdapter.toJson(writer, value_.severity)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("confidence")
    nullableFloatAdapter.toJson(writer, value_.confidence)
    writer.name("device_id")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("detected_at")
    stringAdapter.toJson(writer, value_.detectedAt)
    writer.name("sla_minutes")
    nullableIntAdapter.toJson(writer, value_.slaMinutes)
    writer.name("device_name")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("work_plan_title")
    nullableStringAdapter.toJson(writer, value_.workPlanTitle)
    writer.name("zone_name")
    nullableStringAdapter.toJson(writer, value_.zoneName)
    writer.name("camera_name")
    nullableStringAdapter.toJson(writer, value_.cameraName)
    writer.name("frame_url")
    nullableStringAdapter.toJson(writer, value_.frameUrl)
    writer.name("extra_data")
    nullableEventExtraDataAdapter.toJson(writer, value_.extraData)
    writer.name("camera_id")
    nullableStringAdapter.toJson(writer, value_.cameraId)
    writer.endObject()
  }

  /**
   * 35 is the exact length of the text built.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter").append('(').append("EventResponse").append(')') }
}
