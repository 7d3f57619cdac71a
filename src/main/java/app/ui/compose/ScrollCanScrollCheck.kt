package app.ui.compose

class ScrollCanScrollCheck(
    val state: ChatSource,
    val mode: Int
) : Function0<Boolean> {
    /**
     * Mode 0 checks for room to scroll back; any other mode checks for room to scroll forward.
     */
    override fun invoke(): Boolean = when (mode) {
        0 -> state.scrollState.k() > 0f
        else -> state.scrollState.k() < state.maxScroll.k()
    }
}
