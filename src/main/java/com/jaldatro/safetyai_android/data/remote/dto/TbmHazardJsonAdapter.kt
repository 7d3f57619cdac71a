/*
 * Converts TbmHazard to and from a JSON object whose fourteen keys map one to one onto its
 * properties. Ten string properties go through one shared nullable String adapter, and likelihood,
 * severity and score go through a nullable Int adapter. Reading collects values into locals plus a
 * bitmask of the keys seen. When every key appeared it calls the regular constructor; otherwise it
 * calls a reflective defaults constructor cached in constructorRef. Writing emits all fourteen
 * keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class TbmHazardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmHazard>() {
    /**
     * The position of each name is the index selectName returns in fromJson, from 0 for "id" to 13
     * for "regulation". The when branches and their mask bits use the same numbering, so inserting
     * a name means renumbering both.
     */
    private val options: Options = Options.of("id", "type", "hazard_type", "situation",
        "description", "level", "risk_level", "prevention", "countermeasure", "tts_text", "likelihood", "severity",
        "score", "regulation")

    /**
     * One instance serves all ten string properties; the trailing "id" is only the property name
     * passed to Moshi and does not tie the adapter to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looks up the boxed Integer so a JSON null reads as null instead of failing; likelihood,
     * severity and score all share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "likelihood")

    /**
     * Holds the reflective constructor after its first lookup. Volatile makes a value stored by
     * one thread visible to others, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TbmHazard>? = null

    override fun fromJson(reader: JsonReader): TbmHazard {
        // Each field clears its bit once read; set bits are left to the constructor's defaults.
        var mask0 = -1
        // Locals start null, but an absent key also leaves its mask bit set, so the constructor's
        // default is used rather than this null.
        var id: String? = null
        var type: String? = null
        var hazardType: String? = null
        var situation: String? = null
        var description: String? = null
        var level: String? = null
        var riskLevel: String? = null
        var prevention: String? = null
        var countermeasure: String? = null
        var ttsText: String? = null
        var likelihood: Int? = null
        var severity: Int? = null
        var score: Int? = null
        var regulation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Known keys yield their option index and any other key yields -1; a key repeated in
            // the object overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so an explicit null is
                    // passed through instead of the property's default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    hazardType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    situation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    riskLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    prevention = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    countermeasure = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    ttsText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    likelihood = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    severity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    regulation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the loop stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low 14 bits cleared, meaning all fourteen keys were read. For
        // example, {"id":"a"} alone leaves mask0 = -2 and falls through to the reflective path.
        if (mask0 == -16384) {
            return TbmHazard(
                id = id,
                type = type,
                hazardType = hazardType,
                situation = situation,
                description = description,
                level = level,
                riskLevel = riskLevel,
                prevention = prevention,
                countermeasure = countermeasure,
                ttsText = ttsText,
                likelihood = likelihood,
                severity = severity,
                score = score,
                regulation = regulation,
            )
        }
        // Some fields were absent: the synthetic defaults constructor fills them in.
        val localConstructor: Constructor<TbmHazard> = this.constructorRef
            ?: TbmHazard::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Integer::class.java, Integer::class.java,
                Integer::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The int argument is the mask of missing properties, and the trailing null fills the
        // marker parameter. For example, if only score is missing, mask0 = -16384 or 0x1000 =
        // -12288, so only score takes its default.
        return localConstructor.newInstance(
            id,
            type,
            hazardType,
            situation,
            description,
            level,
            riskLevel,
            prevention,
            countermeasure,
            ttsText,
            likelihood,
            severity,
            score,
            regulation,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TbmHazard?) {
        // A null object is not written as JSON null here; it raises NullPointerException.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a key appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("hazard_type")
        nullableStringAdapter.toJson(writer, value.hazardType)
        writer.name("situation")
        nullableStringAdapter.toJson(writer, value.situation)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value.level)
        writer.name("risk_level")
        nullableStringAdapter.toJson(writer, value.riskLevel)
        writer.name("prevention")
        nullableStringAdapter.toJson(writer, value.prevention)
        writer.name("countermeasure")
        nullableStringAdapter.toJson(writer, value.countermeasure)
        writer.name("tts_text")
        nullableStringAdapter.toJson(writer, value.ttsText)
        writer.name("likelihood")
        nullableIntAdapter.toJson(writer, value.likelihood)
        writer.name("severity")
        nullableIntAdapter.toJson(writer, value.severity)
        writer.name("score")
        nullableIntAdapter.toJson(writer, value.score)
        writer.name("regulation")
        nullableStringAdapter.toJson(writer, value.regulation)
        writer.endObject()
    }

    /**
     * Capacity 31 equals the length of the label.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(TbmHazard)") }
}
