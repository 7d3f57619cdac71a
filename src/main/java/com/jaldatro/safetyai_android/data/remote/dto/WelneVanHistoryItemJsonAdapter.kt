/*
 * Converts between JSON objects and WelneVanHistoryItem, reading and writing seven string
 * properties under snake_case keys. fromJson records which keys it met in a bit mask, one bit per
 * constructor parameter. If every key appeared, it calls the ordinary constructor. Otherwise it
 * passes the mask to a defaults-aware constructor found by reflection, which it stores for later
 * calls. toJson writes all seven keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WelneVanHistoryItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WelneVanHistoryItem>() {
    /**
     * Each name's position in this list is the index that selectName returns, so the list order
     * must match the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "work_plan_id", "action", "status", "comment", 
        "acted_by", "created_at"
    )
    
    /**
     * One adapter serves all seven properties, because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = 
        moshi.adapter(String::class.java, setOf(), "id")
    
    /**
     * Looked up the first time a key is absent, then reused so later calls skip the reflective
     * search.
     */
    @Volatile
    private var constructor: Constructor<WelneVanHistoryItem>? = null
    
    override fun fromJson(reader: JsonReader): WelneVanHistoryItem {
        var id: String? = null
        var workPlanId: String? = null
        var action: String? = null
        var status: String? = null
        var comment: String? = null
        var actedBy: String? = null
        var createdAt: String? = null
        // A set bit marks a parameter that keeps its default value
        var mask = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and its value are skipped so parsing goes
            // on with the next key.
            when (reader.selectName(options)) {
                0 -> { id = nullableStringAdapter.fromJson(reader); mask = mask and 0b0000001.inv() }
                1 -> { workPlanId = nullableStringAdapter.fromJson(reader); mask = mask and 0b0000010.inv() }
                2 -> { action = nullableStringAdapter.fromJson(reader); mask = mask and 0b0000100.inv() }
                3 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 0b0001000.inv() }
                4 -> { comment = nullableStringAdapter.fromJson(reader); mask = mask and 0b0010000.inv() }
                5 -> { actedBy = nullableStringAdapter.fromJson(reader); mask = mask and 0b0100000.inv() }
                6 -> { createdAt = nullableStringAdapter.fromJson(reader); mask = mask and 0b1000000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        
        // Seven cleared bits mean every key was present, so no parameter needs its default and the
        // plain constructor is used.
        if (mask == 0b1111111.inv()) {
            return WelneVanHistoryItem(
                id, workPlanId, action, status, comment, actedBy, createdAt
            )
        }
        
        // For example, {"id":"a","status":"x"} clears only bits 0 and 3, leaving mask as the
        // inverse of 0b1001. The other five parameters then take their declared defaults.
        var ctor = this.constructor
        if (ctor == null) {
            ctor = WelneVanHistoryItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructor = ctor
        }
        
        // The final null fills the marker parameter slot, and the mask tells the constructor which
        // arguments to replace with defaults.
        return ctor.newInstance(
            id, workPlanId, action, status, comment, actedBy, createdAt,
            mask, null
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: WelneVanHistoryItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("work_plan_id")
        nullableStringAdapter.toJson(writer, value_.workPlanId)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value_.comment)
        writer.name("acted_by")
        nullableStringAdapter.toJson(writer, value_.actedBy)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(WelneVanHistoryItem)"
}
