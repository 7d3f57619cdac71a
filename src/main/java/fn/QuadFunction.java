/*
 * Four-argument Kotlin function type with Object arguments and an Object result.
 */
package fn;

public interface QuadFunction extends kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
   Object invoke(Object a, Object b, Object c, Object d);
}
