package com.jaldatro.safetyai_android.data.remote.dto

import pd.d0_2
import pd.k_2
import pd.o_2
import pd.q_2
import pd.w_2
import qd.f_2

class VoicePlayResponseJsonAdapter(
  moshi: d0_2,
) : k_2<VoicePlayResponse>() {
  private val options: o_2 = o_2.a("url", "expires_in")

  private val stringAdapter: k_2<String> = moshi.b(String::class.java, emptySet(), "url")

  private val intAdapter: k_2<Int> = moshi.b(Int::class.javaPrimitiveType, emptySet(),
      "expiresIn")

  /**
   * With no defaulted parameters, no mask or reflective constructor is needed. A repeated key
   * keeps its last value, and unknown keys are skipped.
   */
  override fun fromJson(reader: q_2): VoicePlayResponse {
    var url: String? = null
    var expiresIn: Int? = null
    reader.e()
    while (reader.u()) {
      when (reader.c0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.m0()
          reader.p0()
        }
        0 -> {
          url = stringAdapter.fromJson(reader)
          // An explicit JSON null fails at the key. A missing key fails after the object closes.
          if (url == null) {
            throw f_2.l("url", "url", reader)
          }
        }
        1 -> {
          // No range check is applied, so zero or negative values are accepted as given.
          expiresIn = intAdapter.fromJson(reader)
          if (expiresIn == null) {
            throw f_2.l("expiresIn", "expires_in", reader)
          }
        }
      }
    }
    reader.n()
    return VoicePlayResponse(
        url = url ?: throw f_2.g("url", "url", reader),
        expiresIn = expiresIn ?: throw f_2.g("expiresIn", "expires_in", reader)
    )
  }

  override fun toJson(writer: w_2, value_: VoicePlayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.e()
    writer.x("url")
    stringAdapter.toJson(writer, value_.url)
    writer.x("expires_in")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.o()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VoicePlayResponse").append(')') }
}
