package app.util;

/**
 * A step of a generated hashCode(), shared by the classes whose hashCode combines boolean fields.
 */
public final class Strings {
    private Strings() {
    }

    /** Adds the hash of one boolean field to the running hash, then multiplies by the factor. */
    public static int mixHash(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }
}
