/*
 * Converts a TbmScenarioStep to and from a JSON object with snake_case keys, handing each property
 * to a Moshi adapter fetched once when the adapter is built. toJson writes all 21 keys in a fixed
 * order. fromJson accepts keys in any order and matches each against options. It keeps the values
 * in locals and records in an int bit mask which defaultable keys were seen. That mask then
 * chooses between calling the primary constructor directly and calling the Kotlin default-argument
 * constructor, which is found by reflection and cached in constructorRef. The options list, the
 * when arms and the constructor parameter order must stay aligned by index.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can supply adapters for every nested DTO type; all of them are
 * resolved eagerly in the property initializers below, so a type Moshi cannot handle fails when
 * this adapter is constructed rather than on first use.
 */
class TbmScenarioStepJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmScenarioStep>() {
    /**
     * selectName returns the position of the matched key in this list, and the when arms in
     * fromJson switch on that position; the mask bit an arm clears is also that position, so
     * inserting or reordering a name shifts every later arm and bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "step_no",
            "step_id",
            "type",
            "original_type",
            "confirm",
            "measure",
            "on_fail",
            "title",
            "reuse_source",
            "segments",
            "evidence",
            "interaction",
            "capture_mode",
            "advance_mode",
            "workers",
            "branches",
            "result_api",
            "ppe_items",
            "role_groups",
            "checklist",
            "point_calls",
        )

    /**
     * Primitive int adapter for the step number; a JSON null for step_no is rejected in fromJson
     * rather than turned into a value.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "stepNo")

    /**
     * Shared by every String? property (stepId, originalType, onFail, reuseSource, resultApi); the
     * name argument is only a label, and all of these accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "stepId")

    /**
     * Shared by the non-null String properties (type, title, interaction, captureMode,
     * advanceMode); a JSON null read through it makes fromJson throw unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableTbmConfirmSpecAdapter: JsonAdapter<TbmConfirmSpec?> =
        moshi.adapter(TbmConfirmSpec::class.java, emptySet(), "confirm")

    private val nullableTbmMeasureSpecAdapter: JsonAdapter<TbmMeasureSpec?> =
        moshi.adapter(TbmMeasureSpec::class.java, emptySet(), "measure")

    private val listOfTbmSegmentAdapter: JsonAdapter<List<TbmSegment>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmSegment::class.java),
            emptySet(),
            "segments",
        )

    private val nullableTbmStepEvidenceMetaAdapter: JsonAdapter<TbmStepEvidenceMeta?> =
        moshi.adapter(TbmStepEvidenceMeta::class.java, emptySet(), "evidence")

    private val listOfTbmScenarioWorkerAdapter: JsonAdapter<List<TbmScenarioWorker>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmScenarioWorker::class.java),
            emptySet(),
            "workers",
        )

    private val nullableTbmBranchesAdapter: JsonAdapter<TbmBranches?> =
        moshi.adapter(TbmBranches::class.java, emptySet(), "branches")

    /**
     * One adapter serves both ppeItems and checklist, since both are lists of
     * TbmScenarioChecklistItem.
     */
    private val listOfTbmScenarioChecklistItemAdapter:
        JsonAdapter<List<TbmScenarioChecklistItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmScenarioChecklistItem::class.java),
            emptySet(),
            "ppeItems",
        )

    private val listOfTbmRoleGroupAdapter: JsonAdapter<List<TbmRoleGroup>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmRoleGroup::class.java),
            emptySet(),
            "roleGroups",
        )

    private val listOfTbmPointCallAdapter: JsonAdapter<List<TbmPointCall>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TbmPointCall::class.java),
            emptySet(),
            "pointCalls",
        )

    /**
     * Reflected default-argument constructor, looked up by the first fromJson call that lacks a
     * defaulted key and reused afterwards; Volatile makes a stored value visible across threads,
     * and concurrent first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TbmScenarioStep>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: TbmScenarioStep?,
    ) {
        // A null step cannot be written as an object; callers that need JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, one per property; whether a null property
        // appears as null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("step_no")
        intAdapter.toJson(writer, value_.stepNo)
        writer.name("step_id")
        nullableStringAdapter.toJson(writer, value_.stepId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("original_type")
        nullableStringAdapter.toJson(writer, value_.originalType)
        writer.name("confirm")
        nullableTbmConfirmSpecAdapter.toJson(writer, value_.confirm)
        writer.name("measure")
        nullableTbmMeasureSpecAdapter.toJson(writer, value_.measure)
        writer.name("on_fail")
        nullableStringAdapter.toJson(writer, value_.onFail)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("reuse_source")
        nullableStringAdapter.toJson(writer, value_.reuseSource)
        writer.name("segments")
        listOfTbmSegmentAdapter.toJson(writer, value_.segments)
        writer.name("evidence")
        nullableTbmStepEvidenceMetaAdapter.toJson(writer, value_.evidence)
        writer.name("interaction")
        stringAdapter.toJson(writer, value_.interaction)
        writer.name("capture_mode")
        stringAdapter.toJson(writer, value_.captureMode)
        writer.name("advance_mode")
        stringAdapter.toJson(writer, value_.advanceMode)
        writer.name("workers")
        listOfTbmScenarioWorkerAdapter.toJson(writer, value_.workers)
        writer.name("branches")
        nullableTbmBranchesAdapter.toJson(writer, value_.branches)
        writer.name("result_api")
        nullableStringAdapter.toJson(writer, value_.resultApi)
        writer.name("ppe_items")
        listOfTbmScenarioChecklistItemAdapter.toJson(writer, value_.ppeItems)
        writer.name("role_groups")
        listOfTbmRoleGroupAdapter.toJson(writer, value_.roleGroups)
        writer.name("checklist")
        listOfTbmScenarioChecklistItemAdapter.toJson(writer, value_.checklist)
        writer.name("point_calls")
        listOfTbmPointCallAdapter.toJson(writer, value_.pointCalls)
        writer.endObject()
    }

    /**
     * Builds one step from one JSON object. Unknown keys are skipped, and a repeated key keeps its
     * last value. Non-null properties that arrive as JSON null throw. step_no is the only key
     * whose absence is reported here through missingProperty.
     */
    override fun fromJson(reader: JsonReader): TbmScenarioStep {
        var stepNo: Int? = null
        var stepId: String? = null
        var type: String? = null
        var originalType: String? = null
        var confirm: TbmConfirmSpec? = null
        var measure: TbmMeasureSpec? = null
        var onFail: String? = null
        var title: String? = null
        var reuseSource: String? = null
        var segments: List<TbmSegment>? = null
        var evidence: TbmStepEvidenceMeta? = null
        var interaction: String? = null
        var captureMode: String? = null
        var advanceMode: String? = null
        var workers: List<TbmScenarioWorker>? = null
        var branches: TbmBranches? = null
        var resultApi: String? = null
        var ppeItems: List<TbmScenarioChecklistItem>? = null
        var roleGroups: List<TbmRoleGroup>? = null
        var checklist: List<TbmScenarioChecklistItem>? = null
        var pointCalls: List<TbmPointCall>? = null
        // Bit i stands for the key at options index i, and all bits start set; each arm for
        // indexes 1 to 20 clears its bit when the key is read. Bit 0 (stepNo) is never cleared
        // because step_no is checked separately. A bit still set later tells the default-argument
        // constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included, so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                // No mask bit is touched for step_no; its presence is tracked only by stepNo
                // becoming non-null.
                0 -> stepNo = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepNo", "step_no", reader)
                1 -> {
                    // A JSON null is stored here and still clears the bit, so an explicit null
                    // overrides the default while an absent key keeps it; the same holds for every
                    // nullable property.
                    stepId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // The elvis-throw means that whenever a non-null property's bit is cleared,
                    // its local holds a non-null value, which the casts in the direct constructor
                    // call rely on.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    originalType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    confirm = nullableTbmConfirmSpecAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    measure = nullableTbmMeasureSpecAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    onFail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    reuseSource = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    segments =
                        listOfTbmSegmentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("segments", "segments", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    evidence = nullableTbmStepEvidenceMetaAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    interaction =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("interaction", "interaction", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    captureMode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("captureMode", "capture_mode", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    advanceMode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("advanceMode", "advance_mode", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    workers =
                        listOfTbmScenarioWorkerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("workers", "workers", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    branches = nullableTbmBranchesAdapter.fromJson(reader)
                    // (-32769) is 32768.inv() written as a literal and clears bit 15 like the
                    // earlier arms; the next four arms use the same form for bits 16 to 19.
                    mask = mask and (-32769)
                }
                16 -> {
                    resultApi = nullableStringAdapter.fromJson(reader)
                    mask = mask and (-65537)
                }
                17 -> {
                    ppeItems =
                        listOfTbmScenarioChecklistItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ppeItems", "ppe_items", reader)
                    mask = mask and (-131073)
                }
                18 -> {
                    roleGroups =
                        listOfTbmRoleGroupAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("roleGroups", "role_groups", reader)
                    mask = mask and (-262145)
                }
                19 -> {
                    checklist =
                        listOfTbmScenarioChecklistItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("checklist", "checklist", reader)
                    mask = mask and (-524289)
                }
                20 -> {
                    pointCalls =
                        listOfTbmPointCallAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pointCalls", "point_calls", reader)
                    // Bit 20 is the highest bit used, so bits 21 and up stay set whatever the
                    // input.
                    mask = mask and 1048576.inv()
                }
            }
        }
        reader.endObject()
        // -2097151 is -1 with bits 1 to 20 cleared (2097150 = 2^21 - 2), with bit 0 still set; it
        // matches only when all twenty keys after step_no were read.
        if (mask == -2097151) {
            // Every defaulted property was present, so the primary constructor can be used directly.
            return TbmScenarioStep(
                stepNo = stepNo ?: throw Util.missingProperty("stepNo", "step_no", reader),
                stepId = stepId,
                type = type as String,
                originalType = originalType,
                confirm = confirm,
                measure = measure,
                onFail = onFail,
                title = title as String,
                reuseSource = reuseSource,
                segments = segments as List<TbmSegment>,
                evidence = evidence,
                interaction = interaction as String,
                captureMode = captureMode as String,
                advanceMode = advanceMode as String,
                workers = workers as List<TbmScenarioWorker>,
                branches = branches,
                resultApi = resultApi,
                ppeItems = ppeItems as List<TbmScenarioChecklistItem>,
                roleGroups = roleGroups as List<TbmRoleGroup>,
                checklist = checklist as List<TbmScenarioChecklistItem>,
                pointCalls = pointCalls as List<TbmPointCall>,
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<TbmScenarioStep> =
                this.constructorRef
                    ?: TbmScenarioStep::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        TbmConfirmSpec::class.java,
                        TbmMeasureSpec::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        TbmStepEvidenceMeta::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        TbmBranches::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

            // Example: a body lacking only branches leaves bit 15 set, so mask is -2097151 + 32768
            // = -2064383; the constructor ignores the null passed for branches and applies its
            // default, and the trailing null fills the DefaultConstructorMarker slot. The
            // reflected signature lists the 21 property types in options order, with List erased,
            // then the int mask and the marker. Adding a property means updating options, toJson,
            // that signature and this argument list together.
            return localConstructor.newInstance(
                stepNo ?: throw Util.missingProperty("stepNo", "step_no", reader),
                stepId,
                type,
                originalType,
                confirm,
                measure,
                onFail,
                title,
                reuseSource,
                segments,
                evidence,
                interaction,
                captureMode,
                advanceMode,
                workers,
                branches,
                resultApi,
                ppeItems,
                roleGroups,
                checklist,
                pointCalls,
                mask,
                null,
            )
        }
    }

    /**
     * Capacity 37 is exactly the length of the appended text (21 + 15 + 1 characters).
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(TbmScenarioStep)") }
}
