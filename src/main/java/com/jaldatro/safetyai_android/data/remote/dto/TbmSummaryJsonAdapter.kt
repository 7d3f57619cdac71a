/*
 * Converts TbmSummary to and from JSON with the keys duration_sec, evidence and warnings. Each
 * value goes to its own nullable adapter: Int, the adapter Moshi supplies for TbmEvidenceSummary,
 * and a List<String> adapter. fromJson skips unknown names, records the keys it has seen in mask0
 * and picks a constructor from that mask.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TbmSummaryJsonAdapter(

    moshi: Moshi,

    ) : JsonAdapter<TbmSummary>() {

    private val options: JsonReader.Options = JsonReader.Options.of("duration_sec", "evidence",
            "warnings")


    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "durationSec")


    private val nullableTbmEvidenceSummaryAdapter: JsonAdapter<TbmEvidenceSummary?> =
            moshi.adapter(TbmEvidenceSummary::class.java, emptySet(), "evidence")


    /**
     * The parameterized List<String> type makes Moshi pick a list adapter that reads each element
     * as a String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "warnings")

    @Volatile
    private var constructorRef: Constructor<TbmSummary>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TbmSummary").append(')')
    }

    /**
     * beginObject fails on input that is not a JSON object, including a bare JSON null, so callers
     * that need null must wrap this adapter with nullSafe.
     */
    override fun fromJson(reader: JsonReader): TbmSummary {
        var durationSec: Int? = null
        var evidence: TbmEvidenceSummary? = null
        var warnings: List<String>? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {

                    durationSec = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {

                    evidence = nullableTbmEvidenceSummaryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {

                    warnings = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {

                    // An unknown key needs both calls: skipName consumes the name and skipValue
                    // consumes the whole value, including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with only duration_sec clears bit 0 and leaves 0xfffffffe, which differs
        // from 0xfffffff8, so the else branch runs with bits 1 and 2 set and evidence and warnings
        // take their declared defaults.
        if (mask0 == 0xfffffff8.toInt()) {

            @Suppress("UNCHECKED_CAST")
            return TbmSummary(
                    durationSec,
                    evidence,
                    warnings,
                    )
        } else {

            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<TbmSummary> = constructorRef ?:
            TbmSummary::class.java.getDeclaredConstructor(Int::class.javaObjectType, TbmEvidenceSummary::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    durationSec,
                    evidence,
                    warnings,
                    mask0,

                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TbmSummary?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration_sec")

        nullableIntAdapter.toJson(writer, value_.durationSec)
        writer.name("evidence")

        nullableTbmEvidenceSummaryAdapter.toJson(writer, value_.evidence)
        writer.name("warnings")

        nullableListOfStringAdapter.toJson(writer, value_.warnings)
        writer.endObject()
    }
}
