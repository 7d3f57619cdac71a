/*
 * Converts between TbmPpeCheckItem and a JSON object with keys user_id, photos and
 * manager_decision. The string fields go through one shared nullable string adapter. The photos
 * field is passed to whatever adapter Moshi returns for PpePhotoUrls, so the nested parsing rules
 * live there. fromJson records the keys it has seen in a three-bit mask and builds through the
 * primary constructor only when all three appeared, and through a lazily cached defaults
 * constructor otherwise. toJson writes the keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmPpeCheckItemJsonAdapter(moshi: Moshi) : JsonAdapter<TbmPpeCheckItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "photos", "manager_decision")
    /**
     * Serves both userId and managerDecision, since both are nullable strings.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "userId")
    private val nullablePpePhotoUrlsAdapter =
        moshi.adapter<PpePhotoUrls?>(PpePhotoUrls::class.java, emptySet(), "photos")

    @Volatile
    private var constructorRef: Constructor<TbmPpeCheckItem>? = null

    override fun fromJson(reader: JsonReader): TbmPpeCheckItem {
        var userId: String? = null
        var photos: PpePhotoUrls? = null
        var managerDecision: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for photos still clears bit 1, so that key counts as
                    // present.
                    photos = nullablePpePhotoUrlsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    managerDecision = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 requires all three bits cleared; {"user_id":"u","photos":null} gives -1 & ~1 & ~2 =
        // -4.
        if (mask == -8) {
            return TbmPpeCheckItem(userId = userId, photos = photos, managerDecision = managerDecision)
        }
        // Some properties were missing: go through the defaults constructor so Kotlin defaults apply.
        val localConstructor = constructorRef ?: TbmPpeCheckItem::class.java.getDeclaredConstructor(
            String::class.java,
            PpePhotoUrls::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // For mask -4 only bit 2 is set, so managerDecision takes its null default while userId
        // and photos keep the parsed values.
        return localConstructor.newInstance(userId, photos, managerDecision, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmPpeCheckItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("photos")
        nullablePpePhotoUrlsAdapter.toJson(writer, value.photos)
        writer.name("manager_decision")
        nullableStringAdapter.toJson(writer, value.managerDecision)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmPpeCheckItem)"
}
