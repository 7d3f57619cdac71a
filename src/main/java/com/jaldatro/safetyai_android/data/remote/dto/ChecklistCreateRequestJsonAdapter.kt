/*
 * Reads and writes ChecklistCreateRequest as a JSON object with the keys category, item,
 * is_required and sort_order, passing each value to an adapter obtained from the supplied Moshi
 * instance. fromJson walks the object once and records in a bitmask which of the three defaultable
 * properties appeared. It then calls either the primary constructor or a reflective constructor
 * that takes that mask. The reflective constructor is looked up once and cached in constructorRef,
 * and toJson emits all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChecklistCreateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChecklistCreateRequest>() {

    /**
     * Filled lazily by fromJson on the first read that leaves a defaultable key absent; volatile
     * so a constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ChecklistCreateRequest>? = null

    /**
     * selectName returns a key's index in this list, and the when branches in fromJson are
     * numbered to match, so reordering the keys means renumbering the branches.
     */
    private val options: Options = Options.of("category", "item", "is_required", "sort_order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "category")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "item")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isRequired")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "sortOrder")

    override fun fromJson(reader: JsonReader): ChecklistCreateRequest {
        var category: String? = null
        var item: String? = null
        var isRequired: Boolean = false
        var sortOrder: Int = 0
        // Bits still set in mask0 mark properties left to the constructor's defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                // item clears no mask bit because it has no default: an explicit null throws here,
                // and an absent key throws once the object is built.
                1 -> item = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("item", "item", reader)

                2 -> {
                    isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "is_required", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder", "sort_order", reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown keys are discarded together with their whole value, nested objects
                    // included, rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -14 is -1 with bits 0, 2 and 3 cleared, so every defaultable key was present. For
        // {"item":"Helmet","is_required":true} only bit 2 is cleared, giving -5, so the reflective
        // path below runs and category and sortOrder take their defaults.
        if (mask0 == -14) {
            return ChecklistCreateRequest(
                category = category,
                item = item ?: throw Util.missingProperty("item", "item", reader),
                isRequired = isRequired,
                sortOrder = sortOrder
            )
        }
        val localConstructor: Constructor<ChecklistCreateRequest> = this.constructorRef
            ?: ChecklistCreateRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            category,
            item ?: throw Util.missingProperty("item", "item", reader),
            isRequired,
            sortOrder,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChecklistCreateRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)

        writer.name("item")
        stringAdapter.toJson(writer, value.item)

        writer.name("is_required")
        booleanAdapter.toJson(writer, value.isRequired)

        writer.name("sort_order")
        intAdapter.toJson(writer, value.sortOrder)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChecklistCreateRequest)"
}
