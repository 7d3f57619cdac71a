/*
 * Reads and writes TbmResultChecklistItem JSON. fromJson skips unknown keys, requires id, and
 * tracks only whether media arrived, since media alone has a default. With media present it calls
 * the constructor directly; otherwise it calls the synthetic defaults constructor, cached in
 * constructorRef, so media gets its declared default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class TbmResultChecklistItemJsonAdapter(moshi: Moshi) : JsonAdapter<TbmResultChecklistItem>() {

    private val options: Options = Options.of("id", "media")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableListOfTbmMediaRefAdapter = moshi.adapter<List<TbmMediaRef>?>(
        Types.newParameterizedType(List::class.java, TbmMediaRef::class.java),
        emptySet(),
        "media",
    )

    @Volatile
    private var constructorRef: Constructor<TbmResultChecklistItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TbmResultChecklistItem)"

    override fun fromJson(reader: JsonReader): TbmResultChecklistItem {
        reader.beginObject()
        var id: String? = null
        var media: List<TbmMediaRef>? = null
        var mask = -1  // 값이 읽힌 기본값 파라미터(media)의 비트를 0으로 둠.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // id has no default, so it sets no mask bit; a JSON null throws here, and an
                // absent key throws after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // -3 is -1 with the value-2 bit cleared, the bit for media as parameter index 1.
                1 -> { media = nullableListOfTbmMediaRefAdapter.fromJson(reader); mask = -3 }
            }
        }
        reader.endObject()
        if (mask == -3) {
            // 생성자 default 치환 없이 직접 생성.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            return TbmResultChecklistItem(id, media)
        }
        // Reached only when media was absent, so mask is still -1 and the constructor substitutes
        // media's declared default; for example, {"id":"a"} yields media null.
        val ctor = constructorRef ?: TbmResultChecklistItem::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        if (id == null) throw Util.missingProperty("id", "id", reader)
        return ctor.newInstance(id, media, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TbmResultChecklistItem?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("media"); nullableListOfTbmMediaRefAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
