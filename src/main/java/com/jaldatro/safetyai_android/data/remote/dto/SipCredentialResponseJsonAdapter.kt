/*
 * Converts SipCredentialResponse to and from JSON with Moshi. Object keys are matched against a
 * fixed name table, and each value goes to a string adapter, a nullable-string adapter or an
 * IceServer-list adapter. fromJson records which optional keys appeared in a bit mask. If all five
 * optional keys appeared, it calls the constructor directly; otherwise it passes the mask to a
 * default-arguments constructor that is found by reflection and cached. toJson writes all eight
 * keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SipCredentialResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SipCredentialResponse>() {

  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches in fromJson; moving a name would put its value into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phonenumber",
      "realm",
      "credential",
      "wss_url",
      "sip_udp",
      "sip_tcp",
      "sip_tls",
      "ice_servers")

  /**
   * Serves phonenumber, realm and credential, whose JSON null is rejected in fromJson rather than
   * stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "phonenumber")

  /**
   * Serves the four optional strings wss_url, sip_udp, sip_tcp and sip_tls, where a JSON null is
   * accepted and kept.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "wssUrl")

  private val listOfIceServerAdapter: JsonAdapter<List<IceServer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IceServer::class.java),
      emptySet(), "iceServers")

  @Volatile
  private var constructorRef: Constructor<SipCredentialResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SipCredentialResponse)"

  override fun fromJson(reader: JsonReader): SipCredentialResponse {
    var phonenumber: String? = null
    var realm: String? = null
    var credential: String? = null
    var wssUrl: String? = null
    var sipUdp: String? = null
    var sipTcp: String? = null
    var sipTls: String? = null
    var iceServers: List<IceServer>? = null
    // Starts with every bit set; each optional key that appears clears its bit, from wss_url at
    // bit 3 through ice_servers at bit 7, while bits 0 to 2 for the required fields are never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed and ignored, so extra fields in the payload do not fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present but null required value fails here with unexpectedNull; a key that is
          // missing altogether fails later with missingProperty.
          phonenumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phonenumber",
              "phonenumber", reader)
        }
        1 -> {
          realm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realm", "realm",
              reader)
        }
        2 -> {
          credential = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credential",
              "credential", reader)
        }
        3 -> {
          wssUrl = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // constructor default instead of falling back to it.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sipUdp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sipTcp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sipTls = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // Unlike the optional strings, a JSON null list is rejected; only an absent key falls
          // back to the default.
          iceServers = listOfIceServerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "iceServers", "ice_servers", reader)

          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff07 has bits 3 to 7 all cleared, so it matches only when every optional key was seen.
    // Example: with only wss_url and ice_servers present, clearing 0x08 and 0x80 from -1 gives
    // 0xffffff77, which fails this check and takes the reflection path.
    if (mask0 == 0xffffff07.toInt()) {
      // All parameters, except defaults, are set, __constructor can be called directly
      return SipCredentialResponse(
          phonenumber = phonenumber ?: throw Util.missingProperty("phonenumber", "phonenumber",
              reader),
          realm = realm ?: throw Util.missingProperty("realm", "realm", reader),
          credential = credential ?: throw Util.missingProperty("credential", "credential", reader),
          wssUrl = wssUrl,
          sipUdp = sipUdp,
          sipTcp = sipTcp,
          sipTls = sipTls,
          iceServers = iceServers as List<IceServer>
      )
    }
    // Reflection fallback when defaults are present
    val localConstructorRef = this.constructorRef
        ?: SipCredentialResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    // Set bits in the mask tell the Kotlin default-arguments constructor which parameters take
    // their defaults. In the example above, bits 4 to 6 stay set, so sipUdp, sipTcp and sipTls get
    // defaults and the nulls passed for them are ignored; the trailing null fills the marker
    // parameter.
    return localConstructorRef.newInstance(
        phonenumber ?: throw Util.missingProperty("phonenumber", "phonenumber", reader),
        realm ?: throw Util.missingProperty("realm", "realm", reader),
        credential ?: throw Util.missingProperty("credential", "credential", reader),
        wssUrl,
        sipUdp,
        sipTcp,
        sipTls,
        iceServers,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: SipCredentialResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and each value goes to the same adapter
    // fromJson uses for it, so output read back lands in the same fields.
    writer.beginObject()
    writer.name("phonenumber")
    stringAdapter.toJson(writer, value_.phonenumber)
    writer.name("realm")
    stringAdapter.toJson(writer, value_.realm)
    writer.name("credential")
    stringAdapter.toJson(writer, value_.credential)
    writer.name("wss_url")
    nullableStringAdapter.toJson(writer, value_.wssUrl)
    writer.name("sip_udp")
    nullableStringAdapter.toJson(writer, value_.sipUdp)
    writer.name("sip_tcp")
    nullableStringAdapter.toJson(writer, value_.sipTcp)
    writer.name("sip_tls")
    nullableStringAdapter.toJson(writer, value_.sipTls)
    writer.name("ice_servers")
    listOfIceServerAdapter.toJson(writer, value_.iceServers)
    writer.endObject()
  }
}
