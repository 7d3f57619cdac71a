/*
 * Converts CurrentWeather to and from a JSON object with Moshi, mapping each snake_case key to its
 * property. fromJson walks the object once. It stores each recognised value in a local and clears
 * one bit of mask0 for each key seen. It then builds the object directly or through the Kotlin
 * defaults constructor, so absent keys get their declared defaults. toJson writes every property
 * back under the same keys. The per-type adapters and the cached constructor are shared by all
 * calls on one instance.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CurrentWeatherJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentWeather>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson and the bit each branch clears.
   */
  private val options: Options = Options.of("grid_x", "grid_y", "location_label",
      "observed_at", "target_time", "temp", "sky", "sky_label", "pty", "pop", "rn1", "wsd", "vec",
      "reh", "risk_level", "risk_reasons")

  /**
   * One adapter per value type is reused for every property of that type; the last argument names
   * a property for Moshi's error reporting.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "gridX")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "locationLabel")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "temp")

  /**
   * riskReasons is non-nullable, so fromJson rejects a JSON null for it instead of storing it.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "riskReasons")

  @Volatile
  private var constructorRef: Constructor<CurrentWeather>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CurrentWeather").append(')') }

  public override fun fromJson(reader: JsonReader): CurrentWeather {
    reader.beginObject()
    // Starts with all 32 bits set. Bit i is cleared when the key at index i in options is read, so
    // a set bit among the low 16 marks a key that never appeared.
    var mask0 = -1
    var gridX: Int? = null
    var gridY: Int? = null
    var locationLabel: String? = null
    var observedAt: String? = null
    var targetTime: String? = null
    var temp: Float? = null
    var sky: Int? = null
    var skyLabel: String? = null
    var pty: Int? = null
    var pop: Int? = null
    var rn1: Float? = null
    var wsd: Float? = null
    var vec: Int? = null
    var reh: Int? = null
    var riskLevel: String? = null
    var riskReasons: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload do
          // not make parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          gridX = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gridY = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          locationLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          observedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          targetTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          temp = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sky = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          skyLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          pty = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          pop = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          rn1 = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          wsd = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          vec = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          reh = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // An explicit JSON null still clears the bit, so riskLevel becomes null rather than
          // "OK"; only a missing key yields "OK".
          riskLevel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // A risk_reasons that is present but null throws a JsonDataException naming both the
          // property and the key, instead of falling back to an empty list.
          riskReasons = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("riskReasons", "risk_reasons", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // This is equal only when all 16 keys were read (low 16 bits clear, high bits untouched), so
    // every argument is known and the plain constructor can run.
    return if (mask0 == 0xffff0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      CurrentWeather(
        gridX = gridX,
        gridY = gridY,
        locationLabel = locationLabel,
        observedAt = observedAt,
        targetTime = targetTime,
        temp = temp,
        sky = sky,
        skyLabel = skyLabel,
        pty = pty,
        pop = pop,
        rn1 = rn1,
        wsd = wsd,
        vec = vec,
        reh = reh,
        riskLevel = riskLevel,
        riskReasons = riskReasons as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then copy in the values from the
      // local variables as required
      val localConstructor: Constructor<CurrentWeather> = this.constructorRef ?:
          CurrentWeather::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Float::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType,
          Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 is passed as the defaults flag word, and each bit still set makes Kotlin use that
      // parameter's default instead of the passed value. For example, a payload with only temp and
      // risk_level clears bits 5 and 14, giving 0xffffbfdf. riskReasons then becomes an empty list
      // and the other properties become null. The final null fills the marker parameter.
      localConstructor.newInstance(
        gridX,
        gridY,
        locationLabel,
        observedAt,
        targetTime,
        temp,
        sky,
        skyLabel,
        pty,
        pop,
        rn1,
        wsd,
        vec,
        reh,
        riskLevel,
        riskReasons,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all 16 keys in the same fixed order, each through the adapter for its property type;
   * riskReasons is never null here.
   */
  public override fun toJson(writer: JsonWriter, value: CurrentWeather?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grid_x")
    nullableIntAdapter.toJson(writer, value.gridX)
    writer.name("grid_y")
    nullableIntAdapter.toJson(writer, value.gridY)
    writer.name("location_label")
    nullableStringAdapter.toJson(writer, value.locationLabel)
    writer.name("observed_at")
    nullableStringAdapter.toJson(writer, value.observedAt)
    writer.name("target_time")
    nullableStringAdapter.toJson(writer, value.targetTime)
    writer.name("temp")
    nullableFloatAdapter.toJson(writer, value.temp)
    writer.name("sky")
    nullableIntAdapter.toJson(writer, value.sky)
    writer.name("sky_label")
    nullableStringAdapter.toJson(writer, value.skyLabel)
    writer.name("pty")
    nullableIntAdapter.toJson(writer, value.pty)
    writer.name("pop")
    nullableIntAdapter.toJson(writer, value.pop)
    writer.name("rn1")
    nullableFloatAdapter.toJson(writer, value.rn1)
    writer.name("wsd")
    nullableFloatAdapter.toJson(writer, value.wsd)
    writer.name("vec")
    nullableIntAdapter.toJson(writer, value.vec)
    writer.name("reh")
    nullableIntAdapter.toJson(writer, value.reh)
    writer.name("risk_level")
    nullableStringAdapter.toJson(writer, value.riskLevel)
    writer.name("risk_reasons")
    listOfStringAdapter.toJson(writer, value.riskReasons)
    writer.endObject()
  }
}
