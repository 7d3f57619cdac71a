/*
 * Callback that draws one of five SeldaRioScreens sections for the captured view model, chosen by
 * kind. Kinds 0 and 1 draw ProcedureSection, 2 and 3 ResultSection, 4 and 5 LawsSection, 6 and 7
 * RecordSection, and 8 or any other value LawRequirementsSection. Each pair of kinds makes the
 * same call. Every branch passes x_2.E(1), and the second invoke argument is ignored.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftPreviewComposable implements o_2 {
    public final int kind;
    public final SeldaRioViewModel $viewModel;

    public DraftPreviewComposable(SeldaRioViewModel viewModel, int changed, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                SeldaRioScreens.ProcedureSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 1:
                SeldaRioScreens.ProcedureSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 2:
                SeldaRioScreens.ResultSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 3:
                SeldaRioScreens.ResultSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 4:
                SeldaRioScreens.LawsSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 5:
                SeldaRioScreens.LawsSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 6:
                SeldaRioScreens.RecordSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 7:
                SeldaRioScreens.RecordSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            case 8:
                SeldaRioScreens.LawRequirementsSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
            // Covers kind 8 and any value above 8 or below 0.
            default:
                SeldaRioScreens.LawRequirementsSection(this.$viewModel, (p_2) p0, x_2.E(1));
                return Unit.INSTANCE;
        }
    }
}
