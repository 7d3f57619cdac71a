package app.tasks

/**
 * A pointer icon identified only by its integer type; equality compares that type.
 */
data class AndroidPointerIcon(
    val type: Int,
) : PointerIcon
