package fn;

/**
 * Two-argument function type; both arguments and the result are untyped Objects.
 */
public interface BiFunction extends he.c_2 {
   Object invoke(Object first, Object second);
}
