/*
 * Converts ManagerMessageSaveRequest to and from JSON with Moshi. fromJson requires message and
 * tracks msg_date in a mask, so that a reflective constructor fills in msg_date's default when the
 * key is absent. toJson writes both keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessageSaveRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ManagerMessageSaveRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message", "msg_date")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msgDate")

    override fun toString(): String = "GeneratedJsonAdapter(ManagerMessageSaveRequest)"

    /**
     * Cached after the first reflective lookup; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<ManagerMessageSaveRequest>? = null

    override fun fromJson(reader: JsonReader): ManagerMessageSaveRequest {
        reader.beginObject()

        var message: String? = null
        var msgDate: String? = null
        // Bits still set in the mask mark parameters that fall back to their default value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // message gets no mask bit because it has no default; an explicit null fails here,
                // and an absent key fails after the object is read.
                0 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)

                // Clearing bit 1 records that msg_date was given, even as an explicit null, which
                // then reaches the plain constructor as null.
                1 -> {
                    msgDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
            }
        }
        reader.endObject()
        // -3 has every bit set except bit 1, which happens only when msg_date was present;
        // {"message":"hi"} keeps the mask at -1 and takes the reflective path.
        if (mask == -3) {
            return ManagerMessageSaveRequest(
                message = message
                    ?: throw Util.missingProperty("message", "message", reader),
                msgDate = msgDate,
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: ManagerMessageSaveRequest::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Checked before newInstance, so a missing message fails with a named-property error
        // before the constructor is invoked.
        val messageOrThrow = message ?: throw Util.missingProperty("message", "message", reader)
        return localConstructor.newInstance(messageOrThrow, msgDate, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ManagerMessageSaveRequest?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("msg_date")
        nullableStringAdapter.toJson(writer, value_.msgDate)
        writer.endObject()
    }
}
