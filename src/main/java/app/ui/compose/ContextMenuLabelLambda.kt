/*
 * Composable label provider that maps labelId 1 to 4 to the platform cut, copy, paste and
 * select-all strings and resolves the chosen string through a.a_2.M with the composer.
 */
package app.ui.compose

class ContextMenuLabelLambda(
    val labelId: Int
) : Function2<w0.p_2, Int, String> {
    override fun invoke(composer: w0.p_2, changed: Int): String {
        composer.a0(-1451087197)
        // Any labelId outside 1 to 4 throws NullPointerException before any string is looked up.
        val id = when (labelId) {
            1 -> android.R.string.cut
            2 -> android.R.string.copy
            3 -> android.R.string.paste
            4 -> android.R.string.selectAll
            else -> throw NullPointerException()
        }
        val label = a.a_2.M(id, composer)
        composer.q(false)
        return label
    }
}
