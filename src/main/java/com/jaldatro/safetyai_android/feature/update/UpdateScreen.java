/*
 * Composes the app update UI from a view model obtained through the current ViewModelStoreOwner.
 * UpdateBody shows one dialog at a time, and UpdateOverlay covers the screen only for a mandatory
 * offer. UpdateBody observes both the offer and the download state. A non-null download state wins
 * and shows a failure or progress dialog by status; only with no download state does a pending
 * offer get its install dialog. Each composable closes its restart group on every exit path and
 * installs an update block, so it can be recomposed with the same change flags.
 */
package com.jaldatro.safetyai_android.feature.update;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jaldatro.safetyai_android.app.ScreenLauncher;
import com.jaldatro.safetyai_android.feature.sos.SosActionLambda;
import com.jaldatro.safetyai_android.feature.tbm.TbmPanelContent;

import composable.ComposableLambda;
import composable.ComposableLambdaFactory;

import fn.ThunkFunction;

import app.gl.ChatIcons;

import lifecycleowner.ViewModelOwnerLocal;

import material.AlertDialogComponent;
import material.AppBarComponent;
import material.ColorSchemeLocals;
import material.PopUpToBuilder;

import runtime.ComposeNullSentinel;
import runtime.ComposerEmptyMarker;
import runtime.Composer;
import runtime.MutableState;
import runtime.ScopeUpdateScope;
import runtime.Updater;

import ui.Modifier;
import ui.ModifierCompanion;

import app.update.AppUpdateOffer;
import app.update.UpdateDownloadState;

import viewmodel.ResultKt;

/**
 * Holds the composable lambdas shared as dialog titles, texts and buttons. Each is built once in
 * the static initializer with a fixed integer key.
 */
public abstract class UpdateScreen {
    public static final ComposableLambda failureConfirmText;
    public static final ComposableLambda failureTitle;
    public static final ComposableLambda downloadConfirmButton;
    public static final ComposableLambda updateButtonText;
    public static final ComposableLambda secondaryButtonText;
    public static final ComposableLambda requiredUpdateContent;

    static {
        failureConfirmText = new ComposableLambda(1556537184, new TbmPanelContent(12), false);
        failureTitle = new ComposableLambda(741806567, new SosActionLambda(14), false);
        downloadConfirmButton = new ComposableLambda(17317498, new SosActionLambda(15), false);
        updateButtonText = new ComposableLambda(-1447535473, new TbmPanelContent(13), false);
        secondaryButtonText = new ComposableLambda(-308769748, new TbmPanelContent(14), false);
        requiredUpdateContent = new ComposableLambda(1589704634, new TbmPanelContent(15), false);
    }

    /**
     * Shows at most one alert dialog per composition, based on the observed download and offer
     * state.
     */
    public static final void UpdateBody(int changedFlags, Composer composer) {
        composer.startRestartGroup(-297252598);
        // Passes whether any change flag is set. When the composer decides to skip, skipToGroupEnd
        // keeps the previous output.
        if (composer.shouldExecute(changedFlags & 1, changedFlags != 0)) {
            composer.startReplaceableGroup(1890788296);
            ViewModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
            // Without an owner no view model can be resolved, so composition fails with
            // IllegalStateException.
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            dagger.hilt.android.internal.lifecycle.d_2 factory = ChatIcons.createViewModelFactory(owner, composer);
            composer.startReplaceableGroup(1729797275);
            // Uses the owner's default creation extras when it provides them, and the empty extras
            // otherwise.
            ViewModel viewModel = ResultKt.viewModel(i.class, owner, factory, owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer);
            // These two ends close the two replaceable groups opened above, innermost first.
            composer.end(false);
            composer.end(false);
            i updateViewModel = (i) viewModel;
            MutableState offerState = Updater.collectAsState(updateViewModel.offerState, composer);
            // Only the current value is used, but collecting it ties this composition to later
            // changes of the state.
            UpdateDownloadState downloadState = (UpdateDownloadState) Updater.collectAsState(updateViewModel.infoState, composer).getValue();
            ComposerEmptyMarker empty = ComposeNullSentinel.sentinel;
            // A download in any status takes precedence, so the offer dialog is not shown while
            // this state is non-null.
            if (downloadState != null) {
                composer.startReplaceGroup(770733164);
                switch (downloadState.status) {
                    case FAILED: {
                        composer.startReplaceGroup(1571335132);
                        boolean viewModelChanged = composer.changedInstance(updateViewModel);
                        Object dismissAction = composer.rememberedValue();
                        // Rebuilds the dismiss action on first composition or when the view model
                        // instance changes. UpdateActions variant 0 clears the state only if the
                        // download failed.
                        if (viewModelChanged || dismissAction == empty) {
                            dismissAction = new UpdateActions(updateViewModel, 0);
                            composer.updateRememberedValue(dismissAction);
                        }
                        ThunkFunction onDismiss = (ThunkFunction) dismissAction;
                        ComposableLambda confirmButton = ComposableLambdaFactory.remember(1838475747, new UpdateContent(updateViewModel, 1), composer);
                        ComposableLambda failureText = ComposableLambdaFactory.remember(1541381096, new UpdateProgressContent(downloadState, 0), composer);
                        AlertDialogComponent.alertDialog(onDismiss, confirmButton, null, null, null, failureTitle, failureText, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769520, 16284);
                        composer.end(false);
                        break;
                    }
                    default: {
                        // Every status other than FAILED shares the progress dialog. Its dismiss
                        // action does not depend on the view model, so it is remembered once with
                        // no change check.
                        composer.startReplaceGroup(1571347108);
                        Object progressDismissAction = composer.rememberedValue();
                        if (progressDismissAction == empty) {
                            progressDismissAction = new com.jaldatro.safetyai_android.feature.auth.DefaultValueProvider(18);
                            composer.updateRememberedValue(progressDismissAction);
                        }
                        ThunkFunction onProgressDismiss = (ThunkFunction) progressDismissAction;
                        ComposableLambda progressTitle = ComposableLambdaFactory.remember(56399742, new UpdateProgressContent(downloadState, 1), composer);
                        ComposableLambda progressText = ComposableLambdaFactory.remember(66170303, new UpdateProgressContent(downloadState, 2), composer);
                        // The shared downloadConfirmButton serves as the confirm button, and the
                        // title and text show the download state.
                        AlertDialogComponent.alertDialog(onProgressDismiss, downloadConfirmButton, null, null, null, progressTitle, progressText, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1769526, 16284);
                        composer.end(false);
                        break;
                    }
                }
                // Closes the group opened for the download branch before ending the restart group,
                // keeping starts and ends balanced on this early return.
                composer.end(false);
                ScopeUpdateScope downloadScope = composer.endRestartGroup();
                if (downloadScope != null) {
                    // Recomposing this scope reruns UpdateBody with the same changedFlags.
                    downloadScope.updateBlock = new SosActionLambda(changedFlags, 20);
                    return;
                }
                return;
            }
            // When there is no download state, an empty replace group stands where the download
            // branch's group would be.
            composer.startReplaceGroup(770733163);
            composer.end(false);
            AppUpdateOffer appUpdateOffer = (AppUpdateOffer) offerState.getValue();
            // With neither a download state nor an offer, nothing is shown.
            if (appUpdateOffer == null) {
                ScopeUpdateScope emptyScope = composer.endRestartGroup();
                if (emptyScope != null) {
                    emptyScope.updateBlock = new SosActionLambda(changedFlags, 16);
                    return;
                }
                return;
            }
            // The non-short-circuit | makes both changed checks run every time, so the composer
            // records both values.
            boolean offerChanged = composer.changed(appUpdateOffer) | composer.changedInstance(updateViewModel);
            Object offerDismissAction = composer.rememberedValue();
            if (offerChanged || offerDismissAction == empty) {
                // The dismiss action depends on both the offer and the view model, so a change in
                // either replaces it.
                offerDismissAction = new UpdateActionsWrapper(0, appUpdateOffer, updateViewModel);
                composer.updateRememberedValue(offerDismissAction);
            }
            // The confirm button is UpdateContent variant 0 (install), and the dismiss slot holds
            // RequiredUpdateContent variant 1. The title and text come from UpdateStatusContent
            // variants 0 and 1 for this offer.
            AlertDialogComponent.alertDialog((ThunkFunction) offerDismissAction, ComposableLambdaFactory.remember(1906105682, new UpdateContent(updateViewModel, 0), composer), null, ComposableLambdaFactory.remember(-235754796, new RequiredUpdateContent(appUpdateOffer, updateViewModel, 1), composer), null, ComposableLambdaFactory.remember(1917352022, new UpdateStatusContent(appUpdateOffer, 0), composer), ComposableLambdaFactory.remember(-1301061865, new UpdateStatusContent(appUpdateOffer, 1), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SosActionLambda(changedFlags, 19);
        }
    }

    /**
     * Draws a surface in the color scheme's background color only for a mandatory offer. The
     * surface's content is RequiredUpdateContent variant 0.
     */
    public static final void UpdateOverlay(Modifier modifier, Composer composer, int changedFlags) {
        composer.startRestartGroup(2090975316);
        // When the caller left bits 2 and 4 empty, the modifier is compared here, adding 4 if it
        // changed and 2 if not. For example, changedFlags 0 with an unchanged modifier gives flags
        // 2, which lets the composer skip the body.
        int flags = (changedFlags & 6) == 0 ? changedFlags | (composer.changed(modifier) ? 4 : 2) : changedFlags;
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            composer.startReplaceableGroup(1890788296);
            ViewModelStoreOwner owner = ViewModelOwnerLocal.current(composer);
            if (owner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            dagger.hilt.android.internal.lifecycle.d_2 factory = ChatIcons.createViewModelFactory(owner, composer);
            composer.startReplaceableGroup(1729797275);
            ViewModel viewModel = ResultKt.viewModel(i.class, owner, factory, owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE, composer);
            composer.end(false);
            composer.end(false);
            i updateViewModel = (i) viewModel;
            AppUpdateOffer appUpdateOffer = (AppUpdateOffer) Updater.collectAsState(updateViewModel.offerState, composer).getValue();
            if (appUpdateOffer == null) {
                ScopeUpdateScope emptyScope = composer.endRestartGroup();
                if (emptyScope != null) {
                    emptyScope.updateBlock = new SosActionLambda(changedFlags, 17);
                    return;
                }
                return;
            }
            // Only a mandatory update covers the screen
            if (!appUpdateOffer.mandatory) {
                // A non-mandatory offer draws nothing here; UpdateBody shows it as a dialog.
                ScopeUpdateScope optionalScope = composer.endRestartGroup();
                if (optionalScope != null) {
                    optionalScope.updateBlock = new SosActionLambda(changedFlags, 18);
                    return;
                }
                return;
            }
            // Reads the background color from the current color scheme through the composer.
            long backgroundColor = ((PopUpToBuilder) composer.consume(ColorSchemeLocals.colorScheme)).backgroundColor;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            AppBarComponent.surface(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), null, backgroundColor, 0L, 0.0f, 0.0f, null, ComposableLambdaFactory.remember(-1191508583, new RequiredUpdateContent(appUpdateOffer, updateViewModel, 0), composer), composer, 12582912, 122);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block carries the modifier as well as the flags, because both are needed
            // to rerun this composable.
            scope.updateBlock = new ScreenLauncher(modifier, changedFlags, 2);
        }
    }
}
