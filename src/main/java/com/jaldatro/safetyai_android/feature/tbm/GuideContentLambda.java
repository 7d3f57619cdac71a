/*
 * Draws one of the TBM guide step screens as a Compose content function: invoke casts its first
 * argument to the Composer, reads and drops the second, turns the stored flags into fresh changed
 * flags, and passes the same guide, owner and state to TbmSignatureStep, PpeStep or ReviewStep
 * according to kind.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide;

/** Composable content lambdas of the TBM guide screens, picked by {@code kind}. */
public final class GuideContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final TbmGuide guide;
    public final TbmUiState owner;
    public final TbmViewModel state;
    public final int flags;

    public GuideContentLambda(TbmGuide guide, TbmUiState owner, TbmViewModel state, int flags, int kind) {
        this.kind = kind;
        this.guide = guide; this.owner = owner; this.state = state; this.flags = flags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) a; ((Integer) b).intValue(); int ch = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        switch (kind) {
            case 0: TbmScreensKt.TbmSignatureStep(guide, owner, state, c, ch); break;
            case 1: TbmScreensKt.PpeStep(guide, owner, state, c, ch); break;
            // Any kind other than 0 or 1, such as 2 or 9, lands here.
            default: TbmScreensKt.ReviewStep(guide, owner, state, c, ch); break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
