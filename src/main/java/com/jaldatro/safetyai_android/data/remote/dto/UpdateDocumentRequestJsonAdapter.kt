/*
 * Maps UpdateDocumentRequest to and from JSON with the keys title, form_data, work_types and
 * visible_to_device, each handled by its own nullable adapter. toJson passes all four names and
 * values to the writer in a fixed order, nulls included. fromJson clears bit i of mask0 for key i.
 * It builds the object directly when all four keys were read, and otherwise passes the mask to a
 * reflective defaults constructor cached in constructorRef. Because every field defaults to null,
 * a key sent as JSON null and a key left out produce the same field value.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateDocumentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateDocumentRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "form_data", "work_types", "visible_to_device")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Built for the parameterized type Map<String, Any>, so form_data values can be of any JSON
     * kind, including nested objects and arrays.
     */
    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter<Map<String, Any?>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            ),
            emptySet(),
            "formData",
        )

    /**
     * Built for List<String>, so work_types must be an array of strings to decode.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "workTypes",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "visibleToDevice")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateDocumentRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UpdateDocumentRequest").append(')')
    }

    override fun toJson(writer: JsonWriter, value: UpdateDocumentRequest?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("form_data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value.formData)
        writer.name("work_types")
        nullableListOfStringAdapter.toJson(writer, value.workTypes)
        writer.name("visible_to_device")
        nullableBooleanAdapter.toJson(writer, value.visibleToDevice)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): UpdateDocumentRequest {
        var title: String? = null
        var formData: Map<String, Any?>? = null
        var workTypes: List<String>? = null
        var visibleToDevice: Boolean? = null
        // Starts with all bits set. A body holding only title ends at 0xFFFFFFFE and takes the
        // reflective path, where the other three fields get their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    formData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    workTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    visibleToDevice = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped, the name and the value together, so that the
                    // reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means bits 0 to 3 were all cleared, so every key was present; a duplicate key
        // only overwrites the earlier value.
        return if (mask0 == 0xFFFFFFF0.toInt()) {
            UpdateDocumentRequest(
                title = title,
                formData = formData,
                workTypes = workTypes,
                visibleToDevice = visibleToDevice,
            )
        } else {
            // The lookup uses the erased Map and List classes and a boxed Boolean to match the
            // nullable parameters, then a primitive int for the mask and the marker type.
            val localConstructor: Constructor<UpdateDocumentRequest> =
                this.constructorRef
                    ?: UpdateDocumentRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        Map::class.java,
                        List::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker slot; only the mask decides which parameters take
            // their defaults.
            localConstructor.newInstance(
                title,
                formData,
                workTypes,
                visibleToDevice,
                mask0,
                null,
            )
        }
    }
}
