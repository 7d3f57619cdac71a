package fn;

/**
 * Adds no members; implementers only need what he.c_2 requires.
 */
public interface MarkerFunctionS extends kotlin.Function<Object> {
}
