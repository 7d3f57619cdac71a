package fn;

/**
 * Adds no members; implementers only need what he.c_2 requires.
 */
public interface MarkerFunctionE extends kotlin.Function<Object> {
}
