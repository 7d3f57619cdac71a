/*
 * Forwards an integer to the view model as a chat message request for one fixed section.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import kotlin.jvm.functions.Function1;

public final class TbmSectionLoader implements Function1<Integer, kotlin.Unit> { public final int mode; // 0 = work info, otherwise hazards
    public final TbmViewModel viewModel; public final String ph;
    public TbmSectionLoader(int mode,TbmViewModel viewModel,String ph){this.mode=mode;this.viewModel=viewModel;this.ph=ph;}
    @Override
    public final kotlin.Unit invoke(Integer value) {Integer i=value;
        // The section enum and its string key always travel together. ph and the integer, even a
        // null Integer, go through unchanged.
        switch(mode){case 0: viewModel.sendChatMessage(TbmSection.WORK_INFO,ph,i,"work_info");break;default:
            viewModel.sendChatMessage(TbmSection.HAZARDS,ph,i,"hazards");break;}
        return kotlin.Unit.INSTANCE;}
}
