package ui;

import h2.f2_2;

public final class FocusedNode extends i1.q_2 implements f2_2 {
    public static final DefaultMarker KEY = new DefaultMarker();
    public p2.u_2 callback;

    @Override
    public final Object n() {
        return KEY;
    }

    /**
     * Calls this callback first, then repeats on h2.f_2.k's result until that returns null.
     */
    public final void propagateEvent(f2.x_2 coordinates) {
        this.callback.invoke(coordinates);
        FocusedNode focusedNode = (FocusedNode) h2.f_2.k(this);
        if (focusedNode != null) {
            focusedNode.propagateEvent(coordinates);
        }
    }
}
