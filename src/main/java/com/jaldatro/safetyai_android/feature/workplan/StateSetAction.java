package com.jaldatro.safetyai_android.feature.workplan;

/**
 * Sets the held state to a fixed value chosen by kind: 0 clears it to null, while 1, 2, 5 and 6
 * set false. Kinds 3, 4 and any other kind set true.
 */
public final class StateSetAction implements we.a_2 {
    public final int kind;
    public final w0.y0_2 state;

    public StateSetAction(int kind, w0.y0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue((Object) null);
                break;
            case 1:
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                this.state.setValue(Boolean.TRUE);
                break;
            case 4:
                this.state.setValue(Boolean.TRUE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(Boolean.FALSE);
                break;
            default:
                this.state.setValue(Boolean.TRUE);
                break;
        }
        return he.s_2.a;
    }
}
