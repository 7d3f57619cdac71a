/*
 * Keeps one static u_2, built with 0 when the class initializes.
 */
package t;

public abstract class m {
    public static final u_2 a = new u_2(0);
}
