/*
 * Converts between JSON and LabRecordSaveRequest with Moshi, using five keys. fromJson reads each
 * known key into a local and clears that key's bit in mask0. If all five keys were present it
 * calls the constructor directly. Otherwise it passes the mask to a cached defaults constructor,
 * so absent keys take the declared defaults: null record_date and work_plan_id, an empty
 * form_data, status CONFIRMED and new_revision false.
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

class LabRecordSaveRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabRecordSaveRequest>() {
    /**
     * The order of these names matches the when branches and mask bits 0 to 4.
     */
    private val options: Options =
        Options.of("record_date", "form_data", "status", "work_plan_id", "new_revision")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "recordDate")

    private val mapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "formData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "newRevision")

    @Volatile
    private var constructorRef: Constructor<LabRecordSaveRequest>? = null

    /**
     * Unknown keys are skipped. An explicit null is accepted only for record_date and
     * work_plan_id.
     */
    override fun fromJson(reader: JsonReader): LabRecordSaveRequest {
        var recordDate: String? = null
        var formData: Map<String, Any?>? = null
        var status: String? = null
        var workPlanId: String? = null
        // Starts as false rather than null because the defaults constructor takes a primitive
        // boolean, and a null could not be unboxed into it. When the key is absent, the mask makes
        // the constructor use the default anyway.
        var newRevision: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recordDate = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    formData = this.mapOfStringNullableAnyAdapter.fromJson(reader)
                    // form_data, status and new_revision are non-nullable, so an explicit JSON
                    // null fails here instead of falling back to a default.
                    if (formData == null) {
                        throw Util.unexpectedNull("formData", "form_data", reader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = this.stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    workPlanId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    newRevision = this.booleanAdapter.fromJson(reader)
                    if (newRevision == null) {
                        throw Util.unexpectedNull("newRevision", "new_revision", reader)
                    }

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 were all cleared, so all five keys were read and the
        // non-null assertions hold. For example, {"status":"DRAFT"} clears only bit 2, so mask0 is
        // 0xfffffffb. The defaults constructor then supplies an empty form_data and newRevision
        // false.
        if (mask0 == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LabRecordSaveRequest(
                recordDate = recordDate, formData = formData!!, status = status!!,
                workPlanId = workPlanId, newRevision = newRevision!!
            )
        } else {
            // The parameter types mirror the five properties, followed by the int mask and the
            // marker type. The constructor is looked up once and kept in constructorRef.
            val localConstructor: Constructor<LabRecordSaveRequest> = this.constructorRef ?:
                    LabRecordSaveRequest::class.java.getDeclaredConstructor(String::class.java,
                        Map::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // formData and status can be null here only while their mask bits are still set. In
            // that case the constructor ignores those arguments and uses the defaults.
            return localConstructor.newInstance(
                recordDate,
                formData,
                status,
                workPlanId,
                newRevision,
                mask0,
                null)
        }
    }

    /**
     * Always writes all five keys, in options order. A null request throws instead of producing
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LabRecordSaveRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("record_date")
        this.nullableStringAdapter.toJson(writer, value.recordDate)
        writer.name("form_data")
        this.mapOfStringNullableAnyAdapter.toJson(writer, value.formData)
        writer.name("status")
        this.stringAdapter.toJson(writer, value.status)
        writer.name("work_plan_id")
        this.nullableStringAdapter.toJson(writer, value.workPlanId)
        writer.name("new_revision")
        this.booleanAdapter.toJson(writer, value.newRevision)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(LabRecordSaveRequest).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LabRecordSaveRequest").append(')')
    }
}
