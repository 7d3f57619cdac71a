package fn;

/**
 * Adds no members; implementers only need what kotlin.Function requires.
 */
public interface MarkerFunctionK extends kotlin.Function<Object> {
}
