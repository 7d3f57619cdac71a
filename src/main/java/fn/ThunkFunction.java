/*
 * Zero-argument Kotlin function type returning Object; invoke is its single abstract method.
 */
package fn;

public interface ThunkFunction extends kotlin.jvm.functions.Function0<Object> {
   Object invoke();
}
