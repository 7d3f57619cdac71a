/*
 * Converts MeResponse to and from JSON with Moshi, reading four required string keys through one
 * shared string adapter. fromJson collects values into nullable locals while it scans the object
 * and checks them only after the object closes. toJson writes the keys in a fixed order. No mask
 * or cached constructor is needed because no constructor parameter has a default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "company_id",
        "email",
        "name",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(MeResponse)"

    override fun fromJson(reader: JsonReader): MeResponse {
        reader.beginObject()

        var id: String? = null
        var companyId: String? = null
        var email: String? = null
        var name: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once, with both the property name and the JSON
                // key in the error.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> companyId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("companyId", "company_id", reader)

                2 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)

                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so when id and email are both absent the
        // error names id.
        return MeResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            companyId = companyId ?: throw Util.missingProperty("companyId", "company_id", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeResponse?) {
        // Rejects null; wrap the adapter with nullSafe to allow it.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("company_id")
        stringAdapter.toJson(writer, value_.companyId)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
