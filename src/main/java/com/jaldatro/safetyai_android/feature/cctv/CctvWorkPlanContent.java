/*
 * Composable content for one work plan entry. Kind 0 draws it with CctvScreensKt.WorkPlanItem, and
 * any other kind with TbmScreensKt.WorkPlanCard. Both get the same plan and action. The composer
 * argument is used as given, and the change flags are built fresh on each call.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreensKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class CctvWorkPlanContent implements Function2 {
    public final int kind;
    public final WorkPlanResponse $plan;
    /**
     * Handed to the item or card as its callback, and never invoked by this class itself.
     */
    public final Function0 action;

    public CctvWorkPlanContent(WorkPlanResponse workPlanResponse, Function0 action, int i, int kind) {
        this.kind = kind;
        this.$plan = workPlanResponse;
        this.action = action;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObject;
                // changedObject is ignored; fixed change flags are passed on, so the card decides
                // whether to skip.
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                CctvScreensKt.WorkPlanItem(this.$plan, this.action, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObject;
                // Flag 1 is run through updateChangedFlags, just as for kind 0, so both screens'
                // items follow the same skip rules.
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                TbmScreensKt.WorkPlanCard(this.$plan, this.action, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
