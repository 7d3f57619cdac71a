package fn;

/**
 * Adds no members; implementers only need what he.c_2 requires.
 */
public interface MarkerFunctionU extends kotlin.Function<Object> {
}
