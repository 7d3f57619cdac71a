/*
 * Converts a ChatMessagesPage to and from a JSON object with one "messages" array, handing each
 * element to the ChatMessageResponse adapter that Moshi supplies. Reading builds the page directly
 * when the key is present; otherwise it uses Kotlin's defaults constructor, found by reflection
 * and cached in constructorRef.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChatMessagesPageJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMessagesPage>() {

    private val options: Options = Options.of("messages")

    private val listOfChatMessageResponseAdapter: JsonAdapter<List<ChatMessageResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ChatMessageResponse::class.java
            ),
            emptySet(),
            "messages"
        )

    @Volatile
    private var constructorRef: Constructor<ChatMessagesPage>? = null

    override fun toJson(writer: JsonWriter, value: ChatMessagesPage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("messages")
        listOfChatMessageResponseAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ChatMessagesPage {
        var messages: List<ChatMessageResponse>? = null
        // All bits start set. Bit 0 is cleared once "messages" is read, so if it is still -1 at
        // the end, the key never appeared and the parameter must take its default.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected rather than treated as absent, and a
                    // repeated key keeps the last list.
                    messages = listOfChatMessageResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messages", "messages", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()

        // When only bit 0 is cleared, the value was supplied and the plain constructor is used;
        // the cast holds because a null would already have thrown.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            ChatMessagesPage(messages as List<ChatMessageResponse>)
        } else {
            val localConstructor: Constructor<ChatMessagesPage> =
                constructorRef ?: ChatMessagesPage::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // Passes mask0 with bit 0 set, which tells the synthetic constructor to use the
            // declared default for messages; the trailing null fills the marker slot.
            localConstructor.newInstance(messages, mask0, null)
        }
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(ChatMessagesPage)") }
}
