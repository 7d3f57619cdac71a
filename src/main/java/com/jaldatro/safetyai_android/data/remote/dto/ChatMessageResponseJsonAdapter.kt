/*
 * Converts ChatMessageResponse to and from JSON with Moshi, handing each field to a per-type
 * adapter built once in the constructor. fromJson reads keys in any order, skips unknown ones and
 * records in a bitmask which optional keys appeared. A required key that is absent or explicitly
 * null raises an error. When every optional key was seen, it calls the primary constructor.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, looked up on first
 * use and then cached, so that absent fields get their declared defaults. toJson writes all
 * fourteen keys in one fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMessageResponseJsonAdapter : JsonAdapter<ChatMessageResponse> {

    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullableListOfChatMediaResponseAdapter: JsonAdapter<List<ChatMediaResponse>?>
    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val longAdapter: JsonAdapter<Long>

    constructor(moshi: Moshi) : super() {
        // selectName returns the position of the matched key in this list, so the order here must
        // match the numbered branches in fromJson and the constructor parameter order used for
        // mask bits.
        this.options = JsonReader.Options.of("id", "seq", "work_plan_id", "sender_user_id", "sender_name", "sender_role", "msg_type", "body", "media", "reply_to_id", "client_msg_id", "is_deleted", "edited_at", "created_at")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "senderUserId")
        // The parameterized List<ChatMediaResponse> type is built explicitly because
        // List::class.java alone carries no element type, and the elements could not be decoded
        // without it.
        nullableListOfChatMediaResponseAdapter = moshi.adapter(
            Types.newParameterizedType(List::class.java, ChatMediaResponse::class.java),
            emptySet(),
            "media",
        )
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "isDeleted")
        longAdapter = moshi.adapter(Long::class.java, emptySet(), "seq")
    }

    /**
     * The constructor is found lazily on the first decode that lacks an optional key. Volatile
     * makes the stored reference visible to other threads; threads racing on the first call may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMessageResponse>? = null

    override fun fromJson(reader: JsonReader): ChatMessageResponse {
        reader.beginObject()
        // Starting at -1 sets every bit, meaning "use the default" for every parameter. Each
        // optional branch clears the bit at its constructor parameter index; for example,
        // 0xFFFFFFF7 clears bit 3, which belongs to senderUserId.
        var mask0 = -1
        var workPlanId: String? = null
        var senderUserId: String? = null
        var senderName: String? = null
        var senderRole: String? = null
        var msgType: String? = null
        var body: String? = null
        var media: List<ChatMediaResponse>? = null
        var replyToId: String? = null
        var clientMsgId: String? = null
        // Starts at the declared default false rather than null, so isDeleted is never null after
        // the loop.
        var isDeleted: Boolean? = false
        var editedAt: String? = null
        var id: String? = null
        var seq: Long? = null
        var createdAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue(); continue }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> seq = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seq", "seq", reader)
                2 -> workPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workPlanId", "work_plan_id", reader)
                3 -> { senderUserId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFF7.toInt() }
                4 -> { senderName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFEF.toInt() }
                5 -> { senderRole = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFFDF.toInt() }
                6 -> msgType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgType", "msg_type", reader)
                7 -> { body = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFF7F.toInt() }
                8 -> { media = nullableListOfChatMediaResponseAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFEFF.toInt() }
                9 -> { replyToId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFDFF.toInt() }
                10 -> { clientMsgId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFBFF.toInt() }
                // An explicit JSON null for is_deleted throws instead of falling back to the
                // default false.
                11 -> { isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted", "is_deleted", reader); mask0 = mask0 and 0xFFFFF7FF.toInt() }
                12 -> { editedAt = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFEFFF.toInt() }
                13 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
            }
        }
        // Bits 3, 4, 5 and 7 to 12 are the optional ones. Clearing all of them leaves exactly
        // 0xFFFFE047. If only body is missing, bit 7 stays set, mask0 becomes 0xFFFFE0C7, and the
        // reflective path below runs instead.
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used directly.
        if (mask0 == 0xFFFFE047.toInt()) {
            // Required values are still checked here because a required key can be missing even
            // when every optional key appeared. A missing key reports both the property name and
            // the JSON name.
            return ChatMessageResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                seq = seq ?: throw Util.missingProperty("seq", "seq", reader),
                workPlanId = workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
                senderUserId = senderUserId,
                senderName = senderName,
                senderRole = senderRole,
                msgType = msgType ?: throw Util.missingProperty("msgType", "msg_type", reader),
                body = body,
                media = media,
                replyToId = replyToId,
                clientMsgId = clientMsgId,
                isDeleted = isDeleted!!,
                editedAt = editedAt,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
            )
        }
        var ctor = constructorRef
        if (ctor == null) {
            // This signature takes the fourteen properties in declaration order, then an Int mask
            // and a marker. Long and Boolean use primitive classes because non-null Kotlin Long
            // and Boolean properties compile to primitives.
            ctor = ChatMessageResponse::class.java.getDeclaredConstructor(
                String::class.java, Long::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // These checks are needed because the default-argument constructor has no defaults for
        // these parameters; passing null for them would not yield a valid object.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (seq == null) throw Util.missingProperty("seq", "seq", reader)
        if (workPlanId == null) throw Util.missingProperty("workPlanId", "work_plan_id", reader)
        if (msgType == null) throw Util.missingProperty("msgType", "msg_type", reader)
        if (createdAt == null) throw Util.missingProperty("createdAt", "created_at", reader)
        // Arguments must follow the constructor parameter order. Each bit still set in mask0 makes
        // Kotlin substitute that parameter's declared default, and the trailing null fills the
        // marker slot.
        val args: Array<Any?> = arrayOf<Any?>(
            id, seq, workPlanId, senderUserId, senderName, senderRole, msgType, body, media,
            replyToId, clientMsgId, isDeleted, editedAt, createdAt, mask0, null,
        )
        return ctor.newInstance(*args)
    }

    /**
     * Writes every property under the same key names that fromJson accepts, so output can be read
     * back by this adapter. A null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChatMessageResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("seq")
        longAdapter.toJson(writer, value_.seq)
        writer.name("work_plan_id")
        stringAdapter.toJson(writer, value_.workPlanId)
        writer.name("sender_user_id")
        nullableStringAdapter.toJson(writer, value_.senderUserId)
        writer.name("sender_name")
        nullableStringAdapter.toJson(writer, value_.senderName)
        writer.name("sender_role")
        nullableStringAdapter.toJson(writer, value_.senderRole)
        writer.name("msg_type")
        stringAdapter.toJson(writer, value_.msgType)
        writer.name("body")
        nullableStringAdapter.toJson(writer, value_.body)
        writer.name("media")
        nullableListOfChatMediaResponseAdapter.toJson(writer, value_.media)
        writer.name("reply_to_id")
        nullableStringAdapter.toJson(writer, value_.replyToId)
        writer.name("client_msg_id")
        nullableStringAdapter.toJson(writer, value_.clientMsgId)
        writer.name("is_deleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("edited_at")
        nullableStringAdapter.toJson(writer, value_.editedAt)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMessageResponse)"
}
