/*
 * Two-argument callback that calls LabFormUiKt.renderRiskHeader again with the captured scope and
 * list, plus the composer from the first argument. Both kind branches make the same call.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import c0.a0_2;

import java.util.List;

import kotlin.Unit;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftSectionComposableLambda implements o_2 {
    public final int $$changed;
    public final Object $onAction;
    public final a0_2 $this_renderRiskHeader;
    public final int kind;

    /**
     * onAction is stored as Object, but only a List is accepted here, so the cast in invoke holds.
     */
    public DraftSectionComposableLambda(a0_2 scope, List onAction, int changed, int kind) {
        this.kind = kind;
        this.$this_renderRiskHeader = scope;
        this.$onAction = onAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                LabFormUiKt.renderRiskHeader(this.$this_renderRiskHeader, (List) this.$onAction, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                LabFormUiKt.renderRiskHeader(this.$this_renderRiskHeader, (List) this.$onAction, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
