/*
 * Two-argument callback that calls LabFormUiKt.renderCheckItem again with the scope, map and
 * changed value captured at construction, using the first invoke argument as a p_2. Both kind
 * branches make the same call, so kind does not change the result, and the second argument is
 * ignored.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import c0.v1_2;

import java.util.Map;

import kotlin.Unit;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftComposableLambda implements o_2 {
    public final int $$changed;
    public final Map $missingStepsProvider;
    public final v1_2 $this_renderCheckItem;
    public final int kind;

    public DraftComposableLambda(v1_2 scope, Map values, int changed, int kind) {
        this.kind = kind;
        this.$this_renderCheckItem = scope;
        this.$missingStepsProvider = values;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                // changed | 1 always sets the lowest bit before the value goes through x_2.E. For
                // example, 4 becomes 5.
                LabFormUiKt.renderCheckItem(this.$this_renderCheckItem, this.$missingStepsProvider, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                LabFormUiKt.renderCheckItem(this.$this_renderCheckItem, this.$missingStepsProvider, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
