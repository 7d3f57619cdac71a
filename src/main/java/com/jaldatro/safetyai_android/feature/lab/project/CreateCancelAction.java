/*
 * Supplies composable bodies for a LabProjectViewModel screen: one retry card and three cancel
 * buttons. On each call the flag word decides whether the body runs; if it does, a remembered
 * callback bound to the view model is fetched, and a new one is built and stored only when the
 * slot is empty or the view model changed. Kind 0 binds reload and shows infoCard with fixed
 * strings and no icon. Kinds 1, 2 and every other value bind cancelCreate and show
 * IconButtonComposable.button, differing only in the shared content composable placed inside the
 * button.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import kotlin.reflect.KFunction;

import he.CheckLine;
import he.Unit;
import app.ui.IconButtonComposable;
import w0.ComposeNullSentinel;
import w0.Composer;
import fn.BiFunction;
import fn.ThunkFunction;

public final class CreateCancelAction implements BiFunction {
    /**
     * 0 selects the retry card; 1 and 2 select cancel buttons with composable30 and composable35;
     * every other value, negatives included, selects composable38.
     */
    public final int kind;
    /**
     * Receiver of both the reload and the cancelCreate callbacks, and the key that triggers
     * rebuilding them.
     */
    public final LabProjectViewModel owner;

    public CreateCancelAction(LabProjectViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    // Flags 2 make the second argument false; any other value of the low two bits
                    // makes it true, and only a true result from shouldExecute runs the body.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel viewModel = this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object cached = composer.rememberedValue();
                        // Rebuilt only on first use or when a different view model arrives, so the
                        // card keeps one callback object across recompositions.
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ActionCallback reload = new ActionCallback(0, viewModel, LabProjectViewModel.class, "reload", "reload()V", 0, 11);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        LabProjectComposablesKt.infoCard("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.", new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 54, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel viewModel = this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            // Binds by method name and JVM signature to the view model's
                            // cancelCreate; kinds 2 and default bind the same method.
                            ActionCallback cancel = new ActionCallback(0, viewModel, LabProjectViewModel.class, "cancelCreate", "cancelCreate()V", 0, 15);
                            composer.updateRememberedValue(cancel);
                            cached = cancel;
                        }
                        // The remembered value must be both a KFunction and a ThunkFunction, or
                        // the double cast throws ClassCastException; composable30 is what sets
                        // this button apart from kinds 2 and default.
                        IconButtonComposable.button((ThunkFunction) (KFunction) cached, null, false, null, null, null, LabProjectComposablesKt.composable30, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel viewModel = this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ActionCallback cancel = new ActionCallback(0, viewModel, LabProjectViewModel.class, "cancelCreate", "cancelCreate()V", 0, 7);
                            composer.updateRememberedValue(cancel);
                            cached = cancel;
                        }
                        // Same call as kind 1 except the content slot, here composable35.
                        IconButtonComposable.button((ThunkFunction) (KFunction) cached, null, false, null, null, null, LabProjectComposablesKt.composable35, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Reached for every kind other than 0, 1 and 2.
            default:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel viewModel = this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ActionCallback cancel = new ActionCallback(0, viewModel, LabProjectViewModel.class, "cancelCreate", "cancelCreate()V", 0, 9);
                            composer.updateRememberedValue(cancel);
                            cached = cancel;
                        }
                        // Uses composable38 as the button content; the callback and remaining
                        // arguments match kinds 1 and 2.
                        IconButtonComposable.button((ThunkFunction) (KFunction) cached, null, false, null, null, null, LabProjectComposablesKt.composable38, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
