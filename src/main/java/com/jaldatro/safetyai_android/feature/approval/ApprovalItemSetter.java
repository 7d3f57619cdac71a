/*
 * Builds click handlers that write one value taken from an approval item into a shared state
 * holder. The variant decides both the item type expected and what is stored: a RejectStop, a bare
 * plan id string, or a RejectStart.
 */
package com.jaldatro.safetyai_android.feature.approval;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

// Stores a value taken from an approval item into the state; variant picks which.
public final class ApprovalItemSetter implements Function0 {
    public final int variant;
    public final ApprovalItem item;
    public final MutableState state;

    /**
     * Parameters come in the order item, state, variant, unlike the other lambda classes here,
     * which take the variant first.
     */
    public ApprovalItemSetter(ApprovalItem approvalItem, MutableState mutableState, int i) {
        this.variant = i;
        this.item = approvalItem;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.variant) {
            case 0:
                // The item must be a StopApproval or the cast throws ClassCastException; the state
                // receives a RejectStop wrapping the request id.
                this.state.setValue(new RejectStop(((StopApproval) this.item).request.getId()));
                return kotlin.Unit.INSTANCE;
            case 1:
                MutableState mutableState = this.state;
                ApprovalItem approvalItem = this.item;
                // This variant stores the plain id String, not a wrapper object, so the state it
                // writes holds a String rather than a RejectStart or RejectStop.
                str = ((StartApproval) approvalItem).plan.getId();
                mutableState.setValue(str);
                return kotlin.Unit.INSTANCE;
            default:
                // The item must be a StartApproval; the state receives a RejectStart wrapping the
                // plan id.
                this.state.setValue(new RejectStart(((StartApproval) this.item).plan.getId()));
                return kotlin.Unit.INSTANCE;
        }
    }
}
