/*
 * Converts between JSON objects and LabRecordResponse using Moshi, mapping 28 snake_case keys to
 * the class's properties. One delegate adapter per value type is resolved when the adapter is
 * built. fromJson finds each key's index through a precomputed Options table, stores the value in
 * a local and clears one bit in mask0 for every optional key it reads. If every optional key was
 * present it calls the constructor directly; otherwise it passes the mask to a defaults
 * constructor, found by reflection and cached, so absent properties take their declared defaults.
 * toJson writes the same keys back in the same fixed order.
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

/**
 * Each delegate adapter below is resolved from the given Moshi once, when this adapter is built,
 * and is then shared by every fromJson and toJson call.
 */
class LabRecordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabRecordResponse>() {
    /**
     * The position of each name is the index that selectName returns in fromJson. Reordering this
     * list means renumbering the when branches and their mask bits; for example, index 5 is
     * revision and clears bit 5.
     */
    private val options: Options =
        Options.of("id", "zone_id", "form_code", "cardinality", "record_date", "revision", "form_data",
            "status", "work_plan_id", "created_by_name", "updated_at", "project_id", "zone_name",
            "draft_revision", "last_edited_by", "last_edited_by_name", "last_edited_at",
            "last_edited_from", "author_signature_key", "submitted_by", "submitted_by_name",
            "submitted_at", "rejected_reason", "rejected_at", "confirmed_by", "confirmed_at",
            "locked_at", "duplicate")

    /**
     * Serves both required string properties, id and form_code, and fromJson rejects a JSON null
     * for either of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "zoneId")

    /**
     * Uses the boxed Integer type, so a JSON null for revision or draft_revision gives null
     * instead of failing. Both Int properties share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "revision")

    /**
     * Reads form_data as a map with string keys whose values go through Moshi's adapter for Any; a
     * JSON null gives a null map.
     */
    private val nullableMapOfStringNullableAnyAdapter:
            JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "formData")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "duplicate")

    @Volatile
    private var constructorRef: Constructor<LabRecordResponse>? = null

    /**
     * Reads one JSON object. A required key is checked twice: an explicit null fails at once with
     * unexpectedNull, and a missing key fails after the object ends with missingProperty. If a key
     * appears twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): LabRecordResponse {
        // Every property starts as null so that an absent key can be told apart from a read value;
        // required ones are checked only when the result is built.
        var id: String? = null
        var zoneId: String? = null
        var formCode: String? = null
        var cardinality: String? = null
        var recordDate: String? = null
        var revision: Int? = null
        var formData: Map<String, Any?>? = null
        var status: String? = null
        var workPlanId: String? = null
        var createdByName: String? = null
        var updatedAt: String? = null
        var projectId: String? = null
        var zoneName: String? = null
        var draftRevision: Int? = null
        var lastEditedBy: String? = null
        var lastEditedByName: String? = null
        var lastEditedAt: String? = null
        var lastEditedFrom: String? = null
        var authorSignatureKey: String? = null
        var submittedBy: String? = null
        var submittedByName: String? = null
        var submittedAt: String? = null
        var rejectedReason: String? = null
        var rejectedAt: String? = null
        var confirmedBy: String? = null
        var confirmedAt: String? = null
        var lockedAt: String? = null
        var duplicate: Boolean? = null
        // Starts with all 32 bits set. Bit n is cleared when the option at index n is read, so a
        // bit that stays set marks a parameter whose default should be used. Bits 0 and 2 (id,
        // form_code) are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that is not in options gives -1. Its name and value are then skipped, so
            // unknown keys do not stop parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for id is rejected here, and form_code follows the same rule
                        // below.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    zoneId = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null. An explicit null is
                    // therefore passed on as null and is not replaced by the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    formCode = this.stringAdapter.fromJson(reader)
                    if (formCode == null) {
                        throw Util.unexpectedNull("formCode", "form_code", reader)
                    }
                }
                3 -> {
                    cardinality = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    recordDate = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    revision = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    formData = this.nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    workPlanId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    createdByName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    updatedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    projectId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    zoneName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    draftRevision = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lastEditedBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    lastEditedByName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    lastEditedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lastEditedFrom = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    authorSignatureKey = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    submittedBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    submittedByName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    submittedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    rejectedReason = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    rejectedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    confirmedBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    confirmedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    lockedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    duplicate = this.nullableBooleanAdapter.fromJson(reader)
                    // Bit 27 is the highest bit used. Bits 28 to 31 stay set because the class has
                    // only 28 parameters.
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xf0000005 means every optional bit (1 and 3 to 27) was cleared, leaving only bits 0, 2
        // and 28 to 31 set. Every property then has a parsed value, so the plain constructor is
        // used. For example, if every key except duplicate is present, bit 27 stays set, mask0 is
        // 0xf8000005 and the else branch runs.
        if (mask0 == 0xf0000005.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return LabRecordResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                zoneId = zoneId,
                formCode = formCode ?: throw Util.missingProperty("formCode",
                    "form_code", reader),
                cardinality = cardinality,
                recordDate = recordDate,
                revision = revision,
                formData = formData,
                status = status,
                workPlanId = workPlanId,
                createdByName = createdByName,
                updatedAt = updatedAt,
                projectId = projectId,
                zoneName = zoneName,
                draftRevision = draftRevision,
                lastEditedBy = lastEditedBy,
                lastEditedByName = lastEditedByName,
                lastEditedAt = lastEditedAt,
                lastEditedFrom = lastEditedFrom,
                authorSignatureKey = authorSignatureKey,
                submittedBy = submittedBy,
                submittedByName = submittedByName,
                submittedAt = submittedAt,
                rejectedReason = rejectedReason,
                rejectedAt = rejectedAt,
                confirmedBy = confirmedBy,
                confirmedAt = confirmedAt,
                lockedAt = lockedAt,
                duplicate = duplicate,
            )
        } else {
            // The defaults constructor takes the 28 property types in declaration order, then an
            // int mask and the DEFAULT_CONSTRUCTOR_MARKER type. revision, draftRevision and
            // duplicate use boxed types to match their nullable parameters. The first call looks
            // the constructor up and stores it in constructorRef.
            val localConstructor: Constructor<LabRecordResponse> = this.constructorRef ?:
                    LabRecordResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, Map::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the same order. mask0 tells the constructor which parameters to
            // replace with their defaults, and the trailing null fills the marker slot. A missing
            // id or form_code still throws before the call is made.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                zoneId,
                formCode ?: throw Util.missingProperty("formCode", "form_code", reader),
                cardinality,
                recordDate,
                revision,
                formData,
                status,
                workPlanId,
                createdByName,
                updatedAt,
                projectId,
                zoneName,
                draftRevision,
                lastEditedBy,
                lastEditedByName,
                lastEditedAt,
                lastEditedFrom,
                authorSignatureKey,
                submittedBy,
                submittedByName,
                submittedAt,
                rejectedReason,
                rejectedAt,
                confirmedBy,
                confirmedAt,
                lockedAt,
                duplicate,
                mask0,
                null)
        }
    }

    /**
     * Writes every property under its JSON key, in options order, and throws for a null response
     * instead of writing JSON null. Null property values go through the nullable adapters, and
     * whether their keys appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LabRecordResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("zone_id")
        this.nullableStringAdapter.toJson(writer, value.zoneId)
        writer.name("form_code")
        this.stringAdapter.toJson(writer, value.formCode)
        writer.name("cardinality")
        this.nullableStringAdapter.toJson(writer, value.cardinality)
        writer.name("record_date")
        this.nullableStringAdapter.toJson(writer, value.recordDate)
        writer.name("revision")
        this.nullableIntAdapter.toJson(writer, value.revision)
        writer.name("form_data")
        this.nullableMapOfStringNullableAnyAdapter.toJson(writer, value.formData)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.name("work_plan_id")
        this.nullableStringAdapter.toJson(writer, value.workPlanId)
        writer.name("created_by_name")
        this.nullableStringAdapter.toJson(writer, value.createdByName)
        writer.name("updated_at")
        this.nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("project_id")
        this.nullableStringAdapter.toJson(writer, value.projectId)
        writer.name("zone_name")
        this.nullableStringAdapter.toJson(writer, value.zoneName)
        writer.name("draft_revision")
        this.nullableIntAdapter.toJson(writer, value.draftRevision)
        writer.name("last_edited_by")
        this.nullableStringAdapter.toJson(writer, value.lastEditedBy)
        writer.name("last_edited_by_name")
        this.nullableStringAdapter.toJson(writer, value.lastEditedByName)
        writer.name("last_edited_at")
        this.nullableStringAdapter.toJson(writer, value.lastEditedAt)
        writer.name("last_edited_from")
        this.nullableStringAdapter.toJson(writer, value.lastEditedFrom)
        writer.name("author_signature_key")
        this.nullableStringAdapter.toJson(writer, value.authorSignatureKey)
        writer.name("submitted_by")
        this.nullableStringAdapter.toJson(writer, value.submittedBy)
        writer.name("submitted_by_name")
        this.nullableStringAdapter.toJson(writer, value.submittedByName)
        writer.name("submitted_at")
        this.nullableStringAdapter.toJson(writer, value.submittedAt)
        writer.name("rejected_reason")
        this.nullableStringAdapter.toJson(writer, value.rejectedReason)
        writer.name("rejected_at")
        this.nullableStringAdapter.toJson(writer, value.rejectedAt)
        writer.name("confirmed_by")
        this.nullableStringAdapter.toJson(writer, value.confirmedBy)
        writer.name("confirmed_at")
        this.nullableStringAdapter.toJson(writer, value.confirmedAt)
        writer.name("locked_at")
        this.nullableStringAdapter.toJson(writer, value.lockedAt)
        writer.name("duplicate")
        this.nullableBooleanAdapter.toJson(writer, value.duplicate)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact length of the result,
     * GeneratedJsonAdapter(LabRecordResponse).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LabRecordResponse").append(')')
    }
}
