package draftconflict

import app.seldario.DraftDiff

/** Merging a draft's list rows by id, and listing where two copies of a form differ. */
object ConflictDiffs {
    /**
     * The server's rows with this device's edits replayed: rows whose id is in [removed] are
     * dropped, rows whose id is in [added] take the local row (replacing the server row with that
     * id, or appended in local order when the server has none), all other server rows stay.
     */
    fun merge(
        server: List<Map<*, *>>,
        added: Set<String>,
        local: List<Map<*, *>>,
        removed: Set<String>,
    ): List<Map<String, Any?>> {
        val localById = local.filter { it["id"] != null }.associateBy { it["id"].toString() }
        val result = ArrayList<Map<String, Any?>>()
        val placed = HashSet<String>()
        for (row in server) {
            val id = row["id"]?.toString()
            if (id != null && id in removed) continue
            val mine = if (id != null && id in added) localById[id] else null
            result.add(copyRow(mine ?: row))
            if (id != null) placed.add(id)
        }
        for (row in local) {
            val id = row["id"]?.toString() ?: continue
            if (id in added && id !in removed && id !in placed) {
                result.add(copyRow(row))
                placed.add(id)
            }
        }
        return result
    }

    /**
     * One entry per leaf path whose value on the server differs from [mine], in the order the
     * paths first appear; nested maps are compared field by field, lists as a whole. A path's
     * label is the label of its last segment, else the path itself.
     */
    fun diff(server: Map<String, Any?>?, mine: Map<String, Any?>, labels: Map<String, String>): List<DraftDiff> {
        val out = ArrayList<DraftDiff>()
        collect("", server ?: emptyMap<String, Any?>(), mine, labels, out)
        return out
    }

    private fun collect(prefix: String, server: Map<*, *>, mine: Map<*, *>, labels: Map<String, String>, out: MutableList<DraftDiff>) {
        val keys = LinkedHashSet<String>()
        server.keys.mapTo(keys) { it.toString() }
        mine.keys.mapTo(keys) { it.toString() }
        for (key in keys) {
            val path = if (prefix.isEmpty()) key else "$prefix.$key"
            val s = server[key]
            val m = mine[key]
            if (s is Map<*, *> && m is Map<*, *>) {
                collect(path, s, m, labels, out)
            } else if (normalize(s) != normalize(m)) {
                out.add(DraftDiff(path, labels[key] ?: labels[path] ?: path, display(s), display(m)))
            }
        }
    }

    /** Numbers compare by value (Moshi reads 1 as 1.0), and blank text equals a missing value. */
    private fun normalize(value: Any?): Any? = when (value) {
        null -> null
        is String -> value.ifBlank { null }
        is Number -> value.toDouble()
        is Map<*, *> -> value.entries.associate { it.key.toString() to normalize(it.value) }
        is List<*> -> value.map { normalize(it) }
        else -> value
    }

    private fun display(value: Any?): String = when (value) {
        null -> ""
        is Number -> if (value.toDouble() % 1.0 == 0.0) value.toLong().toString() else value.toString()
        is List<*> -> value.joinToString(", ") { row ->
            (row as? Map<*, *>)?.let { it["name"] ?: it["item"] ?: it["content"] ?: it["id"] }?.toString() ?: display(row)
        }
        else -> value.toString()
    }

    private fun copyRow(row: Map<*, *>): Map<String, Any?> = row.entries.associateTo(LinkedHashMap()) { it.key.toString() to it.value }
}
