/*
 * Converts SosAlertLocation to and from a JSON object with lat and lng keys, using one nullable
 * Double adapter for both. A bit mask tracks which keys appeared, so missing ones fall back to
 * their defaults.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SosAlertLocationJsonAdapter(moshi: Moshi) : JsonAdapter<SosAlertLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lat")

    @Volatile
    private var constructorCache: Constructor<SosAlertLocation>? = null

    override fun fromJson(reader: JsonReader): SosAlertLocation {
        reader.beginObject()
        // Bit 0 tracks lat and bit 1 tracks lng; a bit still set means that key was absent.
        var mask = -1
        var lat: Double? = null
        var lng: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { lat = doubleAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { lng = doubleAdapter.fromJson(reader); mask = mask and 2.inv() }
            }
        }
        reader.endObject()

        // With both keys the mask is -4; with only lat it is -2, so bit 1 tells the
        // default-argument constructor to fill lng with null.
        if (mask == -4) return SosAlertLocation(lat, lng)
        // The constructor is resolved once and cached; the trailing null passed to it fills the
        // marker parameter.
        val ctor = constructorCache ?: SosAlertLocation::class.java.getDeclaredConstructor(
            Double::class.javaObjectType, Double::class.javaObjectType,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorCache = it }
        return ctor.newInstance(lat, lng, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SosAlertLocation?) {
        // Null cannot be written directly; callers wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("lat"); doubleAdapter.toJson(writer, value.lat)
        writer.name("lng"); doubleAdapter.toJson(writer, value.lng)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("SosAlertLocation").append(')') }
}
