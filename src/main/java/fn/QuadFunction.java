package fn;

/**
 * Four-argument function type; every argument and the result are untyped Objects.
 */
public interface QuadFunction extends he.c_2 {
   Object invoke(Object a, Object b, Object c, Object d);
}
