/*
 * Converts ManagerMessageDto to and from a JSON object with Moshi. fromJson matches keys against
 * options by index, skips unknown ones and records in a bit mask which of the ten fields appeared,
 * then picks a constructor from that mask. toJson writes every key in one fixed order. Option
 * indices, when branches, mask bits and constructor arguments must line up.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ManagerMessageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ManagerMessageDto>() {
  /**
   * selectName returns a position in this list, so entry n is handled by when branch n and tracked
   * by mask bit 2^n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "work_plan_id", "msg_date", "message", "created_by", "author_name", "updated_at",
      "message_hash", "ack", "my_ack")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used only for message; a JSON null there is rejected in fromJson, not defaulted.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val nullableManagerMessageAckCountAdapter: JsonAdapter<ManagerMessageAckCount?> =
      moshi.adapter(ManagerMessageAckCount::class.java, emptySet(), "ack")

  private val nullableManagerMessageMyAckAdapter: JsonAdapter<ManagerMessageMyAck?> =
      moshi.adapter(ManagerMessageMyAck::class.java, emptySet(), "myAck")

  /**
   * Filled on the first partial object; Volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ManagerMessageDto>? = null

  override fun toString(): String = buildString(capacity = 39) {
      append("GeneratedJsonAdapter(").append("ManagerMessageDto").append(')') }

  override fun fromJson(reader: JsonReader): ManagerMessageDto {
    var id: String? = null
    var workPlanId: String? = null
    var msgDate: String? = null
    var message: String? = null
    var createdBy: String? = null
    var authorName: String? = null
    var updatedAt: String? = null
    var messageHash: String? = null
    var ack: ManagerMessageAckCount? = null
    var myAck: ManagerMessageMyAck? = null
    // Every bit starts set, meaning absent; each key seen clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra response fields do not fail
          // parsing; a repeated known key keeps its last value.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          // A key present with JSON null still clears its bit and leaves null, which equals the
          // default anyway.
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          workPlanId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          msgDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // An explicit null throws a JsonDataException naming the field and path; an absent
          // message falls back to the empty default below.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          createdBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          authorName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          messageHash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          ack = nullableManagerMessageAckCountAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          myAck = nullableManagerMessageMyAckAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with the low ten bits cleared: all ten keys were seen, so the plain constructor
    // is used and message is non-null.
    if (mask0 == -1024) {
      return ManagerMessageDto(
        id = id,
        workPlanId = workPlanId,
        msgDate = msgDate,
        message = message as String,
        createdBy = createdBy,
        authorName = authorName,
        updatedAt = updatedAt,
        messageHash = messageHash,
        ack = ack,
        myAck = myAck
      )
    } else {
      // Some fields were absent: use the synthetic defaults constructor with the presence mask
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // Arguments are the ten properties, the mask and a marker; each set bit makes that
        // argument take its default. Example: only message present gives mask0 -9, so every bit
        // but bit 3 stays set and the other nine properties become null.
        constructorRef = ManagerMessageDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            ManagerMessageAckCount::class.java, ManagerMessageMyAck::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // An absent message is passed as null, and its set bit 3 makes the constructor use the empty
      // default.
      return constructorRef.newInstance(
        id,
        workPlanId,
        msgDate,
        message,
        createdBy,
        authorName,
        updatedAt,
        messageHash,
        ack,
        myAck,
        mask0,
        null
      )
    }
  }

  /**
   * All ten keys are written on each call, with null properties written as writer null values; a
   * null DTO throws.
   */
  override fun toJson(writer: JsonWriter, value_: ManagerMessageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("work_plan_id")
    nullableStringAdapter.toJson(writer, value_.workPlanId)
    writer.name("msg_date")
    nullableStringAdapter.toJson(writer, value_.msgDate)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("created_by")
    nullableStringAdapter.toJson(writer, value_.createdBy)
    writer.name("author_name")
    nullableStringAdapter.toJson(writer, value_.authorName)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("message_hash")
    nullableStringAdapter.toJson(writer, value_.messageHash)
    writer.name("ack")
    nullableManagerMessageAckCountAdapter.toJson(writer, value_.ack)
    writer.name("my_ack")
    nullableManagerMessageMyAckAdapter.toJson(writer, value_.myAck)
    writer.endObject()
  }
}
