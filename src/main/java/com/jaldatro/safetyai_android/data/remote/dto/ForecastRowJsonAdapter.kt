/*
 * Converts ForecastRow to and from JSON objects with Moshi, mapping the snake_case wire keys to
 * the data class fields. Writing emits all thirteen keys in a fixed order, using three shared
 * nullable adapters for Int, String and Float. Reading matches each key by index against options
 * and records in a bitmask which keys appeared. It then builds the row with the plain constructor
 * when every key was seen, or otherwise through a cached reflective defaults constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ForecastRow 용 JSON 어댑터.
 * wire 키 `grid_x` / `grid_y` / `forecast_issued_at` / `target_time` / `api_source` 는
 * 각각 `gridX` / `gridY` / `forecastIssuedAt` / `targetTime` / `apiSource` 에 대응한다.
 */

class ForecastRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForecastRow>() {
    /**
     * Index order here must match the when branches in fromJson: position 0 is grid_x and position
     * 12 is reh.
     */
    private val options: Options = Options.of("grid_x", "grid_y", "forecast_issued_at", "target_time", "api_source", "temp", "wsd", "pop", "rn1", "sky", "pty", "vec", "reh")

    /**
     * One adapter per value type serves every field of that type, so the field name passed last
     * only labels the adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "gridX")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "forecastIssuedAt")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "temp")

    /**
     * Reflective defaults constructor, looked up on first need and then reused; Volatile makes a
     * lookup done on one thread visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ForecastRow>? = null

    override fun toJson(writer: JsonWriter, value: ForecastRow?) {
        // A null row throws instead of writing JSON null, so callers that need null output must
        // wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grid_x")
        nullableIntAdapter.toJson(writer, value.gridX)
        writer.name("grid_y")
        nullableIntAdapter.toJson(writer, value.gridY)
        writer.name("forecast_issued_at")
        nullableStringAdapter.toJson(writer, value.forecastIssuedAt)
        writer.name("target_time")
        nullableStringAdapter.toJson(writer, value.targetTime)
        writer.name("api_source")
        nullableStringAdapter.toJson(writer, value.apiSource)
        writer.name("temp")
        nullableFloatAdapter.toJson(writer, value.temp)
        writer.name("wsd")
        nullableFloatAdapter.toJson(writer, value.wsd)
        writer.name("pop")
        nullableIntAdapter.toJson(writer, value.pop)
        writer.name("rn1")
        nullableFloatAdapter.toJson(writer, value.rn1)
        writer.name("sky")
        nullableIntAdapter.toJson(writer, value.sky)
        writer.name("pty")
        nullableIntAdapter.toJson(writer, value.pty)
        writer.name("vec")
        nullableIntAdapter.toJson(writer, value.vec)
        writer.name("reh")
        nullableIntAdapter.toJson(writer, value.reh)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ForecastRow {
        reader.beginObject()
        // 모든 필드가 nullable 이라 required 검증 없이 그대로 읽는다.
        var gridX: Int? = null
        var gridY: Int? = null
        var forecastIssuedAt: String? = null
        var targetTime: String? = null
        var apiSource: String? = null
        var temp: Float? = null
        var wsd: Float? = null
        var pop: Int? = null
        var rn1: Float? = null
        var sky: Int? = null
        var pty: Int? = null
        var vec: Int? = null
        var reh: Int? = null

        // 비트가 남아 있는 필드는 생성자 기본값을 쓴다.
        var mask0 = -1
        // Each key is read in input order; a key repeated in the input overwrites the earlier
        // value, and its bit is already cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch clears bit i for option i, e.g. 0xFFFFFFFE clears bit 0 for grid_x
                // and 0xFFFFEFFF clears bit 12 for reh, so a cleared bit means the key was
                // present, even with an explicit null value.
                0 -> { gridX = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFE.toInt() }
                1 -> { gridY = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFD.toInt() }
                2 -> { forecastIssuedAt = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFFB.toInt() }
                3 -> { targetTime = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFF7.toInt() }
                4 -> { apiSource = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFEF.toInt() }
                5 -> { temp = nullableFloatAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFDF.toInt() }
                6 -> { wsd = nullableFloatAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFBF.toInt() }
                7 -> { pop = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFF7F.toInt() }
                8 -> { rn1 = nullableFloatAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFEFF.toInt() }
                9 -> { sky = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFDFF.toInt() }
                10 -> { pty = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFBFF.toInt() }
                11 -> { vec = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFF7FF.toInt() }
                12 -> { reh = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFEFFF.toInt() }
                -1 -> {
                    // selectName returns -1 for a name not in options; the name and its whole
                    // value are skipped so unknown keys do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all 13 keys appeared, bits 0 to 12 are cleared and -1 becomes 0xFFFFE000, so every
        // value is explicit and the plain constructor suffices.
        if (mask0 == 0xFFFFE000.toInt()) {
            return ForecastRow(
                gridX = gridX,
                gridY = gridY,
                forecastIssuedAt = forecastIssuedAt,
                targetTime = targetTime,
                apiSource = apiSource,
                temp = temp,
                wsd = wsd,
                pop = pop,
                rn1 = rn1,
                sky = sky,
                pty = pty,
                vec = vec,
                reh = reh,
            )
        } else {
            // Otherwise some bits remain set, e.g. input with only grid_x and temp leaves the mask
            // at 0xFFFFFFDE; the signature is the 13 field types plus an Int mask and the defaults
            // marker.
            val localConstructor = constructorRef ?: ForecastRow::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Float::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Passing mask0 makes the constructor use each field's declared default where its bit
            // is still set; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                gridX,
                gridY,
                forecastIssuedAt,
                targetTime,
                apiSource,
                temp,
                wsd,
                pop,
                rn1,
                sky,
                pty,
                vec,
                reh,
                mask0,
                null
            )
        }
    }

    /**
     * Fixed label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ForecastRow)"
}
