package fn;

/**
 * Adds no members; implementers only need what he.c_2 requires.
 */
public interface MarkerFunctionR extends kotlin.Function<Object> {
}
