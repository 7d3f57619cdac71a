/*
 * Looks up Throwable's suppression methods once by reflection when the object initializes; each
 * field stays null when no public method matches.
 */
package reflect.throwable

import java.lang.reflect.Method

/** Cached [Throwable.addSuppressed]/[Throwable.getSuppressed] lookups. */
object ThrowableSuppressionAccess {
    @JvmField
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" &&
                it.parameterTypes.let { params ->
                    params.size == 1 && params[0] == Throwable::class.java
                }
        }

    /**
     * Matched by name alone, while addSuppressed also requires a single Throwable parameter.
     */
    @JvmField
    val getSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
}
