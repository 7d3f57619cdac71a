/*
 * Composable content for the confirm buttons of the update dialogs. Variant 0 draws the install
 * button, and any other variant draws the button that closes the failure dialog. Each branch uses
 * the composer's change flags to skip when nothing changed. It remembers its click action, so a
 * new action is built only on first composition or when the view model instance changes.
 */
package com.jaldatro.safetyai_android.feature.update;

import fn.BiFunction;
import fn.ThunkFunction;

import lang.Unit;

import material.AlertDialogComponent;

import runtime.ComposeNullSentinel;
import runtime.Composer;

public final class UpdateContent implements BiFunction {
    /**
     * Variant 0 builds an UpdateActions with variant 2 (install); other values build variant 3,
     * which clears a failed download.
     */
    public final int variant;
    public final i viewModel;

    public UpdateContent(i viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                int changedFlags = ((Integer) changedObject).intValue();
                // The second argument is true unless the two low bits equal exactly 2. With flags
                // 2, the composer may skip this body and jump to the group end.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    i updateViewModel = this.viewModel;
                    boolean viewModelChanged = composer.changedInstance(updateViewModel);
                    Object installAction = composer.rememberedValue();
                    // The sentinel marks a slot with nothing remembered yet, so the first
                    // composition always creates the action.
                    if (viewModelChanged || installAction == ComposeNullSentinel.sentinel) {
                        installAction = new UpdateActions(updateViewModel, 2);
                        composer.updateRememberedValue(installAction);
                    }
                    // The button label is the shared updateButtonText lambda from UpdateScreen.
                    AlertDialogComponent.textButton((ThunkFunction) installAction, null, false, null, null, null, UpdateScreen.updateButtonText, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                Composer failureComposer = (Composer) composerObject;
                int failureFlags = ((Integer) changedObject).intValue();
                if (failureComposer.shouldExecute(failureFlags & 1, (failureFlags & 3) != 2)) {
                    i failureViewModel = this.viewModel;
                    boolean failureViewModelChanged = failureComposer.changedInstance(failureViewModel);
                    Object confirmAction = failureComposer.rememberedValue();
                    if (failureViewModelChanged || confirmAction == ComposeNullSentinel.sentinel) {
                        confirmAction = new UpdateActions(failureViewModel, 3);
                        failureComposer.updateRememberedValue(confirmAction);
                    }
                    // The label comes from UpdateScreen's failureConfirmText, and the click clears
                    // the failed download state.
                    AlertDialogComponent.textButton((ThunkFunction) confirmAction, null, false, null, null, null, UpdateScreen.failureConfirmText, failureComposer, 805306368, 510);
                } else {
                    failureComposer.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
