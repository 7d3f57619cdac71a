package mapcopy

/**
 * A deep, mutable copy of a form map: nested maps become LinkedHashMaps (keys as strings, order
 * kept) and lists ArrayLists, so the copy can be edited without touching the original.
 */
fun deepCopyMap(map: Map<String, Any?>): MutableMap<String, Any?> = copyMap(map)

private fun copyMap(map: Map<*, *>): MutableMap<String, Any?> {
    val copy = LinkedHashMap<String, Any?>(map.size)
    for ((key, value) in map) copy[key.toString()] = deepCopyValue(value)
    return copy
}

fun deepCopyValue(value: Any?): Any? = when (value) {
    is Map<*, *> -> copyMap(value)
    is List<*> -> value.mapTo(ArrayList(value.size)) { deepCopyValue(it) }
    else -> value
}
