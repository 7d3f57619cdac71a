/*
 * Converts WorkPlanTbmScenario to and from JSON through Moshi, passing each value to a nullable
 * String, Int or Boolean adapter. fromJson notes in a bit mask which of the seven keys appeared.
 * If all of them appeared, it calls the ordinary constructor. Otherwise it uses a cached
 * reflective default-argument constructor, so that absent fields take their declared defaults.
 * toJson writes all seven keys every time, null ones included. The only mutable state is the
 * constructor cache.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [WorkPlanTbmScenario] JsonAdapter.
 * 기본값이 쓰인 필드가 있으면 리플렉션으로 기본값 생성자를 호출한다.
 */
class WorkPlanTbmScenarioJsonAdapter(moshi: Moshi) : JsonAdapter<WorkPlanTbmScenario>() {
    /**
     * The key order here sets the indices that selectName returns, and those indices are the
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("family_id", "version_id", "version", "name", "status", "source", "pinned")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "familyId")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "version")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "pinned")
    /**
     * Volatile so that a constructor found by one thread is visible to the others; two first calls
     * running at once may both look it up, which is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<WorkPlanTbmScenario>? = null

    override fun fromJson(reader: JsonReader): WorkPlanTbmScenario? {
        reader.beginObject()
        var familyId: String? = null
        var versionId: String? = null
        var version: Int? = null
        var name: String? = null
        var status: String? = null
        var source: String? = null
        var pinned: Boolean? = null
        // Starts with all bits set; reading a key clears its bit (family_id bit 0 through pinned
        // bit 6), even when the JSON value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    familyId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    versionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    version = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    pinned = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 means the low seven bits are all cleared, so every key was present and no defaults
        // are needed.
        if (mask0 == -128) {
            return WorkPlanTbmScenario(familyId, versionId, version, name, status, source, pinned)
        }
        // The Kotlin default-argument constructor takes the seven values plus the mask and a
        // marker; each set bit makes its parameter use the default. Example: only "name" present
        // gives mask0 = -1 and not 8 = -9.
        val localConstructor = constructorRef ?: WorkPlanTbmScenario::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(familyId, versionId, version, name, status, source, pinned, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: WorkPlanTbmScenario?) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("family_id")
        nullableStringAdapter.toJson(writer, value_.familyId)
        writer.name("version_id")
        nullableStringAdapter.toJson(writer, value_.versionId)
        writer.name("version")
        nullableIntAdapter.toJson(writer, value_.version)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("pinned")
        nullableBooleanAdapter.toJson(writer, value_.pinned)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkPlanTbmScenario)"
}
