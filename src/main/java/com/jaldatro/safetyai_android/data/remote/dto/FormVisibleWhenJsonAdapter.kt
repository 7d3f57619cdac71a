/*
 * Maps FormVisibleWhen to and from a JSON object with a single work_type key. fromJson tracks in
 * one mask bit whether the key appeared, then calls either the constructor directly or a cached
 * defaults constructor. toJson always writes the key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormVisibleWhenJsonAdapter(moshi: Moshi) : JsonAdapter<FormVisibleWhen>() {
  private val options: JsonReader.Options = JsonReader.Options.of("work_type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workType")

  /**
   * Cached after the first object read without work_type; it is volatile so the stored value is
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<FormVisibleWhen>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FormVisibleWhen").append(')') }

  override fun fromJson(reader: JsonReader): FormVisibleWhen {
    var workType: String? = null
    // Bit 0 clears when work_type is read, even if its value is null; unknown keys are skipped and
    // leave the mask alone.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            workType = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
      }
    }
    reader.endObject()
    // Example: {} leaves the mask at -1, so the reflective path runs and workType takes its
    // default of null. {"work_type": null} takes the direct path and gives the same result.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are present.
      FormVisibleWhen(
        workType = workType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FormVisibleWhen::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          workType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FormVisibleWhen?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("work_type")
    nullableStringAdapter.toJson(writer, value.workType)
    writer.endObject()
  }
}
