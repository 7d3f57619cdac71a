/*
 * Wraps an integer pointer icon type as a Compose PointerIcon whose equality, as a data class,
 * depends only on that type.
 */
package app.tasks

import androidx.compose.ui.input.pointer.PointerIcon

data class AndroidPointerIcon(
    val type: Int,
) : PointerIcon
