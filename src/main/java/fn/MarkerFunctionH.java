package fn;

/**
 * Adds no members; implementers only need what he.c_2 requires.
 */
public interface MarkerFunctionH extends kotlin.Function<Object> {
}
