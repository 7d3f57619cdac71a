/*
 * Reads and writes TbmClaimOwner as a JSON object with the keys kind, id and name. All three are
 * read through one nullable String adapter. A bitmask records which keys appeared. The plain
 * constructor is used when all three appeared, and otherwise a cached reflective constructor
 * supplies defaults for the rest. toJson emits the three keys in fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TbmClaimOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<TbmClaimOwner>() {
  /**
   * Positions 0, 1, 2 here are the branch numbers in fromJson and the mask bits 0, 1, 2.
   */
  private val options: Options = Options.of("kind", "id", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<TbmClaimOwner>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TbmClaimOwner").append(')') }

  override fun fromJson(reader: JsonReader): TbmClaimOwner {
    var kind: String? = null
    var id: String? = null
    var name: String? = null
    // Each key read clears its bit; a key present with JSON null still clears it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unrecognised keys and their values are discarded.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0–2 cleared, meaning all three keys were present; e.g.
    // {"kind":"user"} gives 0xfffffffe and goes to the else branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return TbmClaimOwner(
        kind = kind,
        id = id,
        name = name
      )
    } else {
      // Looked up once and stored in constructorRef; parameters are the three strings, the int
      // mask and the marker, which receives null below.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<TbmClaimOwner> = this.constructorRef ?:
          TbmClaimOwner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
        kind,
        id,
        name,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TbmClaimOwner?) {
    // A null owner is rejected; wrap with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableStringAdapter.toJson(writer, value_.kind)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
