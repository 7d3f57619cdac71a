package app.json

import org.json.JSONArray
import org.json.JSONObject

/** [obj] as plain Kotlin values, in key order: objects become maps, arrays lists, JSON null null. */
fun toLinkedHashMap(obj: JSONObject): LinkedHashMap<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    obj.keys().forEach { key -> map[key] = plain(obj.opt(key)) }
    return map
}

private fun plain(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> toLinkedHashMap(value)
    is JSONArray -> List(value.length()) { plain(value.opt(it)) }
    else -> value
}
