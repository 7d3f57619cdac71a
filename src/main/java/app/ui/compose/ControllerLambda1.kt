/*
 * Two-way callback on a controller: kind 0 wraps it in a new CctvResourceDisposer, and any other
 * kind reads the argument's a and then calls controller.o().
 */
package app.ui.compose

import com.jaldatro.safetyai_android.feature.cctv.CctvResourceDisposer

class ControllerLambda1(
    val controller: o0.g0_2,
    val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(o: Any?): Any {
        return when (kind) {
            0 -> CctvResourceDisposer(controller, 13)
            else -> {
                (o as o1.b_2).a
                controller.o()
                Unit
            }
        }
    }
}
