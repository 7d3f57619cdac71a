/*
 * Converts ChatMqttEnvelope to and from JSON with five optional keys, using one string adapter for
 * the four string fields and a nested adapter for the message object. While reading, mask0 records
 * which keys appeared. If every key was present, the primary constructor is called; otherwise the
 * reflective defaults constructor fills the missing ones, and it is cached in constructorRef after
 * the first lookup. Writing emits every key in a fixed order, and whether null values appear in
 * the output depends on the writer's null setting.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChatMqttEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMqttEnvelope>() {

    private val options: Options = Options.of("type", "message", "message_id", "body", "edited_at")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "type",
    )

    private val nullableChatMessageResponseAdapter: JsonAdapter<ChatMessageResponse?> = moshi.adapter(
        ChatMessageResponse::class.java,
        emptySet(),
        "message",
    )

    /**
     * Volatile so that a constructor found by one thread is seen by others; two threads racing
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMqttEnvelope>? = null

    override fun toJson(writer: JsonWriter, value: ChatMqttEnvelope?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("message")
        nullableChatMessageResponseAdapter.toJson(writer, value.message)

        writer.name("message_id")
        nullableStringAdapter.toJson(writer, value.messageId)

        writer.name("body")
        nullableStringAdapter.toJson(writer, value.body)

        writer.name("edited_at")
        nullableStringAdapter.toJson(writer, value.editedAt)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ChatMqttEnvelope {
        // Bit i (0 to 4, in options order) stays set until key i is read. An explicit null still
        // clears the bit, so that key counts as present.
        var mask0 = -1

        var type: String? = null
        var message: ChatMessageResponse? = null
        var messageId: String? = null
        var body: String? = null
        var editedAt: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    message = nullableChatMessageResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    body = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    editedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 is -1 with the low five bits cleared, meaning all five keys were seen. For
        // example, a payload with only "type" and "body" leaves 0xFFFFFFF6, so bits 1, 2 and 4
        // tell the defaults constructor to fill message, messageId and editedAt. Every default in
        // the data class is null, so both branches give the same values.
        return if (mask0 == 0xFFFFFFE0.toInt()) {
            ChatMqttEnvelope(
                type = type,
                message = message,
                messageId = messageId,
                body = body,
                editedAt = editedAt,
            )
        } else {
            // Defaults constructor marker may safely be null
            val localConstructor: Constructor<ChatMqttEnvelope> =
                constructorRef ?: ChatMqttEnvelope::class.java.getDeclaredConstructor(
                    String::class.java,
                    ChatMessageResponse::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                type,
                message,
                messageId,
                body,
                editedAt,
                mask0,
                null,
            )
        }
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(ChatMqttEnvelope)") }
}
