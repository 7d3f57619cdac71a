/*
 * Two-argument Kotlin function type fixed to Object arguments and an Object result.
 */
package fn;

public interface BiFunction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
   Object invoke(Object first, Object second);
}
