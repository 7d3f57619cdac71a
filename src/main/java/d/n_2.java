/*
 * Kind 0 creates an e7.a_2, hands it to the owner's navigation event dispatcher through b and
 * returns it; other kinds return a new e0_2 around androidx.lifecycle.d0_2(owner, 9).
 */
package d;

public final class n_2 implements we.a_2 {
    public final int b;
    public final o_2 c;

    public n_2(o_2 owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                e7.a_2 callback = new e7.a_2();
                c.getNavigationEventDispatcher().b(callback);
                return callback;
            default:
                return new e0_2(new androidx.lifecycle.d0_2(c, 9));
        }
    }
}
