/*
 * Converts between a JSON object with snake_case keys and a KepcoResearchForm, passing each
 * property's value to a child adapter that Moshi supplies at construction. fromJson walks the
 * object's keys once, stores each recognized value and clears that property's bit in a mask. When
 * all six keys were present it uses the primary constructor; otherwise it uses a cached reflective
 * constructor that fills defaults for the rest. toJson writes the same six keys in a fixed order,
 * and both directions share only the child adapters and the cached constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KepcoResearchFormJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KepcoResearchForm>() {
    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("project_title", "work_class", "laws", "law_requirements", "records", "step_hazards")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "projectTitle")

    private val nullableKepcoWorkClassAdapter: JsonAdapter<KepcoWorkClass?> = moshi.adapter<KepcoWorkClass?>(KepcoWorkClass::class.java, emptySet(), "workClass")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "laws")

    private val listOfKepcoLawRequirementAdapter: JsonAdapter<List<KepcoLawRequirement>> = moshi.adapter<List<KepcoLawRequirement>>(Types.newParameterizedType(List::class.java, KepcoLawRequirement::class.java), emptySet(), "lawRequirements")

    private val listOfKepcoRecordItemAdapter: JsonAdapter<List<KepcoRecordItem>> = moshi.adapter<List<KepcoRecordItem>>(Types.newParameterizedType(List::class.java, KepcoRecordItem::class.java), emptySet(), "records")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "stepHazards")

    /**
     * Looked up on the first read that lacks a key and reused after that; Volatile lets other
     * threads see the stored value, and threads that race each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<KepcoResearchForm>? = null

    override fun fromJson(reader: JsonReader): KepcoResearchForm {
        // Starts with every bit set, and each property read clears its own bit. With all six
        // present the mask is -1 with 63 cleared, which is -64. If only records is absent, the
        // value 16 stays set and the mask is -48.
        var mask0 = -1
        var projectTitle: String? = null
        var workClass: KepcoWorkClass? = null
        var laws: List<String>? = null
        var lawRequirements: List<KepcoLawRequirement>? = null
        var records: List<KepcoRecordItem>? = null
        var stepHazards: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a key not in options, whose name and value are skipped so unknown
            // fields are ignored; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    projectTitle = nullableStringAdapter.fromJson(reader)
                    // A JSON null here still clears the bit, so an explicit null becomes null in
                    // the form, while an absent key is left to the constructor's default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    workClass = nullableKepcoWorkClassAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // These four properties are non-null: a JSON null throws an error naming the
                    // property, its JSON key and the reader's path instead of storing null.
                    laws =
                        listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "laws",
                            "laws",
                            reader,
                        )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    lawRequirements =
                        listOfKepcoLawRequirementAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lawRequirements",
                            "law_requirements",
                            reader,
                        )
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    records =
                        listOfKepcoRecordItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "records",
                            "records",
                            reader,
                        )
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    stepHazards =
                        mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "stepHazards",
                            "step_hazards",
                            reader,
                        )
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        return if (mask0 == -64) {
            // The casts cannot fail here, because each list and map is non-null once its bit is
            // cleared, since a null would have thrown.
            KepcoResearchForm(
                projectTitle = projectTitle,
                workClass = workClass,
                laws = laws as List<String>,
                lawRequirements = lawRequirements as List<KepcoLawRequirement>,
                records = records as List<KepcoRecordItem>,
                stepHazards = stepHazards as Map<String, String>,
            )
        } else {
            // Kotlin's default-argument constructor takes the six properties, then the mask, where
            // a set bit makes it use that parameter's default, then a marker argument passed as
            // null.
            val localConstructor =
                constructorRef ?: KepcoResearchForm::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        KepcoWorkClass::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Map::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ),
                ).also { constructorRef = it }
            localConstructor.newInstance(
                projectTitle,
                workClass,
                laws,
                lawRequirements,
                records,
                stepHazards,
                mask0,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: KepcoResearchForm?,
    ) {
        // Null input is rejected; wrapping the adapter with nullSafe handles null before this
        // method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("project_title")
        nullableStringAdapter.toJson(writer, value_.projectTitle)
        writer.name("work_class")
        nullableKepcoWorkClassAdapter.toJson(writer, value_.workClass)
        writer.name("laws")
        listOfStringAdapter.toJson(writer, value_.laws)
        writer.name("law_requirements")
        listOfKepcoLawRequirementAdapter.toJson(writer, value_.lawRequirements)
        writer.name("records")
        listOfKepcoRecordItemAdapter.toJson(writer, value_.records)
        writer.name("step_hazards")
        mapOfStringStringAdapter.toJson(writer, value_.stepHazards)
        writer.endObject()
    }

    /**
     * The builder capacity of 39 equals the length of the appended text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(KepcoResearchForm)") }
}
