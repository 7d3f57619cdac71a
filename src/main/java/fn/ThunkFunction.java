package fn;

/**
 * Zero-argument function type; invoke returns the result as an Object.
 */
public interface ThunkFunction extends he.c_2 {
   Object invoke();
}
