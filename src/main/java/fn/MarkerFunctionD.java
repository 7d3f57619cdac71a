package fn;

/**
 * Adds no members; implementers only need what kotlin.Function requires.
 */
public interface MarkerFunctionD extends kotlin.Function<Object> {
}
