package t;

/**
 * The bound c.f() is read again on every hasNext call, so a size change during the walk takes
 * effect.
 */
public final class r0_2 extends ie.a0_2 {
    public int b;
    public final q0_2 c;

    public r0_2(q0_2 c) {
        this.c = c;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.b < this.c.f();
    }

    @Override
    public final int nextInt() {
        int i = this.b;
        this.b = i + 1;
        return this.c.d(i);
    }
}
