/*
 * Draws one step of the guide screen. The variant picks HazardsStep, BriefingStep or
 * ChecklistStep, and each of them receives the same guide, uiState, speaker and viewModel.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide;

public final class TbmGuideLambda implements kotlin.jvm.functions.Function2 { public final int variant; // 0 = hazard section, 1 = guide content, otherwise checklist section
    public final TbmGuide guide; public final TbmUiState uiState; public final TbmSpeaker speaker;
    public final TbmViewModel viewModel; public final int bits;
    /**
     * The variant comes last in the constructor but is the value invoke reads first. The same bits
     * are reused on every invocation.
     */
    public TbmGuideLambda(TbmGuide guide, TbmUiState uiState, TbmSpeaker speaker, TbmViewModel viewModel, int bits, int variant) {
        this.variant=variant; this.guide=guide; this.uiState=uiState; this.speaker=speaker; this.viewModel=viewModel; this.bits=bits;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Every branch sets the lowest bit of bits before calling updateChangedFlags: for example,
        // bits 6 becomes 7 and bits 7 stays 7. Any variant other than 0 or 1, such as 5, draws
        // ChecklistStep.
        switch(variant){case 0:{androidx.compose.runtime.Composer c=(androidx.compose.runtime.Composer)composer;
                int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits|1);TbmScreensKt.HazardsStep(guide,uiState,speaker,viewModel,c,flags);break;}case 1:{androidx.compose.runtime.Composer c=(androidx.compose.runtime.Composer)composer;
                int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits|1);TbmScreensKt.BriefingStep(guide,uiState,speaker,viewModel,c,flags);break;}default:{androidx.compose.runtime.Composer c=(androidx.compose.runtime.Composer)composer;
                int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bits|1);TbmScreensKt.ChecklistStep(guide,uiState,speaker,viewModel,c,flags);break;}}return kotlin.Unit.INSTANCE;}
}
