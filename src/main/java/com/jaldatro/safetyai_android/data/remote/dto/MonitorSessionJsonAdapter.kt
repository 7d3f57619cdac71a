/*
 * Converts MonitorSession objects to and from JSON objects with the keys id, status, started_at,
 * total_events and critical_events. fromJson reads the keys in any order into locals and clears
 * one bit of a mask for each known key it meets. It then picks a constructor: the plain one when
 * all five keys were seen, otherwise the Kotlin default-arguments constructor, which it looks up
 * by reflection once and caches. toJson writes the same five keys in a fixed order through the
 * same two delegate adapters.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class MonitorSessionJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<MonitorSession>() {
        /**
         * Each name's position is the index selectName returns, so this list must stay in step
         * with the when branches in fromJson and with the bit numbers in the mask.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "started_at",
            "total_events", "critical_events")

        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

        /**
         * Backs both count fields. A JSON null for either one makes fromJson throw instead of
         * storing it.
         */
        private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "totalEvents")

        /**
         * Filled by the first parse that needs defaults and reused after that. Concurrent first
         * calls may each do the lookup, and the last write stays.
         */
        @Volatile
        private var constructorRef: Constructor<MonitorSession>? = null

        override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("MonitorSession").append(')')
        }

        override fun fromJson(reader: JsonReader): MonitorSession {
            var id: String? = null
            var status: String? = null
            var startedAt: String? = null
            // The 0 is only a placeholder. If the key is absent, its mask bit stays set and the
            // constructor uses the declared default instead.
            var totalEvents: Int? = 0
            var criticalEvents: Int? = 0
            // Starts with all bits set. Bit n is cleared when the nth key is read, and any bit
            // still set at the end means that parameter takes its default.
            var mask0 = -1

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are skipped together with their values, so extra fields in
                        // the input do not make parsing fail.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // id
                        id = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000001.inv()
                    }
                    1 -> {
                        // status
                        status = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000002.inv()
                    }
                    2 -> {
                        // startedAt
                        startedAt = nullableStringAdapter.fromJson(reader)
                        mask0 = mask0 and 0x00000004.inv()
                    }
                    3 -> {
                        // totalEvents
                        totalEvents = intAdapter.fromJson(reader)
                        if (totalEvents == null) {
                            throw Util.unexpectedNull("totalEvents", "total_events", reader)
                        }

                        mask0 = mask0 and 0x00000008.inv()
                    }
                    4 -> {
                        // criticalEvents
                        criticalEvents = intAdapter.fromJson(reader)
                        if (criticalEvents == null) {
                            throw Util.unexpectedNull("criticalEvents", "critical_events", reader)
                        }

                        mask0 = mask0 and 0x00000010.inv()
                    }
                }
            }
            reader.endObject()

            // 0xffffffe0 is -1 with the low five bits cleared, which means every key was present.
            // For example, input with only id and total_events leaves 0xfffffff6, so the else
            // branch runs and status, startedAt and criticalEvents get their defaults.
            return if (mask0 == 0xffffffe0.toInt()) {
                @Suppress("UNCHECKED_CAST")
                MonitorSession(
                    id = id,
                    status = status,
                    startedAt = startedAt,
                    totalEvents = totalEvents!!,
                    criticalEvents = criticalEvents!!
                )
            } else {
                // The parameter list is the five properties, then the Int mask, then the marker
                // that the Kotlin default-arguments constructor takes.
                val localConstructor = this.constructorRef ?:
                        MonitorSession::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                localConstructor.newInstance(
                    id,
                    status,
                    startedAt,
                    totalEvents,
                    criticalEvents,
                    mask0,
                    null
                )
            }
        }

        /**
         * A null value is rejected here. Callers who need to write nullable values must wrap the
         * adapter with nullSafe().
         */
        override fun toJson(writer: JsonWriter, value: MonitorSession?) {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("id")
            nullableStringAdapter.toJson(writer, value.id)

            writer.name("status")
            nullableStringAdapter.toJson(writer, value.status)

            writer.name("started_at")
            nullableStringAdapter.toJson(writer, value.startedAt)

            writer.name("total_events")
            intAdapter.toJson(writer, value.totalEvents)

            writer.name("critical_events")
            intAdapter.toJson(writer, value.criticalEvents)

            writer.endObject()
        }
    }
