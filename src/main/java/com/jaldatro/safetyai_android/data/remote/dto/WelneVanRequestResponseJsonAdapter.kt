/*
 * Converts WelneVanRequestResponse to and from JSON with Moshi by mapping each snake_case key by
 * hand to a constructor argument. fromJson reads keys in any order into local variables and
 * records in a bit mask which default-bearing keys appeared. If all of them appeared it calls the
 * normal constructor; otherwise it calls the Kotlin defaults constructor, found once by reflection
 * and cached in constructorRef, so absent keys get their declared defaults. toJson writes every
 * property back under its JSON key in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here to obtain the value adapters and is not kept.
 */
class WelneVanRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelneVanRequestResponse>() {

    @Volatile
    private var constructorRef: Constructor<WelneVanRequestResponse>? = null

    /**
     * Each position here is the index that selectName returns and that the when branches in
     * fromJson match on. Reordering or inserting a name therefore means renumbering those branches
     * and the mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "company_id",
        "work_plan_id",
        "env_alert_id",
        "reason",
        "stop_type",
        "status",
        "request_kind",
        "requested_by",
        "approved_by",
        "sla_minutes",
        "media_id",
        "work_plan_title",
        "requested_by_name",
        "created_at",
        "processed_at"
    )

    /**
     * Both string adapters are requested for String. They differ only in how fromJson treats a
     * null result: here the ?: throw in each required branch turns it into an unexpectedNull
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "companyId")

    /**
     * This is the primitive int adapter for sla_minutes; a null result is rejected in fromJson
     * rather than falling back to the default of 2.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "slaMinutes")

    /**
     * Throws when a required key (id, work_plan_id, reason, stop_type, status) is missing or null,
     * and when request_kind or sla_minutes is null, while null is accepted for every nullable key.
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): WelneVanRequestResponse {
        // This is only a placeholder: when sla_minutes is absent, bit 10 stays set and the
        // defaults constructor replaces this 0 with 2.
        var slaMinutes: Int = 0
        reader.beginObject()
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        // A local left null means the key never appeared or, for nullable keys, appeared as null.
        // Required locals are checked only after endObject.
        var id: String? = null
        var companyId: String? = null
        var workPlanId: String? = null
        var envAlertId: String? = null
        var reason: String? = null
        var stopType: String? = null
        var status: String? = null
        var requestKind: String? = null
        var requestedBy: String? = null
        var approvedBy: String? = null
        var mediaId: String? = null
        var workPlanTitle: String? = null
        var requestedByName: String? = null
        var createdAt: String? = null
        var processedAt: String? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name it does not know.
            when (reader.selectName(this.options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here at once with unexpectedNull, while a key that
                    // never appears fails later with missingProperty.
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    companyId = this.nullableStringAdapter.fromJson(reader)
                    // Bit 1 is cleared even when the value is null, so an explicit null counts as
                    // present and the default, also null, is not applied.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    workPlanId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
                }
                3 -> {
                    envAlertId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    reason = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                }
                5 -> {
                    stopType = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopType", "stop_type", reader)
                }
                6 -> {
                    status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                7 -> {
                    requestKind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestKind", "request_kind", reader)
                    // Bit 7 is cleared only after a non-null value, which is what lets the
                    // all-present branch cast requestKind as String.
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    requestedBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    approvedBy = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // A payload value of 0 or a negative number is kept as it is; only an absent
                    // key gets the default of 2.
                    slaMinutes = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slaMinutes", "sla_minutes", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    mediaId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    workPlanTitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    requestedByName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    createdAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    processedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
            }
        }
        reader.endObject()
        // Defaulted keys use bits 1, 3 and 7 to 15, whose values add up to 65418, so -1 with all
        // of them cleared is -65419, and this branch runs only when all eleven appeared. If
        // sla_minutes is missing, bit 10 (1024) stays set and mask0 is -64395.
        if (mask0 == -65419) {
            // All parameters with default values are present.
            return WelneVanRequestResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                companyId = companyId,
                workPlanId = workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                envAlertId = envAlertId,
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
                stopType = stopType ?: throw Util.missingProperty("stopType", "stop_type", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                requestKind = requestKind as String,
                requestedBy = requestedBy,
                approvedBy = approvedBy,
                slaMinutes = slaMinutes,
                mediaId = mediaId,
                workPlanTitle = workPlanTitle,
                requestedByName = requestedByName,
                createdAt = createdAt,
                processedAt = processedAt
            )
        } else {
            // Missing defaults are filled in by the synthetic defaults constructor.
            val localConstructor: Constructor<WelneVanRequestResponse> = this.constructorRef
                ?: WelneVanRequestResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments mirror the constructor lookup: the sixteen property values in
            // declaration order, then mask0, then null for the marker. Set bits in mask0 tell the
            // constructor which defaults to apply, and bits for required keys have no default and
            // are ignored. An absent requestKind is passed as null and replaced by "STOP".
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                companyId,
                workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                envAlertId,
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                stopType ?: throw Util.missingProperty("stopType", "stop_type", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                requestKind,
                requestedBy,
                approvedBy,
                slaMinutes,
                mediaId,
                workPlanTitle,
                requestedByName,
                createdAt,
                processedAt,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all sixteen keys in the same order as options. isResume is not a constructor property
     * and is never written.
     */
    override fun toJson(writer: JsonWriter, value_: WelneVanRequestResponse?) {
        // A null root value is rejected; a caller that needs null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("company_id")
        this.nullableStringAdapter.toJson(writer, value_.companyId)
        writer.name("work_plan_id")
        this.stringAdapter.toJson(writer, value_.workPlanId)
        writer.name("env_alert_id")
        this.nullableStringAdapter.toJson(writer, value_.envAlertId)
        writer.name("reason")
        this.stringAdapter.toJson(writer, value_.reason)
        writer.name("stop_type")
        this.stringAdapter.toJson(writer, value_.stopType)
        writer.name("status")
        this.stringAdapter.toJson(writer, value_.status)
        writer.name("request_kind")
        this.stringAdapter.toJson(writer, value_.requestKind)
        writer.name("requested_by")
        this.nullableStringAdapter.toJson(writer, value_.requestedBy)
        writer.name("approved_by")
        this.nullableStringAdapter.toJson(writer, value_.approvedBy)
        writer.name("sla_minutes")
        this.intAdapter.toJson(writer, value_.slaMinutes)
        writer.name("media_id")
        this.nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("work_plan_title")
        this.nullableStringAdapter.toJson(writer, value_.workPlanTitle)
        writer.name("requested_by_name")
        this.nullableStringAdapter.toJson(writer, value_.requestedByName)
        writer.name("created_at")
        this.nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("processed_at")
        this.nullableStringAdapter.toJson(writer, value_.processedAt)
        writer.endObject()
    }

    /**
     * The capacity hint of 45 equals the finished length: 21 characters of prefix, 23 of class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WelneVanRequestResponse")
        append(')')
    }
}
