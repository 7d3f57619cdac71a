/*
 * Reads and writes KepcoFormData JSON, mapping snake_case keys to camelCase properties. fromJson
 * fills nine nullable locals and clears one mask bit for each key it meets. When all nine keys
 * appeared it calls the constructor directly. Otherwise it uses the cached default-argument
 * constructor, so absent keys keep their declared defaults. Nested form, procedure and checkpoint
 * values go to adapters taken from the same Moshi instance, and toJson emits every property in the
 * options order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KepcoFormDataJsonAdapter(moshi: Moshi) : JsonAdapter<KepcoFormData>() {
    /**
     * Each index here is a when branch in fromJson, so adding a key needs a new branch, a new mask
     * bit and a wider constructor signature.
     */
    private val options: Options = Options.of(
        "code", "name", "work_title", "flow_image_url", "source_page_url",
        "form_kind", "form", "procedures", "checkpoints",
    )

    /**
     * Shared by all six string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val nullableFormAdapter: JsonAdapter<KepcoResearchForm?> =
        moshi.adapter(KepcoResearchForm::class.java, emptySet(), "form")
    /**
     * The parameterized List type lets Moshi choose an adapter for the element type instead of for
     * a raw List.
     */
    private val listOfProcAdapter: JsonAdapter<List<KepcoProcedure>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KepcoProcedure::class.java), emptySet(), "procedures")
    private val listOfCheckAdapter: JsonAdapter<List<KepcoCheckpoint>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, KepcoCheckpoint::class.java), emptySet(), "checkpoints")

    /**
     * Filled on the first object that lacks a key; volatile publishes the reference to other
     * threads, and a race at worst repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<KepcoFormData>? = null

    /**
     * The capacity 35 is the length of the fixed text that is appended.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(KepcoFormData)") }

    override fun toJson(writer: JsonWriter, value: KepcoFormData?) {
        // Nullable values need a nullSafe() wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code"); nullableStringAdapter.toJson(writer, value.code)
        writer.name("name"); nullableStringAdapter.toJson(writer, value.name)
        writer.name("work_title"); nullableStringAdapter.toJson(writer, value.workTitle)
        writer.name("flow_image_url"); nullableStringAdapter.toJson(writer, value.flowImageUrl)
        writer.name("source_page_url"); nullableStringAdapter.toJson(writer, value.sourcePageUrl)
        writer.name("form_kind"); nullableStringAdapter.toJson(writer, value.formKind)
        writer.name("form"); nullableFormAdapter.toJson(writer, value.form)
        writer.name("procedures"); listOfProcAdapter.toJson(writer, value.procedures)
        writer.name("checkpoints"); listOfCheckAdapter.toJson(writer, value.checkpoints)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): KepcoFormData {
        reader.beginObject()
        var code: String? = null
        var name: String? = null
        var workTitle: String? = null
        var flowImageUrl: String? = null
        var sourcePageUrl: String? = null
        var formKind: String? = null
        var form: KepcoResearchForm? = null
        var procedures: List<KepcoProcedure>? = null
        var checkpoints: List<KepcoCheckpoint>? = null
        // Each bit cleared marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys give -1, and their names and values are skipped so that reading can
            // continue.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { code = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x1.inv() }
                1 -> { name = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x2.inv() }
                2 -> { workTitle = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x4.inv() }
                3 -> { flowImageUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x8.inv() }
                4 -> { sourcePageUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10.inv() }
                5 -> { formKind = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20.inv() }
                6 -> { form = nullableFormAdapter.fromJson(reader); mask0 = mask0 and 0x40.inv() }
                // procedures may be left out, which keeps its bit set so the default applies, but
                // an explicit null throws here.
                7 -> {
                    procedures = listOfProcAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("procedures", "procedures", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                // checkpoints follows the same rule: it may be left out but not sent as null.
                8 -> {
                    checkpoints = listOfCheckAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("checkpoints", "checkpoints", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with bits 0x1 through 0x100 cleared, so all nine keys appeared; with only
        // checkpoints missing, the mask is -512 + 256 = -256.
        if (mask0 == -512) {
            // The non-null casts hold because bits 0x80 and 0x100 are cleared only after a
            // non-null list was assigned.
            return KepcoFormData(
                code = code, name = name, workTitle = workTitle, flowImageUrl = flowImageUrl,
                sourcePageUrl = sourcePageUrl, formKind = formKind, form = form,
                procedures = procedures as List<KepcoProcedure>, checkpoints = checkpoints as List<KepcoCheckpoint>,
            )
        }
        // Missing properties take their defaults through the synthetic constructor
        val localConstructor = this.constructorRef ?: KepcoFormData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, KepcoResearchForm::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // procedures or checkpoints may still be null here, but their set mask bits make the
        // constructor use defaults instead.
        return localConstructor.newInstance(
            code, name, workTitle, flowImageUrl, sourcePageUrl, formKind, form,
            procedures, checkpoints, mask0, null,
        )
    }
}
