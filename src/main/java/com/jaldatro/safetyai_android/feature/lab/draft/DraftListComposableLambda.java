/*
 * Two-argument callback that calls LabFormUiKt.renderList again with the captured scope, i_2 value
 * and list, plus the composer from the first argument. Both kind branches make the same call, and
 * the second argument is ignored.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import c0.a0_2;

import java.util.List;

import kotlin.Unit;

import app.gl.i_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftListComposableLambda implements o_2 {
    public final int $$changed;
    public final i_2 $alpha;
    public final a0_2 $this_renderList;
    public final Object $transform;
    public final int kind;

    /**
     * transform is stored in an Object field, but this constructor accepts only a List, so the
     * cast in invoke holds for every instance built here.
     */
    public DraftListComposableLambda(a0_2 scope, i_2 alpha, List transform, int changed, int kind) {
        this.kind = kind;
        this.$this_renderList = scope;
        this.$alpha = alpha;
        this.$transform = transform;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                LabFormUiKt.renderList(this.$this_renderList, this.$alpha, (List) this.$transform, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                LabFormUiKt.renderList(this.$this_renderList, this.$alpha, (List) this.$transform, (p_2) p0, x_2.E(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
