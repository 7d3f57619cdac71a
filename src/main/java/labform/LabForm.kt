package labform

import mapcopy.deepCopyMap

/**
 * The editable form_data of a lab draft. Values are addressed by dotted paths ("a.b.c" is
 * form_data["a"]["b"]["c"]); lists of rows are lists of maps whose rows carry an "id".
 *
 * Edits made since the last save are tracked for the next PATCH: [dirtyKeys] holds the edited
 * paths, [addedRowIds] the ids of rows added or changed per list path, [removedRowIds] the ids of rows
 * removed per list path.
 */
class LabForm(formData: Map<String, Any?>?) {
    val rawForm: MutableMap<String, Any?> = deepCopyMap(formData ?: emptyMap<String, Any?>())
    val dirtyKeys: MutableSet<String> = linkedSetOf()
    val addedRowIds: MutableMap<String, MutableSet<String>> = linkedMapOf()
    val removedRowIds: MutableMap<String, MutableSet<String>> = linkedMapOf()

    fun getValue(path: String): Any? = valueAt(rawForm, path)

    fun value(path: String): Any? = getValue(path)

    fun getNestedValue(path: String): Any? = getValue(path)

    /** The rows of the list at [path]; entries that are not maps are left out. */
    @Suppress("UNCHECKED_CAST")
    fun getMapList(path: String): List<Map<String, Any?>> =
        (getValue(path) as? List<*>)?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()

    fun maps(path: String): List<Map<String, Any?>> = getMapList(path)

    fun getList(path: String): List<Map<String, Any?>> = getMapList(path)

    fun getListValue(path: String): List<Any?> = getValue(path) as? List<*> ?: emptyList()

    /** The value at [path] as text; a missing or null value gives "". */
    fun getString(path: String): String = getValue(path)?.toString() ?: ""

    fun string(path: String): String = getString(path)

    fun getStr(path: String): String = getString(path)

    /** Numbers are truncated to Int, text is parsed; anything else gives null. */
    fun getInt(path: String): Int? = when (val v = getValue(path)) {
        is Number -> v.toInt()
        is String -> v.trim().toIntOrNull()
        else -> null
    }

    /** [path] when the form holds a value there, otherwise [fallback]. */
    fun resolvePath(path: String, fallback: String): String = if (getValue(path) != null) path else fallback

    fun resolveKey(path: String, fallback: String): String = resolvePath(path, fallback)

    /** Stores [value] at [path], creating missing intermediate maps (a non-map in between is replaced). */
    @Suppress("UNCHECKED_CAST")
    fun putValue(value: Any?, path: String) {
        val segs = path.split(".")
        var cur: MutableMap<String, Any?> = rawForm
        for (tag in segs.dropLast(1)) {
            cur = cur[tag] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { cur[tag] = it }
        }
        cur[segs.last()] = value
    }

    fun putList(path: String, list: List<*>) = putValue(ArrayList(list), path)

    /**
     * Merges [value] into the row of the list at [path] whose "id" is [id], or appends a new row
     * with that id; the row and the path are marked as edited.
     */
    fun putUniqueEntry(value: Map<String, Any?>, path: String, id: String) {
        val rows = getMapList(path).toMutableList()
        val index = rows.indexOfFirst { it["id"]?.toString() == id }
        if (index >= 0) rows[index] = LinkedHashMap(rows[index]).apply { putAll(value) }
        else rows.add(LinkedHashMap<String, Any?>().apply { put("id", id); putAll(value) })
        putList(path, rows)
        addedRowIds.getOrPut(path) { linkedSetOf() }.add(id)
        dirtyKeys.add(path)
    }

    companion object {
        /** The value at the dotted [path] of [map], or null when a segment is missing or not a map. */
        fun valueAt(map: Map<*, *>, path: String): Any? {
            var current: Any? = map
            for (tag in path.split(".")) {
                current = (current as? Map<*, *>)?.get(tag) ?: return null
            }
            return current
        }
    }
}
