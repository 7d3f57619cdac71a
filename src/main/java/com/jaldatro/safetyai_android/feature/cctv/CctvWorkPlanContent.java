package com.jaldatro.safetyai_android.feature.cctv;

import base.Unit;
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;
import fn.BiFunction;
import fn.ThunkFunction;
import runtime.Composer;
import runtime.Updater;

/**
 * Draws a work plan card: kind 0 uses the CCTV card, any other value the TBM card; both get the
 * same plan and action.
 */
public final class CctvWorkPlanContent implements BiFunction {
    public final int kind;
    public final WorkPlanResponse $plan;
    public final ThunkFunction action;

    /**
     * The third int is not stored; only kind is used.
     */
    public CctvWorkPlanContent(WorkPlanResponse workPlanResponse, ThunkFunction thunkFunction, int i, int i2) {
        this.kind = i2;
        this.$plan = workPlanResponse;
        this.action = thunkFunction;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // obj2 is ignored; fixed change flags are passed on, so the card decides whether
                // to skip.
                int flags = Updater.updateChangedFlags(1);
                CameraTilesKt.WorkPlanCard(this.$plan, this.action, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int flags2 = Updater.updateChangedFlags(1);
                TbmScreens.showWorkPlanCard(this.$plan, this.action, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
