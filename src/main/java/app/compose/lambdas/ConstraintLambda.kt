package app.compose.lambdas

import kotlin.jvm.internal.Lambda

/**
 * Layout lambda: adds [offsetX] and [offsetY] to the given width and height, fits them to
 * [constraints] and lays out with no alignment lines.
 */
class ConstraintLambda(
    val state: f0.e0_2,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int,
    val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any Number is accepted and truncated to Int.
        val first = (p1 as Number).toInt()
        val second = (p2 as Number).toInt()
        val placement = p3 as Function1<Any?, Unit>
        return placeAt(first, second, placement)
    }

    private fun placeAt(first: Int, second: Int, placement: Function1<Any?, Unit>): Any? {
        // For example, first 100 and offsetX 16 give 116 before fitting; the sum is not guarded
        // against Int overflow.
        val width = e3.b_2.g(first + offsetX, constraints)
        val height = e3.b_2.f(second + offsetY, constraints)
        return state.c.w(width, height, emptyMap(), placement)
    }
}
