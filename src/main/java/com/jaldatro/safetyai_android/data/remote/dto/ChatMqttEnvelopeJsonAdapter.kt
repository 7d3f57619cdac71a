package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import pd.JsonAdapter
import pd.JsonReader
import pd.JsonWriter
import pd.Moshi
import pd.Options
import qd.Util
import u4.Strings

class ChatMqttEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMqttEnvelope>() {

    /**
     * The match index follows this order: type is 0 and edited_at is 4. The when branches in
     * fromJson must stay aligned with it.
     */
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

    @Volatile
    private var constructorRef: Constructor<ChatMqttEnvelope>? = null

    override fun toJson(writer: JsonWriter, value: ChatMqttEnvelope?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.e()

        writer.x("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.x("message")
        nullableChatMessageResponseAdapter.toJson(writer, value.message)

        writer.x("message_id")
        nullableStringAdapter.toJson(writer, value.messageId)

        writer.x("body")
        nullableStringAdapter.toJson(writer, value.body)

        writer.x("edited_at")
        nullableStringAdapter.toJson(writer, value.editedAt)

        writer.o()
    }

    override fun fromJson(reader: JsonReader): ChatMqttEnvelope {
        // Bits 0 to 4 stand for type, message, message_id, body and edited_at. A bit is cleared
        // once its key is read, even if the value is null.
        var mask0 = -1

        var type: String? = null
        var message: ChatMessageResponse? = null
        var messageId: String? = null
        var body: String? = null
        var editedAt: String? = null

        reader.e()

        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }

                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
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
        reader.n()

        // 0xFFFFFFE0 has all five low bits cleared. This means every key was present and no
        // default is needed.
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
                    Util.c,
                ).also {
                    // Two first calls running at the same time may each look up the constructor.
                    // Both store an equal result.
                    constructorRef = it
                }
            // Set bits select which parameters take their defaults. If only type and body arrive,
            // the mask is 0xFFFFFFF6, so message, messageId and editedAt fall back to null.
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

    /**
     * 38 is the exact length of the string.
     */
    override fun toString(): String = Strings.withCapacity(38, "GeneratedJsonAdapter(ChatMqttEnvelope)")
}
