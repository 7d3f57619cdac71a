/*
 * Runs one of two host actions chosen by kind: 0 calls the static m.e with the host, any other
 * kind calls invalidateMenu on it.
 */
package d;

public final class c_2 implements Runnable {
    public final int b;
    public final m c;

    public c_2(m host, int kind) {
        this.b = kind;
        this.c = host;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                m.e(this.c);
                return;
            default:
                this.c.invalidateMenu();
                return;
        }
    }
}
