/*
 * Wraps a nullable no-argument action as a one-argument function; the argument is ignored.
 */
package com.jaldatro.safetyai_android.feature.cctv

class ClickHandler(
    private val arity: Int,
    private val data: (() -> Any?)?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (arity) {
            // Arity 0 tolerates a null action and yields Unit.
            0 -> {
                data?.invoke()
                return Unit
            }
            // Arities 1 to 3 require a non-null action and yield Unit; higher arities return the
            // action's result.
            1 -> {
                data!!.invoke()
                return Unit
            }
            2 -> {
                data!!.invoke()
                return Unit
            }
            3 -> {
                data!!.invoke()
                return Unit
            }
            4 -> return data!!.invoke()
            else -> return data!!.invoke()
        }
    }
}
