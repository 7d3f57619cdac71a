package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import pd.d0_2
import pd.k_2
import pd.o_2
import pd.q_2
import pd.w_2
import qd.f_2

class ViewerResponseJsonAdapter(
  moshi: d0_2,
) : k_2<ViewerResponse>() {
  private val options: o_2 = o_2.a("applied", "action", "viewers",
      "variant", "stream_key", "reason")

  private val booleanAdapter: k_2<Boolean> = moshi.b(Boolean::class.javaPrimitiveType,
      emptySet(), "applied")

  private val nullableStringAdapter: k_2<String?> = moshi.b(String::class.java,
      emptySet(), "action")

  private val intAdapter: k_2<Int> = moshi.b(Int::class.javaPrimitiveType, emptySet(),
      "viewers")

  @Volatile
  private var constructorRef: Constructor<ViewerResponse>? = null

  override fun fromJson(reader: q_2): ViewerResponse {
    // These start at the declared defaults, but which constructor runs depends only on mask0, not
    // on these values.
    var applied: Boolean? = false
    var action: String? = null
    var viewers: Int? = 0
    var variant: String? = null
    var streamKey: String? = null
    var reason: String? = null
    // Bits 0–5 follow declaration order: applied, action, viewers, variant, streamKey, reason. A
    // cleared bit means the key was read.
    var mask0 = -1
    reader.e()
    while (reader.u()) {
      when (reader.c0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.m0()
          reader.p0()
        }
        0 -> {
          applied = booleanAdapter.fromJson(reader)
          if (applied == null) {
            throw f_2.l("applied", "applied", reader)
          }
          // Only a present, non-null boolean clears bit 0. An explicit null is rejected above
          // instead of falling back to false.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          viewers = intAdapter.fromJson(reader)
          if (viewers == null) {
            throw f_2.l("viewers", "viewers", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          variant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          streamKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.n()
    // 0xffffffc0 means all six low bits are cleared, so every key appeared. For example, a missing
    // "reason" leaves bit 5 set (0xffffffe0), and the reflective path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ViewerResponse(
          applied = applied as Boolean,
          action = action,
          viewers = viewers as Int,
          variant = variant,
          streamKey = streamKey,
          reason = reason)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ViewerResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, f_2.c).also { this.constructorRef = it }
      // Absent applied or viewers still hold their initial values here. Their set bits make the
      // constructor apply the declared defaults instead.
      return localConstructor.newInstance(
          applied,
          action,
          viewers,
          variant,
          streamKey,
          reason,
          mask0,
          null)
    }
  }

  override fun toJson(writer: w_2, value_: ViewerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.x("applied")
    booleanAdapter.toJson(writer, value_.applied)
    writer.x("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.x("viewers")
    intAdapter.toJson(writer, value_.viewers)
    writer.x("variant")
    nullableStringAdapter.toJson(writer, value_.variant)
    writer.x("stream_key")
    nullableStringAdapter.toJson(writer, value_.streamKey)
    writer.x("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.o()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ViewerResponse").append(')') }
}
