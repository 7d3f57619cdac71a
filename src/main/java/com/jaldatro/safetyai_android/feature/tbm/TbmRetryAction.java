/*
 * Reopens the work plan for the captured id through the view model when invoked.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmRetryAction implements kotlin.jvm.functions.Function0 {
    public final TbmViewModel vm;
    public final String id;
    public final int mode;
    public TbmRetryAction(int mode,TbmViewModel viewmodel,String id){this.mode=mode;this.vm=viewmodel;this.id=id;}
    @Override
    public final Object invoke() {
        // Both mode values lead to openWorkPlan(id, null), so the mode does not change the
        // outcome.
        switch(mode){case 0: vm.openWorkPlan(id,null); break;default:vm.openWorkPlan(id,null); break;}
        return kotlin.Unit.INSTANCE;
    }
}
