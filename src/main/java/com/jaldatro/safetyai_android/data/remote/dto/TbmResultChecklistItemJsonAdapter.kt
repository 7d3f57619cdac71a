package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import pd.d0_2
import pd.i0_2
import pd.k_2
import pd.o_2
import pd.q_2
import pd.w_2
import qd.f_2

class TbmResultChecklistItemJsonAdapter(moshi: d0_2) : k_2<TbmResultChecklistItem>() {

    private val options: o_2 = o_2.a("id", "media")
    private val stringAdapter = moshi.b<String>(String::class.java, emptySet(), "id")
    private val nullableListOfTbmMediaRefAdapter = moshi.b<List<TbmMediaRef>?>(
        i0_2.f(List::class.java, TbmMediaRef::class.java),
        emptySet(),
        "media",
    )

    @Volatile
    private var constructorRef: Constructor<TbmResultChecklistItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TbmResultChecklistItem)"

    override fun fromJson(reader: q_2): TbmResultChecklistItem {
        reader.e()
        var id: String? = null
        var media: List<TbmMediaRef>? = null
        var mask = -1  // 값이 읽힌 기본값 파라미터(media)의 비트를 0으로 둠.
        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> { reader.m0(); reader.p0() }
                // An explicit null id throws here; a missing id throws after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw f_2.l("id", "id", reader)
                // Assigned rather than and-ed; with one defaulted parameter the result is the
                // same.
                1 -> { media = nullableListOfTbmMediaRefAdapter.fromJson(reader); mask = -3 }
            }
        }
        reader.n()
        // -3 is -1 with bit 1 cleared, meaning media was read.
        if (mask == -3) {
            // 생성자 default 치환 없이 직접 생성.
            if (id == null) throw f_2.g("id", "id", reader)
            return TbmResultChecklistItem(id, media)
        }
        // If media is absent, mask stays -1 and the mask-taking constructor supplies media's
        // default null.
        val ctor = constructorRef ?: TbmResultChecklistItem::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            f_2.c,
        ).also { constructorRef = it }
        // Checked after the lookup, so a missing id still caches the constructor.
        if (id == null) throw f_2.g("id", "id", reader)
        return ctor.newInstance(id, media, mask, null)
    }

    override fun toJson(writer: w_2, value_: TbmResultChecklistItem?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.e()
        writer.x("id"); stringAdapter.toJson(writer, value_.id)
        writer.x("media"); nullableListOfTbmMediaRefAdapter.toJson(writer, value_.media)
        writer.o()
    }
}
