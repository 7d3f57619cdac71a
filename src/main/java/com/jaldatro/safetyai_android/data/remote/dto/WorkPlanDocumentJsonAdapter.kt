/*
 * Reads and writes WorkPlanDocument as a JSON object with snake_case keys, using Moshi adapters
 * fetched once per value type when the adapter is built. fromJson matches each key against the
 * options table and stores the value in a local. For every defaulted property it reads, it clears
 * one bit of mask0, and it skips unknown keys. When the object ends, the mask decides between the
 * plain constructor and a reflectively found synthetic constructor that fills in defaults for the
 * properties that never appeared. toJson writes all twelve properties back under the same key
 * names, and the order of keys in options has to match the when branches in fromJson.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkPlanDocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanDocument>() {
            /**
             * selectName returns the position of a key in this list, so index 0 is id and 11 is
             * created_at; reordering entries without renumbering the when branches would store
             * values in the wrong properties.
             */
            private val options: JsonReader.Options =
                JsonReader.Options.of(
                    "id",
                    "work_plan_id",
                    "title",
                    "source",
                    "form_code",
                    "status",
                    "extract_status",
                    "page_count",
                    "work_types",
                    "visible_to_device",
                    "created_by_name",
                    "created_at",
                )

            /**
             * Serves only id, so a JSON null there is reported as an error instead of being
             * stored.
             */
            private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet<Annotation>(), "id")

            /**
             * One adapter instance is shared by every nullable string property of the document.
             */
            private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet<Annotation>(), "workPlanId")

            /**
             * The boxed Integer type lets page_count carry null, which a primitive int could not.
             */
            private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet<Annotation>(), "pageCount")

            private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet<Annotation>(), "workTypes")

            /**
             * Looked up for the primitive boolean type; fromJson still guards its result against
             * null.
             */
            private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet<Annotation>(), "visibleToDevice")

            @Volatile
            private var constructorRef: Constructor<WorkPlanDocument>? = null

            /**
             * Throws if id is absent or null or if visible_to_device is null; every other property
             * may be absent or null, and a key that appears twice keeps its last value.
             */
            override fun fromJson(reader: JsonReader): WorkPlanDocument {
                reader.beginObject()
                var id: String? = null
                var workPlanId: String? = null
                var title: String? = null
                var source: String? = null
                var formCode: String? = null
                var status: String? = null
                var extractStatus: String? = null
                var pageCount: Int? = null
                var workTypes: List<String>? = null
                // Starts false only so the local has a value; if the key never appears, bit 9
                // stays set and the constructor's own default is used instead.
                var visibleToDevice: Boolean = false
                var createdByName: String? = null
                var createdAt: String? = null
                // All 32 bits start set, and bit n (value 2^n) stands for constructor parameter n,
                // so clearing it records that the property was read; the bit for id is never
                // cleared, and id is instead checked for null when the object is built.
                var mask0 = -1
                while (reader.hasNext()) {
        when (reader.selectName(options)) {
                        -1 -> {
// Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            // A JSON null for id fails here with unexpectedNull, naming both the
                            // Kotlin property and the JSON key.
                            id =
                                stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                        }
                        1 -> {
                            workPlanId = nullableStringAdapter.fromJson(reader)
                            // The bit is cleared even when the value read is null, so an explicit
                            // null replaces the constructor default while a missing key keeps it.
                            mask0 = mask0 and 2.inv()
                        }
                        2 -> {
                            title = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 4.inv()
                        }
                        3 -> {
                            source = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 8.inv()
                        }
                        4 -> {
                            formCode = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 16.inv()
                        }
                        5 -> {
                            status = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 32.inv()
                        }
                        6 -> {
                            extractStatus = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 64.inv()
                        }
                        7 -> {
                            pageCount = nullableIntAdapter.fromJson(reader)
                            mask0 = mask0 and 128.inv()
                        }
                        8 -> {
                            workTypes = nullableListOfStringAdapter.fromJson(reader)
                            mask0 = mask0 and 256.inv()
                        }
                        9 -> {
                            // The elvis turns a null read into an unexpectedNull error, so this
                            // property is never null when the key is present.
                            visibleToDevice = booleanAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("visibleToDevice", "visible_to_device", reader)
                            mask0 = mask0 and 512.inv()
                        }
                        10 -> {
                            createdByName = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 1024.inv()
                        }
                        11 -> {
                            createdAt = nullableStringAdapter.fromJson(reader)
                            mask0 = mask0 and 2048.inv()
                        }
                    }
                }
                reader.endObject()
                // 0xFFFFF001 is -1 with bits 1 through 11 cleared, meaning every defaulted
                // property appeared and only bit 0 for id remains; an object holding just id and
                // title leaves mask0 at 0xFFFFFFFB, only bit 2 cleared, so the reflective branch
                // runs.
                return if (mask0 == 0xFFFFF001.toInt()) {
                            // All parameters with defaults are set, invoke the constructor.
                            @Suppress("UNCHECKED_CAST")
                            WorkPlanDocument(
                                id = id ?: throw Util.missingProperty("id", "id", reader),
                                workPlanId = workPlanId,
                                title = title,
                                source = source,
                                formCode = formCode,
                                status = status,
                                extractStatus = extractStatus,
                                pageCount = pageCount,
                                workTypes = workTypes,
                                visibleToDevice = visibleToDevice,
                                createdByName = createdByName,
                                createdAt = createdAt,
                            )
                        } else {
                            // Reflectively invoke the synthetic defaults constructor.
                            @Suppress("UNCHECKED_CAST")
                            val localConstructor = this.constructorRef ?:
                                WorkPlanDocument::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                                        String::class.java, String::class.java, String::class.java,
                                        String::class.java, String::class.java, Int::class.javaObjectType,
                                        List::class.java, Boolean::class.javaPrimitiveType,
                                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it }
                            // Passing mask0 makes the constructor substitute its default for every
                            // parameter whose bit is still set, ignoring the null or false
                            // placeholders passed for them; the trailing null fills the marker
                            // slot, and the lookup's parameter types must stay in step with
                            // WorkPlanDocument's constructor.
                            localConstructor.newInstance(
                                id ?: throw Util.missingProperty("id", "id", reader),
                                workPlanId,
                                title,
                                source,
                                formCode,
                                status,
                                extractStatus,
                                pageCount,
                                workTypes,
                                visibleToDevice,
                                createdByName,
                                createdAt,
                                mask0,
                                null,
                            )
                        }
            }

            /**
             * Nullable values are handed to their adapters as they are; a null document is
             * rejected unless the adapter is wrapped with nullSafe().
             */
            override fun toJson(writer: JsonWriter, value: WorkPlanDocument?) {
                if (value == null) {
                            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                        }

                writer.beginObject()
                writer.name("id")
                stringAdapter.toJson(writer, value.id)
                writer.name("work_plan_id")
                nullableStringAdapter.toJson(writer, value.workPlanId)
                writer.name("title")
                nullableStringAdapter.toJson(writer, value.title)
                writer.name("source")
                nullableStringAdapter.toJson(writer, value.source)
                writer.name("form_code")
                nullableStringAdapter.toJson(writer, value.formCode)
                writer.name("status")
                nullableStringAdapter.toJson(writer, value.status)
                writer.name("extract_status")
                nullableStringAdapter.toJson(writer, value.extractStatus)
                writer.name("page_count")
                nullableIntAdapter.toJson(writer, value.pageCount)
                writer.name("work_types")
                nullableListOfStringAdapter.toJson(writer, value.workTypes)
                writer.name("visible_to_device")
                booleanAdapter.toJson(writer, value.visibleToDevice)
                writer.name("created_by_name")
                nullableStringAdapter.toJson(writer, value.createdByName)
                writer.name("created_at")
                nullableStringAdapter.toJson(writer, value.createdAt)
                writer.endObject()
            }

            override fun toString(): String {
                // The capacity 38 equals the length of the appended string.
                return buildString(38) { append("GeneratedJsonAdapter(WorkPlanDocument)") }
            }
        }
