/*
 * Converts TbmBranches to and from a JSON object holding pass and fail arrays of TbmSegment, using
 * one list adapter for both keys. Reading skips unknown keys and rejects an explicit null for
 * either list. A missing key becomes an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ArrayInDataClass")
class TbmBranchesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TbmBranches>() {

    private val options: JsonReader.Options = JsonReader.Options.of("pass", "fail")

    private val listOfTbmSegmentAdapter: JsonAdapter<List<TbmSegment>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmSegment::class.java),
            emptySet(),
            "pass"
        )

    override fun toJson(writer: JsonWriter, value: TbmBranches?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pass")
        listOfTbmSegmentAdapter.toJson(writer, value.pass)
        writer.name("fail")
        listOfTbmSegmentAdapter.toJson(writer, value.fail)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TbmBranches {
        reader.beginObject()
        var pass: List<TbmSegment>? = null
        var fail: List<TbmSegment>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "pass": null throws a JsonDataException instead of being treated
                // like a missing key.
                0 -> pass = listOfTbmSegmentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pass", "pass", reader)
                1 -> fail = listOfTbmSegmentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fail", "fail", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()
        // A key that is absent from the input leaves its variable null, so it falls back to an
        // empty list, which matches the class defaults; for {"pass":[]}, fail becomes emptyList().
        return TbmBranches(
            pass = pass ?: emptyList(),
            fail = fail ?: emptyList()
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmBranches)"
}
