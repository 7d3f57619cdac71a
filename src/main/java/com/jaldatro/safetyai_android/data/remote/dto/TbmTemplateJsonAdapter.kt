/*
 * Reads and writes TbmTemplate as a JSON object with the keys id and version, and both keys share
 * one nullable String adapter. fromJson clears one mask bit for each key it sees and uses the
 * plain constructor only when both appeared. Otherwise it passes the mask to a cached reflective
 * constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TbmTemplateJsonAdapter(

    moshi: Moshi,

    ) : JsonAdapter<TbmTemplate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "version")


    /**
     * One adapter instance serves both id and version, since both are String? with no qualifier
     * annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TbmTemplate>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TbmTemplate").append(')')
    }

    override fun fromJson(reader: JsonReader): TbmTemplate {
        var id: String? = null
        var version: String? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {

                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {

                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys gives 0xfffffffc; if only id is present, mask0 is 0xfffffffd and bit 1
        // makes version take its default.
        if (mask0 == 0xfffffffc.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return TbmTemplate(
                    id,
                    version,
                    )
        } else {

            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<TbmTemplate> = constructorRef ?:
            TbmTemplate::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The final null fills the marker parameter, and mask0 goes in as the primitive int
            // from the signature looked up above.
            return localConstructor.newInstance(
                    id,
                    version,
                    mask0,

                    null)
        }
    }

    /**
     * A null TbmTemplate throws NullPointerException, and for a non-null one both keys are
     * written, with a null field passed to the nullable adapter as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TbmTemplate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")

        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("version")

        nullableStringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
