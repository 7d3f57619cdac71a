/*
 * A no-argument callback whose variant picks the action. With variant 0 the target must be a
 * WorkPlanCreateViewModel, and with any other variant it must be a dc.p_2; a target of the other
 * type fails the cast.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class PeerErrorLambda implements we.a_2 {
    public final int variant;
    public final Object target;
    public final int value;

    public PeerErrorLambda(int value, int variant, Object target) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    // Variant 0 updates the create view model; other variants report a peer error.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((WorkPlanCreateViewModel) this.target).updateState(new IndexedStateUpdate(this.value, 0));
                break;
            default:
                ((dc.p_2) this.target).a.d("PeerError: " + this.value);
                break;
        }
        return he.s_2.a;
    }
}
