/*
 * Reads and writes PpeSummary as a JSON object of four integer-or-null counts, using one nested
 * Integer adapter for all of them. fromJson marks each key it sees in a bitmask. It builds the
 * object directly when all four keys are present. When any key is missing, it uses Kotlin's
 * defaults constructor, looked up once and cached. toJson emits pass, fail, pending and
 * total_workers_checked in that order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PpeSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PpeSummary>() {
  /**
   * Index order must match the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pass", "fail", "pending",
      "total_workers_checked")

  /**
   * Boxed Integer type, so a JSON null is accepted as a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pass")

  @Volatile
  private var constructorRef: Constructor<PpeSummary>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PpeSummary").append(')')
  }

  override fun fromJson(reader: JsonReader): PpeSummary {
    var `pass`: Int? = null
    var fail: Int? = null
    var pending: Int? = null
    var totalWorkersChecked: Int? = null
    // Bits 0 to 3 track pass, fail, pending and total_workers_checked; a read clears the bit even
    // when the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields in the body are ignored.
          reader.skipValue()
        }
        0 -> {
          `pass` = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fail = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pending = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totalWorkersChecked = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Example: a body with only pass and fail gives mask0 = 0xfffffffc, so pending and
    // totalWorkersChecked fall back to null through the reflective path.
    return if (mask0 == 0xfffffff0.toInt()) {
      // We can invoke the like-named PpeSummary constructor by reference directly because it has
      // the expected parameter types.
      PpeSummary(
          `pass` = `pass`,
          fail = fail,
          pending = pending,
          totalWorkersChecked = totalWorkersChecked
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which accounts for optional
      // parameters in the declared constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      localConstructor = localConstructor ?: PpeSummary::class.java.getDeclaredConstructor(
          java.lang.Integer::class.javaObjectType,
          java.lang.Integer::class.javaObjectType,
          java.lang.Integer::class.javaObjectType,
          java.lang.Integer::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The set low bits of mask0 mark the parameters to default; the final null fills the marker
      // slot.
      val args = arrayOf(`pass`, fail, pending, totalWorkersChecked, mask0, null)
      localConstructor.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: PpeSummary?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pass")
    nullableIntAdapter.toJson(writer, `value_`.`pass`)
    writer.name("fail")
    nullableIntAdapter.toJson(writer, `value_`.fail)
    writer.name("pending")
    nullableIntAdapter.toJson(writer, `value_`.pending)
    writer.name("total_workers_checked")
    nullableIntAdapter.toJson(writer, `value_`.totalWorkersChecked)
    writer.endObject()
  }
}
