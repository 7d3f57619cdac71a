package app.ui.compose

/**
 * Passes the scroll state's k() value, and whether the orientation is Vertical, to c8.a0_2.J and
 * returns its result.
 */
object OrientationCheckLambda : Function2<f1.b_2, ChatSource, Any?> {
    override fun invoke(scope: f1.b_2, position: ChatSource): Any? {
        return c8.a0_2.J(
            position.scrollState.k(),
            position.orientation.value == z.l0_2.Vertical
        )
    }
}
