/*
 * Converts TbmWorkInfo to and from JSON with Moshi. It maps ten snake_case keys onto nullable
 * properties and hands values to string, TbmNamedRef and List<TbmWorker> adapters. fromJson tracks
 * which keys it read in a bitmask. When all ten are present it calls the constructor directly;
 * otherwise it calls the synthetic defaults constructor by reflection so that absent properties
 * take their declared defaults. toJson writes all ten keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TbmWorkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TbmWorkInfo>() {
  /**
   * The key order here sets the index selectName returns, from 0 for title to 9 for
   * manager_message_date. Adding a key means keeping these indexes, the mask bits and the
   * constructor argument order in step.
   */
  private val options: Options = Options.of("title", "description", "site", "supervisor", "workers",
      "device", "planned_start_at", "planned_end_at", "manager_message", "manager_message_date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableTbmNamedRefAdapter: JsonAdapter<TbmNamedRef?> =
      moshi.adapter(TbmNamedRef::class.java, emptySet(), "site")

  private val nullableListOfTbmWorkerAdapter: JsonAdapter<List<TbmWorker>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TbmWorker::class.java), emptySet(),
      "workers")

  /**
   * The constructor is looked up the first time the defaults path runs and is reused after that.
   * Volatile makes the cached value visible across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TbmWorkInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TbmWorkInfo)"

  override fun fromJson(reader: JsonReader): TbmWorkInfo {
    var title: String? = null
    var description: String? = null
    var site: TbmNamedRef? = null
    var supervisor: TbmNamedRef? = null
    var workers: List<TbmWorker>? = null
    var device: TbmNamedRef? = null
    var plannedStartAt: String? = null
    var plannedEndAt: String? = null
    var managerMessage: String? = null
    var managerMessageDate: String? = null
    // Starts with all 32 bits set, and reading key n clears bit n. A bit still set among the low
    // ten therefore marks a property missing from the JSON. A repeated key clears the same bit
    // again, and its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null still clears the bit, so the key counts as present and its
        // property is passed on as null.
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          site = nullableTbmNamedRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          supervisor = nullableTbmNamedRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          workers = nullableListOfTbmWorkerAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          device = nullableTbmNamedRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          plannedStartAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          plannedEndAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          managerMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          managerMessageDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with its low ten bits cleared, which happens only when all ten keys were
    // read. Example: a body holding only title and site leaves mask0 at 0xfffffffa, so the
    // reflective branch runs.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TbmWorkInfo(
          title = title,
          description = description,
          site = site,
          supervisor = supervisor,
          workers = workers,
          device = device,
          plannedStartAt = plannedStartAt,
          plannedEndAt = plannedEndAt,
          managerMessage = managerMessage,
          managerMessageDate = managerMessageDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<TbmWorkInfo> = this.constructorRef ?:
          TbmWorkInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          TbmNamedRef::class.java, TbmNamedRef::class.java, List::class.java,
          TbmNamedRef::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed as the bitmask, where each set bit makes Kotlin's synthetic constructor
      // use the default for that parameter. null fills the trailing marker parameter.
      return localConstructor.newInstance(
          title,
          description,
          site,
          supervisor,
          workers,
          device,
          plannedStartAt,
          plannedEndAt,
          managerMessage,
          managerMessageDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TbmWorkInfo?) {
    // Throws instead of writing JSON null; nullSafe() wraps this adapter so that null is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties go to the value adapters as null. Whether such a key then appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("site")
    nullableTbmNamedRefAdapter.toJson(writer, value.site)
    writer.name("supervisor")
    nullableTbmNamedRefAdapter.toJson(writer, value.supervisor)
    writer.name("workers")
    nullableListOfTbmWorkerAdapter.toJson(writer, value.workers)
    writer.name("device")
    nullableTbmNamedRefAdapter.toJson(writer, value.device)
    writer.name("planned_start_at")
    nullableStringAdapter.toJson(writer, value.plannedStartAt)
    writer.name("planned_end_at")
    nullableStringAdapter.toJson(writer, value.plannedEndAt)
    writer.name("manager_message")
    nullableStringAdapter.toJson(writer, value.managerMessage)
    writer.name("manager_message_date")
    nullableStringAdapter.toJson(writer, value.managerMessageDate)
    writer.endObject()
  }
}
