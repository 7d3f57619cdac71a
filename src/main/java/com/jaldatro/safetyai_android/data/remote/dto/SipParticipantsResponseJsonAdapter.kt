/*
 * Reads and writes SipParticipantsResponse with Moshi, using a nullable-string adapter for gid and
 * holder and a List<String> adapter for roster. fromJson skips unknown keys and clears one mask
 * bit per known key. If all three keys appear, it builds the object directly; otherwise it uses a
 * cached reflective default-arguments constructor so absent fields take their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SipParticipantsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SipParticipantsResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("gid", "holder", "roster")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "gid")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roster")

  @Volatile
  private var constructorRef: Constructor<SipParticipantsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SipParticipantsResponse)"

  override fun fromJson(reader: JsonReader): SipParticipantsResponse {
    var gid: String? = null
    var holder: String? = null
    var roster: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          gid = nullableStringAdapter.fromJson(reader)
          // Bits 0, 1 and 2 track gid, holder and roster; a JSON null for gid or holder still
          // clears its bit and keeps the null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          holder = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null roster is rejected, so the empty-list default applies only when the key is
          // missing.
          roster = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roster",
              "roster", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has all three bits cleared. If roster is missing the mask is 0xfffffffb, so this
    // check fails and the reflective constructor, seeing bit 2 set, uses the empty-list default
    // instead of the null passed for roster.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters, except defaults, are set, __constructor can be called directly
      return SipParticipantsResponse(
          gid = gid,
          holder = holder,
          roster = roster as List<String>
      )
    }
    // Reflection fallback when defaults are present
    val localConstructorRef = this.constructorRef
        ?: SipParticipantsResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    return localConstructorRef.newInstance(
        gid,
        holder,
        roster,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: SipParticipantsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gid")
    nullableStringAdapter.toJson(writer, value_.gid)
    writer.name("holder")
    nullableStringAdapter.toJson(writer, value_.holder)
    writer.name("roster")
    // The roster list is always written as a JSON array, because the field is non-null.
    listOfStringAdapter.toJson(writer, value_.roster)
    writer.endObject()
  }
}
