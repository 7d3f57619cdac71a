/*
 * Converts TbmStepRef to and from a JSON object with the keys step_id and step_no using Moshi.
 * fromJson reads the keys in any order, records in a bit mask which ones appeared, and then builds
 * the object. It uses the plain constructor when both keys appeared, and otherwise a cached
 * reflective constructor that fills in defaults. toJson writes both keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TbmStepRefJsonAdapter(

    moshi: Moshi,

    ) : JsonAdapter<TbmStepRef>() {

    /**
     * selectName returns an index in this order, so 0 is step_id and 1 is step_no; the when
     * branches and the mask bits depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("step_id", "step_no")


    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "stepId")


    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "stepNo")

    @Volatile
    private var constructorRef: Constructor<TbmStepRef>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TbmStepRef").append(')')
    }

    override fun fromJson(reader: JsonReader): TbmStepRef {
        var stepId: String? = null
        var stepNo: Int? = null

        // Starts with every bit set; reading step_id clears bit 0 and reading step_no clears bit
        // 1, so reading both gives 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {

                    stepId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {

                    stepNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only step_no is present, mask0 ends at 0xfffffffd, so the else branch passes
        // that mask and bit 0 tells the constructor to use the default for stepId.
        if (mask0 == 0xfffffffc.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return TbmStepRef(
                    stepId,
                    stepNo,
                    )
        } else {

            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<TbmStepRef> = constructorRef ?:
            TbmStepRef::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    stepId,
                    stepNo,
                    mask0,

                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TbmStepRef?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("step_id")

        nullableStringAdapter.toJson(writer, value_.stepId)
        writer.name("step_no")

        nullableIntAdapter.toJson(writer, value_.stepNo)
        writer.endObject()
    }
}
