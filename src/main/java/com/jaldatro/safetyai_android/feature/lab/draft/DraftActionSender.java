/*
 * Runs one fixed edit on a SeldaRioViewModel list item identified by the stored id. The type given
 * at construction picks the edit. Each invoke repeats that same edit and returns Unit, so the
 * object can serve as a no-argument click handler.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DraftActionSender implements Function0 {
    public final SeldaRioViewModel $viewModel;
    public final String $id;

    public final int type;

    public DraftActionSender(final SeldaRioViewModel seldaRioViewModel, final String id, int type) {
        this.type = type;
        this.$viewModel = seldaRioViewModel;
        this.$id = id;
    }

    @Override
    public final Object invoke() {
        // Type 0 removes the id from "assignments" and type 1 removes it from "risk_items". Type 2
        // sets that risk item's "action" to "DONE", and every other type, for example 3 or -1,
        // sets it to "ONSITE".
        switch (this.type) {
            case 0 -> {
                $viewModel.removeListItem("assignments", $id);
                return Unit.INSTANCE;
            }
            case 1 -> {
                $viewModel.removeListItem("risk_items", this.$id);
                return Unit.INSTANCE;
            }
            case 2 -> {
                $viewModel.setFormGroup(MapsKt.mapOf(new Pair("action", "DONE")), "risk_items", this.$id);
                return Unit.INSTANCE;
            }
            default -> {

                $viewModel.setFormGroup(MapsKt.mapOf(new Pair("action", "ONSITE")), "risk_items", this.$id);
                return Unit.INSTANCE;
            }
        }
    }

}
