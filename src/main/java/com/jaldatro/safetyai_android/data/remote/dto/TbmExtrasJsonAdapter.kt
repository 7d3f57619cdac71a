/*
 * Converts TbmExtras to and from JSON and hands each of its three list properties to a list
 * adapter that moshi supplies for the element type. fromJson records in a bit mask which keys it
 * saw. With all three present it calls the constructor directly; otherwise it calls the cached
 * defaults constructor, so absent lists become null. toJson always writes the three keys in a
 * fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmExtrasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmExtras>() {
    /**
     * The same lazy, volatile cache of the defaults constructor, filled on the first object that
     * is missing a key.
     */
    @Volatile
    private var constructorRef: Constructor<TbmExtras>? = null

    /**
     * The when branches 0 to 2 in fromJson rely on this index order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "photos",
        "criteria",
        "equipment",
    )
    /**
     * Builds the parameterized List<TbmExtraPhoto> type, so moshi returns an adapter that reads a
     * JSON array and converts each element with the adapter for TbmExtraPhoto.
     */
    private val nullableListOfTbmExtraPhotoAdapter: JsonAdapter<List<TbmExtraPhoto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TbmExtraPhoto::class.java,
            ),
            emptySet(),
            "photos",
        )
    private val nullableListOfTbmExtraCriteriaAdapter: JsonAdapter<List<TbmExtraCriteria>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TbmExtraCriteria::class.java,
            ),
            emptySet(),
            "criteria",
        )
    private val nullableListOfTbmExtraEquipmentAdapter: JsonAdapter<List<TbmExtraEquipment>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TbmExtraEquipment::class.java,
            ),
            emptySet(),
            "equipment",
        )

    override fun fromJson(reader: JsonReader): TbmExtras {
        var photos: List<TbmExtraPhoto>? = null
        var criteria: List<TbmExtraCriteria>? = null
        var equipment: List<TbmExtraEquipment>? = null
        // Bits 0, 1 and 2 stand for photos, criteria and equipment; each bit is cleared when its
        // key is read, even if the value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    photos = nullableListOfTbmExtraPhotoAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    criteria = nullableListOfTbmExtraCriteriaAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    equipment = nullableListOfTbmExtraEquipmentAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the entire value, however deeply nested, so extra fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were present.
        if (mask == -8) {
            // Three cleared bits: -1 and not 0x7 gives -8.
            return TbmExtras(
                photos = photos,
                criteria = criteria,
                equipment = equipment,
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor.
        val localConstructor: Constructor<TbmExtras> = this.constructorRef
            ?: TbmExtras::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: a body with only "photos" leaves the mask at -1 and not 0x1 = -2, so criteria
        // and equipment take their null defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            photos,
            criteria,
            equipment,
            mask,
            null,
        )
    }

    /**
     * As in the photo adapter, whether null lists appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TbmExtras?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos")
        nullableListOfTbmExtraPhotoAdapter.toJson(writer, value_.photos)
        writer.name("criteria")
        nullableListOfTbmExtraCriteriaAdapter.toJson(writer, value_.criteria)
        writer.name("equipment")
        nullableListOfTbmExtraEquipmentAdapter.toJson(writer, value_.equipment)
        writer.endObject()
    }

    /**
     * The capacity of 31 is the exact length of the returned text.
     */
    override fun toString(): kotlin.String = buildString(31) { append("GeneratedJsonAdapter(TbmExtras)") }
}
