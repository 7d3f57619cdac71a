/*
 * Reads and writes SafetyNotice JSON objects through Moshi, mapping keys such as source_url and
 * hazard_tags to their Kotlin properties. String values go through a non-null adapter for id and
 * title and a nullable one for the rest, while hazard_tags uses a list-of-string adapter. fromJson
 * records each optional key it sees by clearing a bit in index. It then calls the plain
 * constructor when every optional key was seen, or a cached reflective default constructor
 * otherwise. A missing or null id or title raises an error instead of producing an object.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor

class SafetyNoticeJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SafetyNotice>() {
    /**
     * Filled in by fromJson the first time an optional key is absent. It is volatile so the stored
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<SafetyNotice>? = null

    /**
     * The position of a name here is the value selectName returns: 0 is id, 4 is title and 10 is
     * created_at, while -1 means a key not in this list.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "id", "source", "category", "severity", "title", "summary",
            "source_url", "region", "hazard_tags", "published_at", "created_at"
        )

    /**
     * Serves both id and title. It can still return null for a JSON null, which is why fromJson
     * checks the result explicitly.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by all eight nullable string properties. A JSON null read through it is kept as null.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "source")
    private val nullableListOfStringAdapter: com.squareup.moshi.JsonAdapter<List<String>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "hazardTags"
        )

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SafetyNotice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in declaration order under the same JSON key that options uses
        // for reading.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("severity")
        nullableStringAdapter.toJson(writer, value_.severity)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("source_url")
        nullableStringAdapter.toJson(writer, value_.sourceUrl)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value_.region)
        writer.name("hazard_tags")
        nullableListOfStringAdapter.toJson(writer, value_.hazardTags)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.publishedAt)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SafetyNotice {
        reader.beginObject()
        var id: String? = null
        var source: String? = null
        var category: String? = null
        var severity: String? = null
        var title: String? = null
        var summary: String? = null
        var sourceUrl: String? = null
        var region: String? = null
        var hazardTags: List<String>? = null
        var publishedAt: String? = null
        var createdAt: String? = null
        // Bit n of index stands for option n. Each optional key clears its own bit when read,
        // while bits 0 and 4 (id and title) are never cleared because those properties have no
        // default.
        var index = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for id fails here, reporting the reader's position. An
                        // absent id is reported only after the loop.
                        throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    // -3 is the complement of 2, so this clears bit 1. The other masks follow the
                    // same pattern (-5 clears bit 2, -9 bit 3, and so on). An explicit JSON null
                    // still counts as present.
                    index = index and -3
                }
                2 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    index = index and -5
                }
                3 -> {
                    severity = nullableStringAdapter.fromJson(reader)
                    index = index and -9
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                    }
                }
                5 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    index = index and -33
                }
                6 -> {
                    sourceUrl = nullableStringAdapter.fromJson(reader)
                    index = index and -65
                }
                7 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    index = index and -129
                }
                8 -> {
                    hazardTags = nullableListOfStringAdapter.fromJson(reader)
                    index = index and -257
                }
                9 -> {
                    publishedAt = nullableStringAdapter.fromJson(reader)
                    index = index and -513
                }
                10 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    index = index and -1025
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped with their values, and a key seen twice keeps its
                    // last value.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -2031 is -1 with bits 1, 2, 3 and 5 through 10 cleared (2+4+8+32+64+128+256+512+1024 =
        // 2030), which means every optional key appeared. Example: if only region is absent, bit 7
        // stays set, index ends at -1903, and the reflective path below is taken.
        if (index == -2031) {
            return SafetyNotice(
                id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
                source = source,
                category = category,
                severity = severity,
                title = title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
                summary = summary,
                sourceUrl = sourceUrl,
                region = region,
                hazardTags = hazardTags,
                publishedAt = publishedAt,
                createdAt = createdAt
            )
        }
        // Some optional properties were absent: the synthetic default constructor fills in their defaults.
        val localConstructor: Constructor<SafetyNotice> = this.constructorRef
            ?: SafetyNotice::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in index tell the constructor which arguments to replace with their declared
        // defaults. id and title are checked while the arguments are evaluated, so a missing one
        // throws before the constructor runs. The final null fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
            source,
            category,
            severity,
            title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
            summary,
            sourceUrl,
            region,
            hazardTags,
            publishedAt,
            createdAt,
            index,
            null
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(SafetyNotice)"
}
