package fn;

/**
 * Adds no members; implementers only need what kotlin.Function requires.
 */
public interface MarkerFunctionC extends kotlin.Function<Object> {
}
