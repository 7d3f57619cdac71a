package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every field is required with no default, so there is no mask and no reflective constructor, and
 * one String adapter serves all four fields.
 */
class MeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeResponse>() {

    /**
     * The index order here must match the 0 to 3 branches in fromJson.
     */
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
        reader.e()

        var id: String? = null
        var companyId: String? = null
        var email: String? = null
        var name: String? = null

        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }

                // An explicit null for any key throws here, and a key that never appears throws
                // when the response is built after the loop.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.l("id", "id", reader)

                1 -> companyId = stringAdapter.fromJson(reader)
                    ?: throw Util.l("companyId", "company_id", reader)

                2 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.l("email", "email", reader)

                3 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.l("name", "name", reader)
            }
        }
        reader.n()
        return MeResponse(
            id = id ?: throw Util.g("id", "id", reader),
            companyId = companyId ?: throw Util.g("companyId", "company_id", reader),
            email = email ?: throw Util.g("email", "email", reader),
            name = name ?: throw Util.g("name", "name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.e()
        writer.x("id")
        stringAdapter.toJson(writer, value_.id)
        writer.x("company_id")
        stringAdapter.toJson(writer, value_.companyId)
        writer.x("email")
        stringAdapter.toJson(writer, value_.email)
        writer.x("name")
        stringAdapter.toJson(writer, value_.name)
        writer.o()
    }
}
