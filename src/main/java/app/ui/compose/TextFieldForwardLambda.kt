package app.ui.compose

/**
 * Stored-argument lambda that replays one TextFieldContent call with fixed arguments. The
 * composer's own flag value is ignored; the stored changed value, with its lowest bit set, goes
 * through w0.x_2.E, and extra is passed as is.
 */
class TextFieldForwardLambda(
    val label: String,
    val modifier: i1.r_2,
    val textStyle: s2.n0_2,
    val flags: Int,
    val enabled: Boolean,
    val minLines: Int,
    val maxLines: Int,
    val changed: Int,
    val extra: Int
) : Function2<w0.p_2, Int, Unit> {
    override fun invoke(composer: w0.p_2, composerFlags: Int) {
        TextFieldContent(
            label,
            modifier,
            textStyle,
            flags,
            enabled,
            minLines,
            maxLines,
            composer,
            w0.x_2.E(changed or 1),
            extra
        )
    }
}
