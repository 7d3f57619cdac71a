package fn;

/**
 * Adds no members; implementers only need what kotlin.Function requires.
 */
public interface MarkerFunctionQ extends kotlin.Function<Object> {
}
