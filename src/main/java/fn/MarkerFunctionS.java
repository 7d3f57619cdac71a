package fn;

/**
 * Adds no members; implementers only need what kotlin.Function requires.
 */
public interface MarkerFunctionS extends kotlin.Function<Object> {
}
