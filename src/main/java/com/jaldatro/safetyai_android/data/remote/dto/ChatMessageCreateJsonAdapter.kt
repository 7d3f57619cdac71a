/*
 * Converts between ChatMessageCreate and the JSON keys client_msg_id, type, body, media and
 * reply_to_id, with media handled by a Moshi adapter for List<ChatMediaCreate>. fromJson collects
 * values by selectName index and clears a mask bit for each optional key it sees. If all three
 * optional keys appeared, the primary constructor is used. Otherwise a cached, reflectively found
 * default-arguments constructor receives the mask so missing keys take their defaults. toJson
 * emits all five keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageCreateJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessageCreate>() {
    /**
     * Index order must match the when branches and mask bits in fromJson: body is bit 2, media bit
     * 3, reply_to_id bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "client_msg_id",
        "type",
        "body",
        "media",
        "reply_to_id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientMsgId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "body")
    /**
     * The element type ChatMediaCreate comes from this parameterized List type, so Moshi supplies
     * an adapter for each media entry.
     */
    private val nullableListOfChatMediaCreateAdapter: JsonAdapter<List<ChatMediaCreate>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChatMediaCreate::class.java), emptySet(), "media")

    @Volatile
    private var constructorRef: Constructor<ChatMessageCreate>? = null

    override fun fromJson(reader: JsonReader): ChatMessageCreate {
        var clientMsgId: String? = null
        var type: String? = null
        var body: String? = null
        var media: List<ChatMediaCreate>? = null
        var replyToId: String? = null

        // Each property with a default clears its bit once read; the constructor uses the rest.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required: a JSON null fails here, and absence fails when the object is built.
                0 -> clientMsgId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientMsgId", "client_msg_id", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    media = nullableListOfChatMediaCreateAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    replyToId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 4, 8 and 16 cleared is -29; a payload without reply_to_id leaves the mask
        // at -13 and goes to the reflective path.
        if (mask == -29) {
            return ChatMessageCreate(
                clientMsgId = clientMsgId ?: throw Util.missingProperty("clientMsgId", "client_msg_id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                body = body,
                media = media,
                replyToId = replyToId,
            )
        }

        // The last two parameter types are the int mask and the default-constructor marker
        // required by Kotlin's synthetic constructor.
        val ctor = constructorRef ?: ChatMessageCreate::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }

        // The mask tells the constructor which of body, media and replyToId to default; null fills
        // the marker argument.
        return ctor.newInstance(
            clientMsgId ?: throw Util.missingProperty("clientMsgId", "client_msg_id", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            body,
            media,
            replyToId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatMessageCreate?) {
        // Null input is refused; use nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_msg_id")
        stringAdapter.toJson(writer, value_.clientMsgId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("media")
        nullableListOfChatMediaCreateAdapter.toJson(writer, value_.media)
        writer.name("reply_to_id")
        nullableStringAdapter.toJson(writer, value_.replyToId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMessageCreate)"
}
