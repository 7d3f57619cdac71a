/*
 * Converts WorkPlanDocumentListResponse to and from a JSON object with items and total keys,
 * handing each list element to the adapter Moshi returns for List<WorkPlanDocument>. fromJson
 * clears bit 0 or bit 1 of mask0 as each key is read. If both keys appeared it uses the plain
 * constructor; otherwise it uses the cached synthetic defaults constructor, which supplies
 * emptyList() and 0 for the missing keys. toJson writes both properties back in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkPlanDocumentListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanDocumentListResponse>() {
            private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

            private val listOfWorkPlanDocumentAdapter: JsonAdapter<List<WorkPlanDocument>> = moshi.adapter(Types.newParameterizedType(List::class.java, WorkPlanDocument::class.java), kotlin.collections.emptySet<Annotation>(), "items")

            private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet<Annotation>(), "total")

            /**
             * Caches the defaults constructor found by reflection so later partial responses skip
             * the lookup.
             */
            @Volatile
            private var constructorRef: Constructor<WorkPlanDocumentListResponse>? = null

            override fun fromJson(reader: JsonReader): WorkPlanDocumentListResponse {
                reader.beginObject()
                var items: List<WorkPlanDocument>? = null
                // Placeholder only; when total is absent its bit stays set and the constructor
                // default replaces this zero.
                var total: Int = 0
                var mask0 = -1
                while (reader.hasNext()) {
        when (reader.selectName(options)) {
                        -1 -> {
// Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                        0 -> {
                            // A JSON null for either key is an error rather than a fallback to the
                            // default; only a missing key gets the default.
                            items =
                                listOfWorkPlanDocumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                            mask0 = mask0 and 1.inv()
                        }
                        1 -> {
                            total =
                                intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                            mask0 = mask0 and 2.inv()
                        }
                    }
                }
                reader.endObject()
                // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both keys were present; for an
                // object with only total set to 3, bit 1 alone is cleared, leaving 0xFFFFFFFD, and
                // the reflective path builds the response with items as emptyList() and total 3.
                return if (mask0 == 0xFFFFFFFC.toInt()) {
                            // All parameters with defaults are set, invoke the constructor.
                            @Suppress("UNCHECKED_CAST")
                            WorkPlanDocumentListResponse(
                                items = items as List<WorkPlanDocument>,
                                total = total,
                            )
                        } else {
                            // Reflectively invoke the synthetic defaults constructor.
                            @Suppress("UNCHECKED_CAST")
                            val localConstructor = this.constructorRef ?:
                                WorkPlanDocumentListResponse::class.java.getDeclaredConstructor(List::class.java,
                                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it }
                            // items is still null here when its key was absent; bit 0 of mask0
                            // tells the constructor to use its default in its place.
                            localConstructor.newInstance(
                                items,
                                total,
                                mask0,
                                null,
                            )
                        }
            }

            override fun toJson(writer: JsonWriter, value: WorkPlanDocumentListResponse?) {
                if (value == null) {
                            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                        }

                writer.beginObject()
                writer.name("items")
                listOfWorkPlanDocumentAdapter.toJson(writer, value.items)
                writer.name("total")
                intAdapter.toJson(writer, value.total)
                writer.endObject()
            }

            override fun toString(): String {
                // Capacity 50 matches the length of the appended string.
                return buildString(50) { append("GeneratedJsonAdapter(WorkPlanDocumentListResponse)") }
            }
        }
