/*
 * Forwards nine captured values to ChatMessageComposablesKt.ChatPopupMenu when the composition
 * invokes it. The four booleans and five thunks are stored in constructor order and passed to
 * ChatPopupMenu in that same order. Reordering either list changes which flag or handler the menu
 * receives.
 */
package com.jaldatro.safetyai_android.feature.chat;

import base.Unit;
import fn.BiFunction;
import fn.ThunkFunction;
import runtime.Composer;
import runtime.Updater;

public final class ChatBottomBarComposable implements BiFunction {
    public final boolean initialValue;
    public final boolean isVisible;
    public final boolean isExpanded;
    public final boolean isLoading;
    public final ThunkFunction onNext;
    public final ThunkFunction onPrevious;
    public final ThunkFunction onStart;
    public final ThunkFunction onDone;
    public final ThunkFunction callback;

    public ChatBottomBarComposable(boolean id, boolean visible, boolean value, boolean application,
                                   ThunkFunction action, ThunkFunction imageUrl, ThunkFunction videoState,
                                   ThunkFunction onError, ThunkFunction onSubmit, int callback) {
        this.initialValue = id;
        this.isVisible = visible;
        this.isExpanded = value;
        this.isLoading = application;
        this.onNext = action;
        this.onPrevious = imageUrl;
        this.onStart = videoState;
        this.onDone = onError;
        this.callback = onSubmit;
    }

    @Override
    public Object invoke(Object application, Object changed) {
        Composer composer = (Composer) application;
        // The incoming changed argument is not read; the flags passed on come from a fixed
        // constant through Updater.updateChangedFlags and are the same on every invocation.
        int flags = Updater.updateChangedFlags(100663297);
        ChatMessageComposablesKt.ChatPopupMenu(this.initialValue, this.isVisible, this.isExpanded, this.isLoading,
            this.onNext, this.onPrevious, this.onStart, this.onDone, this.callback, composer, flags);
        return Unit.INSTANCE;
    }
}
