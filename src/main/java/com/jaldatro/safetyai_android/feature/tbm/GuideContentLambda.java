package com.jaldatro.safetyai_android.feature.tbm;

import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide;

/** Composable content lambdas of the TBM guide screens, picked by {@code kind}. */
public final class GuideContentLambda implements we.o_2 {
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
        // The second argument is unboxed but unused. flags | 1 always sets the low bit before it
        // is passed to E.
        w0.p_2 c = (w0.p_2) a; ((Integer) b).intValue(); int ch = w0.x_2.E(flags | 1);
        // Any kind other than 0 or 1 shows the completion check.
        switch (kind) {
            case 0: TbmScreens.showSignatureStep(guide, owner, state, c, ch); break;
            case 1: TbmScreens.showPpeSection(guide, owner, state, c, ch); break;
            default: TbmScreens.showCompletionCheck(guide, owner, state, c, ch); break;
        }
        return he.s_2.a;
    }
}
