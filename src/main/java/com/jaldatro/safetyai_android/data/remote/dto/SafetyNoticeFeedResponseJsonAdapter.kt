/*
 * Converts SafetyNoticeFeedResponse to and from JSON through Moshi, and hands the notice list to a
 * list adapter obtained from the same Moshi instance. While reading, a bit mask records whether
 * items was seen. If it was, the primary constructor is called. If not, a reflective constructor
 * applies the default empty list, and that constructor is cached in constructorRef after its first
 * lookup.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor

class SafetyNoticeFeedResponseJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SafetyNoticeFeedResponse>() {
    /**
     * Looked up on first need and then reused. It is volatile so other threads see the stored
     * reference, though two threads may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SafetyNoticeFeedResponse>? = null

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("items")

    private val listOfSafetyNoticeAdapter: com.squareup.moshi.JsonAdapter<List<SafetyNotice>> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                SafetyNotice::class.java
            ),
            emptySet(),
            "items"
        )

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SafetyNoticeFeedResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("items")
        listOfSafetyNoticeAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SafetyNoticeFeedResponse {
        reader.beginObject()
        var items: List<SafetyNotice>? = null
        // All bits start set. Bit 0 is cleared once items has been read, so a final value of -2
        // means the key was present.
        var index = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listOfSafetyNoticeAdapter.fromJson(reader)
                    if (items == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "items",
                            "items",
                            reader
                        )
                    }
                    index = index and -2
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values. A repeated items key
                    // overwrites the earlier one.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (index == -2) {
            // The cast holds because bit 0 is cleared only after the null check on items.
            return SafetyNoticeFeedResponse(items as List<SafetyNotice>)
        }
        // A property was absent: the synthetic default constructor fills in its default value.
        val localConstructor: Constructor<SafetyNoticeFeedResponse> = this.constructorRef
            ?: SafetyNoticeFeedResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: reading {} leaves index at -1, so items is passed as null with bit 0 set, and
        // the constructor substitutes emptyList(). The trailing null fills the marker parameter.
        return localConstructor.newInstance(items, index, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(SafetyNoticeFeedResponse)"
}
