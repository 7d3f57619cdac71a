/*
 * Converts ManagerMessageAcksDto to and from JSON with Moshi, mapping snake_case keys such as
 * msg_date and pending_names onto the Kotlin properties. Delegate adapters for strings, ints and
 * the three list types are taken from the Moshi instance once, at construction, and both
 * directions reuse them. Reading records in a bitmask which of the ten keys appeared. When all ten
 * appeared, the data class constructor is called directly. Otherwise a defaults-aware constructor
 * is found by reflection, cached, and told which properties to fill with their declared defaults.
 * Writing passes every property to its adapter in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessageAcksDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ManagerMessageAcksDto>() {
    /**
     * The position of each key in this list is the index selectName returns, so the when branches
     * 0–9 and the mask bits must keep this order; a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg_date", "message",
        "message_hash", "author_name", "updated_at", "total", "acked", "people",
        "pending_names", "previous")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msgDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "total")

    private val listOfManagerMessageAckPersonAdapter:
            JsonAdapter<List<ManagerMessageAckPerson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ManagerMessageAckPerson::class.java), emptySet(), "people")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "pendingNames")

    private val listOfManagerMessagePreviousRevisionAdapter:
            JsonAdapter<List<ManagerMessagePreviousRevision>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ManagerMessagePreviousRevision::class.java), emptySet(), "previous")

    @Volatile
    private var constructorRef: Constructor<ManagerMessageAcksDto>? = null

    override fun fromJson(reader: JsonReader): ManagerMessageAcksDto {
        var msgDate: String? = null
        var message: String? = null
        var messageHash: String? = null
        var authorName: String? = null
        var updatedAt: String? = null
        // The 0 and null starting values are only placeholders: when a key is absent its mask bit
        // stays set and the constructor substitutes the declared default instead.
        var total: Int? = 0
        var acked: Int? = 0
        var people: List<ManagerMessageAckPerson>? = null
        var pendingNames: List<String>? = null
        var previous: List<ManagerMessagePreviousRevision>? = null
        reader.beginObject()
        // All 32 bits start set, and reading key i clears bit i, so any set bit left in the low
        // ten marks a property to default. Example: JSON with only message and total clears bits 1
        // and 5, leaving 0xffffffdd.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msgDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    messageHash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    authorName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit null for total or acked throws rather than defaulting to 0,
                    // unlike the string keys, whose null is stored as is.
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    acked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acked",
                            "acked", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    // Lists follow the same rule: a missing key gets an empty list, but a null
                    // value that is present is an error naming the JSON key.
                    people =
                        listOfManagerMessageAckPersonAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("people", "people", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    pendingNames =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "pendingNames", "pending_names", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    previous =
                        listOfManagerMessagePreviousRevisionAdapter.fromJson(reader) ?:
                                throw Util.unexpectedNull("previous", "previous", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Dropping the name and then the whole value, nested structures included, lets
                    // extra keys pass without failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is the starting value with bits 0–9 cleared, meaning all ten keys were
        // present, so every local holds a parsed non-null value and the casts and !! cannot fail.
        if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set
            return ManagerMessageAcksDto(
                msgDate = msgDate,
                message = message,
                messageHash = messageHash,
                authorName = authorName,
                updatedAt = updatedAt,
                total = total!!,
                acked = acked!!,
                people = people as List<ManagerMessageAckPerson>,
                pendingNames = pendingNames as List<String>,
                previous = previous as List<ManagerMessagePreviousRevision>
            )
        }
        // Reflection instantiation
        val localConstructor: Constructor<ManagerMessageAcksDto> =
            this.constructorRef ?: ManagerMessageAcksDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The cached reference is stored only after a successful lookup, so a failed
                // lookup is retried on the next partial object.
                this.constructorRef = it
            }
        // The eleventh argument is the mask, which the defaults constructor reads to pick defaults
        // for set bits; the trailing null fills the marker parameter that only distinguishes this
        // signature.
        return localConstructor.newInstance(
            msgDate,
            message,
            messageHash,
            authorName,
            updatedAt,
            total,
            acked,
            people,
            pendingNames,
            previous,
            mask,
            /*DefaultConstructorMarker*/null
        )
    }

    /**
     * A null value throws, so callers that may hold null must wrap the adapter with nullSafe.
     * Nullable strings go to their adapter even when null, while the int and list adapters receive
     * values the data class already keeps non-null.
     */
    override fun toJson(writer: JsonWriter, value_: ManagerMessageAcksDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg_date")
        nullableStringAdapter.toJson(writer, value_.msgDate)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("message_hash")
        nullableStringAdapter.toJson(writer, value_.messageHash)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value_.authorName)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("acked")
        intAdapter.toJson(writer, value_.acked)
        writer.name("people")
        listOfManagerMessageAckPersonAdapter.toJson(writer, value_.people)
        writer.name("pending_names")
        listOfStringAdapter.toJson(writer, value_.pendingNames)
        writer.name("previous")
        listOfManagerMessagePreviousRevisionAdapter.toJson(writer, value_.previous)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length of the text built: 21 characters for the prefix, 21 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ManagerMessageAcksDto").append(')') }
}
