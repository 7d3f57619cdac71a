/*
 * Zero-argument action that adds a blank row to the view model. Kinds 0 and 1 call
 * SeldaRioViewModel.addBlankEntry. Kind 2 saves name and role as empty strings under
 * "assignments", kind 3 saves an empty name with absent set to false under "signatures", and any
 * other kind saves an empty risk item under "risk_items". Each map is built fresh on every call
 * with ie.b0_2.S.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

import fn.a_2;

public final class DraftSectionSaveAction implements a_2 {
    public final int kind;
    public final SeldaRioViewModel $viewModel;

    public DraftSectionSaveAction(SeldaRioViewModel viewModel, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SeldaRioViewModel.addBlankEntry(this.$viewModel);
                return Unit.INSTANCE;
            case 1:
                SeldaRioViewModel.addBlankEntry(this.$viewModel);
                return Unit.INSTANCE;
            case 2:
                {
                    Map map = ie.b0_2.S(new Pair("name", ""), new Pair("role", ""));
                    this.$viewModel.saveFormMap("assignments", map);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("name", "");
                    Boolean absent = Boolean.FALSE;
                    pairs[1] = new Pair("absent", absent);
                    Map map = ie.b0_2.S(pairs);
                    this.$viewModel.saveFormMap("signatures", map);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // action starts as "DONE", unlike hazard and measure, which start empty.
                    Map map = ie.b0_2.S(new Pair("hazard", ""), new Pair("measure", ""),
                            new Pair("action", "DONE"));
                    this.$viewModel.saveFormMap("risk_items", map);
                    return Unit.INSTANCE;
                }
        }
    }
}
