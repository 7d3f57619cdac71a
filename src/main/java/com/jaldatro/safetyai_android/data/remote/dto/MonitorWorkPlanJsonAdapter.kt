/*
 * Converts MonitorWorkPlan objects to and from JSON objects with twelve snake_case keys. fromJson
 * reads the keys in any order, requires id and title to be non-null, and records in a bitmask
 * which of the ten optional keys appeared. After the object closes, it throws if id or title never
 * appeared. It then builds the result through the primary constructor when every optional key was
 * present, or through the cached Kotlin default-arguments constructor so that absent keys get
 * their declared defaults. toJson writes all twelve keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class MonitorWorkPlanJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<MonitorWorkPlan>() {
        /**
         * Order matters here. selectName returns the position in this list, the when branches in
         * fromJson rely on that position, and bit n of the mask stands for position n.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "status", "work_type_name",
            "supervisor_name", "site_name", "work_address", "today_start_at", "today_end_at",
            "actual_start_at", "tbm_status", "tbm_completed_at")

        /**
         * Used only for id and title. A JSON null for either one throws unexpectedNull at once.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

        /**
         * Serves the ten optional fields, which accept JSON null as a value.
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "status")

        /**
         * Filled by the first parse that needs defaults and reused after that. A race between
         * first calls only repeats the lookup.
         */
        @Volatile
        private var constructorRef: Constructor<MonitorWorkPlan>? = null

        override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("MonitorWorkPlan").append(')')
        }

        override fun fromJson(reader: JsonReader): MonitorWorkPlan {
            var id: String? = null
            var title: String? = null
            var status: String? = null
            var workTypeName: String? = null
            var supervisorName: String? = null
            var siteName: String? = null
            var workAddress: String? = null
            var todayStartAt: String? = null
            var todayEndAt: String? = null
            var actualStartAt: String? = null
            var tbmStatus: String? = null
            var tbmCompletedAt: String? = null
            // Starts with all bits set. Bits 2 to 11 are cleared as optional keys arrive. Bits 0
            // and 1 are never cleared, because id and title are passed without defaults.
            var mask0 = -1

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys and their values are skipped. A repeated known key simply
                        // overwrites the earlier value, and its bit stays cleared.
                        reader.skipName()
                        reader.skipValue()
                    }
                    // Only an explicit null is rejected here. A missing id is caught after the
                    // loop through missingProperty.
                    0 -> {
                        // id
                        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                                reader)
                    }
                    1 -> {
                        // title
                        title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                                "title", reader)
                    }
                    // An explicit JSON null still clears the bit, so the constructor receives that
                    // null rather than the declared default. For these fields the default is also
                    // null.
                    2 -> {
                        // status
                        status = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000004.inv()
                    }
                    3 -> {
                        // workTypeName
                        workTypeName = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000008.inv()
                    }
                    4 -> {
                        // supervisorName
                        supervisorName = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000010.inv()
                    }
                    5 -> {
                        // siteName
                        siteName = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000020.inv()
                    }
                    6 -> {
                        // workAddress
                        workAddress = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000040.inv()
                    }
                    7 -> {
                        // todayStartAt
                        todayStartAt = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000080.inv()
                    }
                    8 -> {
                        // todayEndAt
                        todayEndAt = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000100.inv()
                    }
                    9 -> {
                        // actualStartAt
                        actualStartAt = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000200.inv()
                    }
                    10 -> {
                        // tbmStatus
                        tbmStatus = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000400.inv()
                    }
                    11 -> {
                        // tbmCompletedAt
                        tbmCompletedAt = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000800.inv()
                    }
                }
            }
            // endObject runs before the required-key checks, so the whole object has been consumed
            // by the time missingProperty reports a missing key.
            reader.endObject()

            // 0xfffff003 keeps bits 0 and 1 set and clears bits 2 to 11, which means all ten
            // optional keys were read. For example, an object with only id, title and status
            // leaves 0xfffffffb, which differs, so the else branch runs with defaults for the
            // other nine fields.
            return if (mask0 == 0xfffff003.toInt()) {
                @Suppress("UNCHECKED_CAST")
                MonitorWorkPlan(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    status = status,
                    workTypeName = workTypeName,
                    supervisorName = supervisorName,
                    siteName = siteName,
                    workAddress = workAddress,
                    todayStartAt = todayStartAt,
                    todayEndAt = todayEndAt,
                    actualStartAt = actualStartAt,
                    tbmStatus = tbmStatus,
                    tbmCompletedAt = tbmCompletedAt
                )
            } else {
                // The parameters are twelve Strings, then the Int mask and the marker, matching
                // the Kotlin default-arguments constructor. Any change to the data class
                // parameters must be mirrored here and in the mask constants.
                val localConstructor = this.constructorRef ?:
                        MonitorWorkPlan::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
                // id and title are checked again here because this branch also runs when they are
                // absent, and passing null would break their non-null parameters.
                localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    status,
                    workTypeName,
                    supervisorName,
                    siteName,
                    workAddress,
                    todayStartAt,
                    todayEndAt,
                    actualStartAt,
                    tbmStatus,
                    tbmCompletedAt,
                    mask0,
                    null
                )
            }
        }

        /**
         * A null value is rejected here. Wrap the adapter with nullSafe() to write nullable
         * values.
         */
        override fun toJson(writer: JsonWriter, value: MonitorWorkPlan?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value.id)

            writer.name("title")
            stringAdapter.toJson(writer, value.title)

            // Null optional fields go through nullableStringAdapter, so whether they appear in the
            // output depends on the writer's serializeNulls setting.
            writer.name("status")
            nullableStringAdapter.toJson(writer, value.status)

            writer.name("work_type_name")
            nullableStringAdapter.toJson(writer, value.workTypeName)

            writer.name("supervisor_name")
            nullableStringAdapter.toJson(writer, value.supervisorName)

            writer.name("site_name")
            nullableStringAdapter.toJson(writer, value.siteName)

            writer.name("work_address")
            nullableStringAdapter.toJson(writer, value.workAddress)

            writer.name("today_start_at")
            nullableStringAdapter.toJson(writer, value.todayStartAt)

            writer.name("today_end_at")
            nullableStringAdapter.toJson(writer, value.todayEndAt)

            writer.name("actual_start_at")
            nullableStringAdapter.toJson(writer, value.actualStartAt)

            writer.name("tbm_status")
            nullableStringAdapter.toJson(writer, value.tbmStatus)

            writer.name("tbm_completed_at")
            nullableStringAdapter.toJson(writer, value.tbmCompletedAt)

            writer.endObject()
        }
    }
