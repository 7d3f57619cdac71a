package com.jaldatro.safetyai_android.feature.approval;

import w0.y0_2;

// Stores a value taken from an approval item into the state; variant picks which.
public final class ApprovalItemSetter implements we.a_2 {
    public final int variant;
    public final ApprovalItem item;
    public final y0_2 state;

    /**
     * The parameter order is item, state, then variant, unlike the sibling lambdas, which take the
     * variant first.
     */
    public ApprovalItemSetter(ApprovalItem approvalItem, y0_2 mutableState, int i) {
        this.variant = i;
        this.item = approvalItem;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        String str;
        // The casts assume the item type fits the variant: 0 needs a StopApproval and the others
        // need a StartApproval. A mismatch throws ClassCastException.
        switch (this.variant) {
            case 0:
                this.state.setValue(new RejectStop(((StopApproval) this.item).request.getId()));
                return he.s_2.a;
            case 1:
                y0_2 mutableState = this.state;
                ApprovalItem approvalItem = this.item;
                // Variant 1 stores the bare plan ID, not the RejectStart wrapper that the default
                // case stores.
                str = ((StartApproval) approvalItem).plan.getId();
                mutableState.setValue(str);
                return he.s_2.a;
            default:
                this.state.setValue(new RejectStart(((StartApproval) this.item).plan.getId()));
                return he.s_2.a;
        }
    }
}
