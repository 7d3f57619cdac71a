/*
 * Two-argument callback that draws one button through q4_2.i, using either the primary or the
 * secondary button content from SeldaRioScreens depending on kind. Both branches take the same
 * steps: check the composer using bits of changed, reuse or build a DraftResetAndRun click action
 * for the captured view model and onSave, store it with l0, and then draw. When the check fails,
 * composer.V() is called and nothing is drawn. Kind 0 builds the action with kind 0 and the
 * primary content. Any other kind uses kind 1 and the secondary content.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import app.ui.q4_2;

import w0.p_2;

import fn.a_2;
import fn.o_2;

public final class DraftDialogComposable implements o_2 {
    public final int kind;
    public final a_2 $onSave;
    public final SeldaRioViewModel $onSubmitAndExit;

    public DraftDialogComposable(SeldaRioViewModel onSubmitAndExit, a_2 onSave, int kind) {
        this.kind = kind;
        this.$onSubmitAndExit = onSubmitAndExit;
        this.$onSave = onSave;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    p_2 composer = (p_2) p0;
                    int changed = (Integer) p1;
                    // The second argument is true unless the low two bits of changed equal 2. For
                    // example, changed 2 gives false, while 3 or 6 give true and 6 & 3 is 2 gives
                    // false.
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        SeldaRioViewModel viewModel = this.$onSubmitAndExit;
                        boolean viewModelChanged = composer.h(viewModel);
                        a_2 onSave = this.$onSave;
                        // The non-short-circuit | means composer.f(onSave) is called on every
                        // pass, even when h has already returned true.
                        boolean invalid = viewModelChanged | composer.f(onSave);
                        Object onClick = composer.P();
                        // Re-create the click action only when its inputs changed or nothing is remembered yet.
                        if (invalid || onClick == w0.l_2.a) {
                            onClick = new DraftResetAndRun(viewModel, onSave, 0);
                            composer.l0(onClick);
                        }
                        q4_2.i((a_2) onClick, null, false, null, SeldaRioScreens.primaryButtonContent, composer, 196608, 30);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    p_2 composer = (p_2) p0;
                    int changed = (Integer) p1;
                    if (composer.S(changed & 1, (changed & 3) != 2)) {
                        SeldaRioViewModel viewModel = this.$onSubmitAndExit;
                        boolean viewModelChanged = composer.h(viewModel);
                        a_2 onSave = this.$onSave;
                        boolean invalid = viewModelChanged | composer.f(onSave);
                        Object onClick = composer.P();
                        if (invalid || onClick == w0.l_2.a) {
                            // Same as the kind 0 branch, except that the click action is built
                            // with kind 1.
                            onClick = new DraftResetAndRun(viewModel, onSave, 1);
                            composer.l0(onClick);
                        }
                        q4_2.i((a_2) onClick, null, false, null, SeldaRioScreens.secondaryButtonContent, composer, 196608, 30);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
