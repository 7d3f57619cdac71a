/*
 * Reads and writes TbmEvidenceSummary as a JSON object for Moshi. The constructor fetches one
 * nullable adapter per property. fromJson dispatches each key by its index in options to the
 * matching adapter and clears that property's bit in a mask. After the object ends, a mask with
 * all four low bits cleared selects the plain constructor. Otherwise the default-argument
 * constructor, looked up once by reflection and cached in constructorRef, receives the values plus
 * the mask. toJson writes the four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TbmEvidenceSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<TbmEvidenceSummary>() {

    /**
     * The order of these names fixes the indexes that selectName returns, so cases 0 to 3 and
     * their mask bits must stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("A_tts_played", "B_ppe",
        "C_checklist", "D_attendance")

    /**
     * List<String> needs a parameterized Type because a plain class token would lose the element
     * type; the last argument names the property for error messages.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "aTtsPlayed")

    private val nullablePpeSummaryAdapter: JsonAdapter<PpeSummary?> =
        moshi.adapter(PpeSummary::class.java, emptySet(), "bPpe")

    private val nullableChecklistSummaryAdapter: JsonAdapter<ChecklistSummary?> =
        moshi.adapter(ChecklistSummary::class.java, emptySet(), "cChecklist")

    private val nullableAttendanceSummaryAdapter: JsonAdapter<AttendanceSummary?> =
        moshi.adapter(AttendanceSummary::class.java, emptySet(), "dAttendance")

    @Volatile
    private var constructorRef: Constructor<TbmEvidenceSummary>? = null

    override fun fromJson(reader: JsonReader): TbmEvidenceSummary {
        var aTtsPlayed: List<String>? = null
        var bPpe: PpeSummary? = null
        var cChecklist: ChecklistSummary? = null
        var dAttendance: AttendanceSummary? = null
        // One bit per property; a set bit means the property was absent and takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // ATtsPlayed
                    aTtsPlayed = nullableListOfStringAdapter.fromJson(reader)
                    // Each case clears its own bit: bit 0 for A_tts_played, 1 for B_ppe, 2 for
                    // C_checklist and 3 for D_attendance. A repeated key clears the same bit
                    // again, and its later value replaces the earlier one.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // BPpe
                    bPpe = nullablePpeSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // CChecklist
                    cChecklist = nullableChecklistSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // DAttendance
                    dAttendance = nullableAttendanceSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits were cleared. For example, {"B_ppe":{}} clears only bit
        // 1, which gives 0xfffffffd, so the reflective path runs.
        if (mask0 == 0xfffffff0.toInt()) {
            return TbmEvidenceSummary(
                aTtsPlayed = aTtsPlayed,
                bPpe = bPpe,
                cChecklist = cChecklist,
                dAttendance = dAttendance,
            )
        } else {
            // Some properties were absent: use the synthetic default-argument constructor.
            val localConstructor: Constructor<TbmEvidenceSummary> = this.constructorRef
                ?: TbmEvidenceSummary::class.java.getDeclaredConstructor(List::class.java, PpeSummary::class.java,
                    ChecklistSummary::class.java, AttendanceSummary::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and the set mask
            // bits make the constructor use null for each missing property.
            return localConstructor.newInstance(aTtsPlayed, bPpe, cChecklist, dAttendance, mask0, null)
        }
    }

    /**
     * A null summary throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TbmEvidenceSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in the same order as options, with null values passed straight to
        // the delegate adapters.
        writer.beginObject()
        writer.name("A_tts_played")
        nullableListOfStringAdapter.toJson(writer, value.aTtsPlayed)
        writer.name("B_ppe")
        nullablePpeSummaryAdapter.toJson(writer, value.bPpe)
        writer.name("C_checklist")
        nullableChecklistSummaryAdapter.toJson(writer, value.cChecklist)
        writer.name("D_attendance")
        nullableAttendanceSummaryAdapter.toJson(writer, value.dAttendance)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TbmEvidenceSummary").append(')')
    }
}
