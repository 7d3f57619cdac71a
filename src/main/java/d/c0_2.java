/*
 * Creates an e7.c_2 from b5.s_2(holder, 11), passes itself to that object's b method and keeps it
 * in c; b(boolean) ignores its argument.
 */
package d;

import e7.g_2;

public final class c0_2 extends g_2 {
    public final e7.c_2 c;

    public c0_2(e0_2 holder) {
            e7.c_2 controller = new e7.c_2(new b5.s_2(holder, 11));
            controller.b(this);
            c = controller;
        }

    @Override
    public final void b(boolean enable) {
    }
}
