/*
 * Converts TbmProgressRequest to and from JSON objects, handing each value to Moshi adapters for
 * String, nullable String, Int, Boolean and TbmStepResult. fromJson matches keys against a name
 * table, keeps values in locals and records in a bitmask which optional keys appeared. The
 * required work_plan_id is rejected both when it is an explicit null and when it is absent, before
 * any object is built. Complete input goes through the normal constructor, and partial input
 * through a cached reflective constructor that fills in defaults. toJson writes all five keys in
 * table order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmProgressRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TbmProgressRequest>() {
    private val options: Options = Options.of("work_plan_id", "step_id", "step_no", "result",
        "completed")

    /**
     * Used only for the required work_plan_id; fromJson still null-checks its result and turns a
     * null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "workPlanId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stepId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "stepNo")

    private val nullableTbmStepResultAdapter: JsonAdapter<TbmStepResult?> =
        moshi.adapter(TbmStepResult::class.java, emptySet(), "result")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "completed")

    @Volatile
    private var constructorRef: Constructor<TbmProgressRequest>? = null

    override fun fromJson(reader: JsonReader): TbmProgressRequest {
        var workPlanId: String? = null
        var stepId: String? = null
        var stepNo: Int? = null
        var result: TbmStepResult? = null
        var completed: Boolean? = null
        // Bit i marks key i as absent; bit 0 for work_plan_id is never cleared because that
        // property has no default and is checked on its own.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    workPlanId = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws unexpectedNull at once, naming both the Kotlin
                    // property and the JSON key; this branch clears no mask bit.
                    if (workPlanId == null) {
                        throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
                    }
                }
                1 -> {
                    stepId = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1; the branches that follow clear bits 2, 3 and 4 in
                    // turn.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    stepNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    result = nullableTbmStepResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    completed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 means bits 1 to 4 are cleared and bit 0 is still set, so all four optional
        // keys were present; a body lacking work_plan_id still gets the missing-property error
        // here.
        if (mask0 == 0xffffffe1.toInt()) {
            if(workPlanId == null){
                throw Util.missingProperty("workPlanId", "work_plan_id", reader)
            }
            return TbmProgressRequest(
                workPlanId = workPlanId,
                stepId = stepId,
                stepNo = stepNo,
                result = result,
                completed = completed,
            )
        }

        // Partial input uses Kotlin's default-arguments constructor, looked up once and cached;
        // the lookup runs before the work_plan_id check, so a body that fails that check can still
        // fill the cache.
        val localConstructor = this.constructorRef ?:
        // String, String?, Int?, TbmStepResult?, Boolean?, Int, Util.DEFAULT_CONSTRUCTOR_MARKER
        TbmProgressRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaObjectType, TbmStepResult::class.java,
            Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Same required-key check as the complete path, so a missing work_plan_id fails no matter
        // which optional keys came with it.
        if(workPlanId == null){
            throw Util.missingProperty("workPlanId", "work_plan_id", reader)
        }
        // Example: {"work_plan_id":"p","step_no":2} clears only bit 2, giving mask0 0xfffffffb, so
        // stepId, result and completed take their null defaults.
        val created = localConstructor.newInstance(
            workPlanId,
            stepId,
            stepNo,
            result,
            completed,
            mask0,
            null
        )
        return created
    }

    override fun toJson(writer: JsonWriter, value_: TbmProgressRequest?) {
        // A null value throws rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("work_plan_id")
        // workPlanId is non-null by type, so it is always written as a string; the other four use
        // nullable adapters, and their nulls follow the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value_.workPlanId)
        writer.name("step_id")
        nullableStringAdapter.toJson(writer, value_.stepId)
        writer.name("step_no")
        nullableIntAdapter.toJson(writer, value_.stepNo)
        writer.name("result")
        nullableTbmStepResultAdapter.toJson(writer, value_.result)
        writer.name("completed")
        nullableBooleanAdapter.toJson(writer, value_.completed)
        writer.endObject()
    }

    /**
     * Capacity 40 equals the result length: 21 characters for the prefix, 18 for
     * TbmProgressRequest and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TbmProgressRequest").append(')')
    }
}
