/*
 * Converts the AssignedCameras wrapper to and from a JSON object with a single cameras key,
 * handing each list item to the AssignedCamera adapter resolved through Moshi. fromJson notes
 * whether that key was seen and then picks the direct constructor or the cached reflective one.
 * toJson always writes the cameras key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// data class 의 불변 프로퍼티를 생성자로 채우는 @JsonClass(generateAdapter) 어댑터.

@Suppress("DEPRECATION", "unused", "RedundantExplicitType", "LocalVariableName")
class AssignedCamerasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssignedCameras>()
{

    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("cameras"))

    /**
     * The parameterized List<AssignedCamera> type lets Moshi resolve the element adapter. A JSON
     * null gives a null list, and any item lacking camera_id makes the whole read fail.
     */
    private val nullableListOfAssignedCameraAdapter = moshi.adapter<List<AssignedCamera>?>(Types.newParameterizedType(List::class.java, AssignedCamera::class.java), emptySet(), "cameras")

    @Volatile
    private var constructorRef: Constructor<AssignedCameras>? = null

    override fun fromJson(reader: JsonReader): AssignedCameras {
        var cameras0: List<AssignedCamera>? = null
        // With only one defaulted field, just bit 0 matters: -1 means cameras was absent, and
        // 0xfffffffe means it was seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cameras0 = nullableListOfAssignedCameraAdapter.fromJson(reader)
                    // Assigning the final value directly has the same effect as clearing bit 0,
                    // including when the value is null or the key repeats.
                    mask0 = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, the body {} keeps the mask at -1, so the reflective constructor runs and
        // cameras takes its default of null.
        return if (mask0 == 0xfffffffe.toInt()) {
            AssignedCameras(
                cameras = cameras0
            )
        } else {
            // 기본값 비트마스크를 받는 합성 생성자를 리플렉션으로 호출한다.
            val localConstructor: Constructor<AssignedCameras> = this.constructorRef ?:
                AssignedCameras::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing null fills the constructor's marker parameter after the mask.
            localConstructor.newInstance(
                cameras0,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AssignedCameras?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameras")
        nullableListOfAssignedCameraAdapter.toJson(writer, value.cameras)
        writer.endObject()
    }

    /**
     * Capacity 37 fits the 15-character class name plus 22 characters of prefix and parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AssignedCameras").append(')')
    }

}
