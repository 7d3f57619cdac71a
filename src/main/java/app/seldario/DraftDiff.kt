/*
 * Holds one field's path, label, server value and local value.
 */
package app.seldario

data class DraftDiff(
    val path: String,
    val label: String,
    val server: String,
    val mine: String,
)
