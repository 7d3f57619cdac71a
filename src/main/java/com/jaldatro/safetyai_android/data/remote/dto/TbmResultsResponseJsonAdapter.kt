/*
 * Converts TbmResultsResponse to and from JSON with Moshi, mapping the keys attendance, ppe_check
 * and checklist onto three nullable lists. Reading walks the object once and hands each known
 * key's value to its list adapter. A bitmask records which keys appeared. Writing emits all three
 * keys in a fixed order. When any key is absent, the object is built through a constructor found
 * by reflection, and that constructor is cached after first use.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmResultsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmResultsResponse>() {
    /**
     * Key order sets the index that selectName returns, so it must stay in step with the branches
     * of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendance", "ppe_check", "checklist")

    private val nullableListOfTbmAttendanceItemAdapter: JsonAdapter<List<TbmAttendanceItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TbmAttendanceItem::class.java),
            emptySet(), "attendance")

    private val nullableListOfTbmPpeCheckItemAdapter: JsonAdapter<List<TbmPpeCheckItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TbmPpeCheckItem::class.java),
            emptySet(), "ppeCheck")

    private val nullableListOfTbmResultChecklistItemAdapter: JsonAdapter<List<TbmResultChecklistItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TbmResultChecklistItem::class.java),
            emptySet(), "checklist")

    /**
     * Caches the constructor found by reflection. Concurrent first calls may each look it up, and
     * whichever stores last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TbmResultsResponse>? = null

    override fun fromJson(reader: JsonReader): TbmResultsResponse {
        var attendance: List<TbmAttendanceItem>? = null
        var ppeCheck: List<TbmPpeCheckItem>? = null
        var checklist: List<TbmResultChecklistItem>? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the JSON overwrites the earlier value; its bit is already cleared.
            when (reader.selectName(this.options)) {
                0 -> {
                    attendance = this.nullableListOfTbmAttendanceItemAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ppeCheck = this.nullableListOfTbmPpeCheckItemAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    checklist = this.nullableListOfTbmResultChecklistItemAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys make selectName return -1, and they are skipped together with
                    // their value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 are all cleared, so every key was present. With only attendance
        // and checklist, mask is -1 and ~1 and ~4 = -6, and the bit 2 still set tells the
        // constructor to apply ppeCheck's default.
        if (mask == -8) {
            return TbmResultsResponse(
                attendance = attendance,
                ppeCheck = ppeCheck,
                checklist = checklist,
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<TbmResultsResponse> = this.constructorRef
            ?: TbmResultsResponse::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that sets the defaults constructor apart
        // from the primary one.
        return localConstructor.newInstance(attendance, ppeCheck, checklist, mask, null)
    }

    /**
     * Every key is written even when its list is null; the writer's serializeNulls setting decides
     * whether such a pair appears.
     */
    override fun toJson(writer: JsonWriter, value_: TbmResultsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendance")
        this.nullableListOfTbmAttendanceItemAdapter.toJson(writer, value_.attendance)
        writer.name("ppe_check")
        this.nullableListOfTbmPpeCheckItemAdapter.toJson(writer, value_.ppeCheck)
        writer.name("checklist")
        this.nullableListOfTbmResultChecklistItemAdapter.toJson(writer, value_.checklist)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the length of the built string.
     */
    override fun toString(): String = buildString(40) { 
        append("GeneratedJsonAdapter(").append("TbmResultsResponse").append(')') 
    }
}
