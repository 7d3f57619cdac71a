package ui;

import h2.f2_2;

public final class FocusNode extends i1.q_2 implements f2_2, h2.p_2 {
    public static final DefaultMarker KEY = new DefaultMarker();
    public boolean observing;
    public h2.i1_2 focusState;

    @Override
    public final Object n() {
        return KEY;
    }

    @Override
    public final boolean y0() {
        return false;
    }

    /**
     * Always stores the new state, but notifies the focused node only while observing is true.
     */
    @Override
    public final void D(h2.i1_2 focusState) {
        h2.i1_2 current;
        this.focusState = focusState;
        if (!this.observing) {
            return;
        }
        if (focusState.T0().x_3) {
            current = this.focusState;
            if (current == null || !current.T0().x_3) {
                return;
            }
        } else {
            // When x_3 of the state is false, null is propagated instead of a state.
            current = null;
        }
        FocusedNode focusedNode = findFocusedNode();
        if (focusedNode != null) {
            focusedNode.propagateEvent(current);
        }
    }

    /**
     * Returns null when x_3 is false or when the node found under KEY is not a FocusedNode.
     */
    public final FocusedNode findFocusedNode() {
        if (this.x_3) {
            f2_2 found = h2.f_2.j(this, FocusedNode.KEY);
            return found instanceof FocusedNode ? (FocusedNode) found : null;
        }
        return null;
    }
}
