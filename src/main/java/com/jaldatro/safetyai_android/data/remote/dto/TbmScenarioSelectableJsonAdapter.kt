/*
 * Reads and writes TbmScenarioSelectable as a JSON object with the keys items,
 * preselected_family_id and preselect_source. The items key uses a list adapter, and both string
 * keys share one nullable string adapter. While reading, fromJson clears one bit of a mask for
 * each key it sees. If all three keys were present, it calls the constructor directly. Otherwise
 * it passes the mask to a defaults constructor found by reflection and cached in constructorRef.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TbmScenarioSelectableJsonAdapter(moshi: Moshi) : JsonAdapter<TbmScenarioSelectable>() {
	/**
	 * The order here fixes the indices that selectName returns: 0 for items, 1 for
	 * preselected_family_id and 2 for preselect_source. Unknown names give -1 and are skipped.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("items", "preselected_family_id", "preselect_source")

	private val listOfTbmScenarioOptionAdapter: JsonAdapter<List<TbmScenarioOption>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, TbmScenarioOption::class.java), emptySet(),
			"items")

	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "preselectedFamilyId")

	@Volatile
	private var constructorRef: Constructor<TbmScenarioSelectable>? = null

	override fun fromJson(reader: JsonReader): TbmScenarioSelectable {
		var items: List<TbmScenarioOption>? = null
		var preselectedFamilyId: String? = null
		var preselectSource: String? = null
		// Each cleared bit marks a key as read: bit 0 for items, bit 1 for preselected_family_id
		// and bit 2 for preselect_source. Bits still set tell the defaults constructor which
		// parameters to default.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					items = listOfTbmScenarioOptionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					preselectedFamilyId = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					preselectSource = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
			}
		}
		reader.endObject()
		// 0xfffffff8 is -1 with the low three bits cleared, so all three keys were read. For
		// example, JSON holding only items leaves the mask at 0xfffffffe, and the reflective path
		// then defaults the two strings.
		if (mask0 == 0xfffffff8.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
            return TbmScenarioSelectable(items as List<TbmScenarioOption>, preselectedFamilyId, preselectSource)
		}
		@Suppress("UNCHECKED_CAST")
		var localConstructor = constructorRef
		if (localConstructor == null) {
			localConstructor = TbmScenarioSelectable::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
			Util.DEFAULT_CONSTRUCTOR_MARKER)
			this.constructorRef = localConstructor
		}
		// The trailing null fills the constructor-marker parameter declared in the lookup above.
		return localConstructor.newInstance(items,
            preselectedFamilyId,
            preselectSource,
            mask0,
            null)
	}

	override fun toJson(writer: JsonWriter, value_: TbmScenarioSelectable?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("items")
		listOfTbmScenarioOptionAdapter.toJson(writer, value_.items)
		writer.name("preselected_family_id")
		nullableStringAdapter.toJson(writer, value_.preselectedFamilyId)
		writer.name("preselect_source")
		nullableStringAdapter.toJson(writer, value_.preselectSource)
		writer.endObject()
	}

	override fun toString(): String = buildString(43) {
			append("GeneratedJsonAdapter(").append("TbmScenarioSelectable").append(')')
		}
}
