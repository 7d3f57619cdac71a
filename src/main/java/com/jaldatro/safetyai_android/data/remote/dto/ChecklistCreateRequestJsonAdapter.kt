package com.jaldatro.safetyai_android.data.remote.dto

import app.collections.EmptySet
import java.lang.reflect.Constructor
import pd.JsonAdapter
import pd.JsonReader
import pd.JsonWriter
import pd.Moshi
import pd.Options
import qd.Util

class ChecklistCreateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChecklistCreateRequest>() {

    /**
     * Cached after the first reflective lookup; threads racing on the first call only repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChecklistCreateRequest>? = null

    private val options: Options = Options.a("category", "item", "is_required", "sort_order")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.b<String?>(String::class.java, EmptySet.b, "category")

    private val stringAdapter: JsonAdapter<String> = moshi.b<String>(String::class.java, EmptySet.b, "item")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.b<Boolean>(Boolean::class.java, EmptySet.b, "isRequired")

    private val intAdapter: JsonAdapter<Int> = moshi.b<Int>(Int::class.java, EmptySet.b, "sortOrder")

    override fun fromJson(reader: JsonReader): ChecklistCreateRequest {
        var category: String? = null
        var item: String? = null
        // These are placeholders only. If the key is absent, its mask bit stays set and the
        // constructor default replaces the value.
        var isRequired: Boolean = false
        var sortOrder: Int = 0
        // Bits still set in mask0 mark properties left to the constructor's defaults
        var mask0 = -1

        reader.e()
        while (reader.u()) {
            when (reader.c0(options)) {
                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                // item has no mask bit because it has no default. A JSON null throws here, and an
                // absent key throws when the object is built.
                1 -> item = stringAdapter.fromJson(reader) ?:
                    throw Util.l("item", "item", reader)

                2 -> {
                    isRequired = booleanAdapter.fromJson(reader) ?: throw Util.l("isRequired", "is_required", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    sortOrder = intAdapter.fromJson(reader) ?: throw Util.l("sortOrder", "sort_order", reader)
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    reader.m0()
                    reader.p0()
                }
            }
        }
        reader.n()
        // All three defaulted fields were read: -1 with bits 1, 4 and 8 cleared is -14, so the
        // plain constructor can take every value.
        if (mask0 == -14) {
            return ChecklistCreateRequest(
                category = category,
                item = item ?: throw Util.g("item", "item", reader),
                isRequired = isRequired,
                sortOrder = sortOrder
            )
        }
        // Some default is still needed. The synthetic constructor takes the values plus the mask,
        // and its still-set bits choose the defaults. Its parameter types must match the
        // declaration exactly.
        val localConstructor: Constructor<ChecklistCreateRequest> = this.constructorRef
            ?: ChecklistCreateRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.c
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            category,
            item ?: throw Util.g("item", "item", reader),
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

        writer.e()
        writer.x("category")
        nullableStringAdapter.toJson(writer, value.category)

        writer.x("item")
        stringAdapter.toJson(writer, value.item)

        writer.x("is_required")
        booleanAdapter.toJson(writer, value.isRequired)

        writer.x("sort_order")
        intAdapter.toJson(writer, value.sortOrder)

        writer.o()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChecklistCreateRequest)"
}
