package app.ui.compose

/**
 * Stored-argument lambda that replays one BasicTextField call, with the same label, callbacks,
 * styling, line limits and interaction source, each time the composer invokes it. The flags
 * constructor value is not kept, and the changed value from the caller is not forwarded; the last
 * argument is always w0.x_2.E(1).
 */
class TextFieldContentLambda(
    val label: String,
    val onValueChange: Function1<String, Unit>,
    val modifier: i1.r_2,
    val enabled: Boolean,
    val readOnly: Boolean,
    val textStyle: s2.n0_2,
    val keyboardOptions: InputOptions,
    val keyboardActions: InputActions,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val visualTransformation: x2.c0_2,
    val onTextLayout: Function1<Any?, Unit>,
    val interactionSource: b0.j_2,
    val colors: p1.k0_2,
    val cursorBrush: e1.c_2,
    flags: Int
) : Function2<w0.p_2, Int, Unit> {
    override fun invoke(composer: w0.p_2, changed: Int) {
        // Arguments are passed in the order they were given, with the composer placed between
        // cursorBrush and the flag value.
        BasicTextField(
            label,
            onValueChange,
            modifier,
            enabled,
            readOnly,
            textStyle,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            minLines,
            visualTransformation,
            onTextLayout,
            interactionSource,
            colors,
            cursorBrush,
            composer,
            w0.x_2.E(1)
        )
    }
}
