/*
 * Invoking with kind 0 returns a new c0_2 built on the held e0_2; any other kind calls
 * holder.b().a(), skipped when holder is null, and returns he.s_2.a.
 */
package d;

public final class a0_2 implements we.a_2 {
    public final int b;
    public final e0_2 c;

    public a0_2(e0_2 holder, int kind) {
        this.b = kind;
        this.c = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return new c0_2(c);
            default:
                e0_2 holder = this.c;
                if (holder != null) holder.b().a();
                return he.s_2.a;
        }
    }
}
