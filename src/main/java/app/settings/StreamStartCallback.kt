package app.settings

/** Base of [FeatureSettings]: holds the value and the two flags it is built with. */
open class StreamStartCallback(
    val value: Int,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
)
