/*
 * Holds every argument of one channel card and, when invoked with a composer, re-runs
 * MainScreenKt.ChannelCard with those same values. The constructor only copies its arguments into
 * final fields, and invoke reads them back unchanged, so one instance always redraws the card it
 * was built for.
 */
package com.jaldatro.safetyai_android.feature.main;

import kotlin.jvm.functions.Function1;

import w0.x_2;

public final class ContentLambda implements we.o_2 {
    public final ChannelCardData model;
    public final int index;
    public final String label;
    public final we.a_2 onWorkChat;
    public final we.a_2 onPermissionGranted;
    public final we.a_2 onPermissionDenied;
    public final Function1 onCreateChannel;
    public final Function1 onJoinChannel;

    public ContentLambda(ChannelCardData model, int index, String label, we.a_2 onWorkChat,
            we.a_2 onPermissionGranted, we.a_2 onPermissionDenied, Function1 onCreateChannel,
            Function1 onJoinChannel, int changed) {
        this.model = model;
        this.index = index;
        this.label = label;
        this.onWorkChat = onWorkChat;
        this.onPermissionGranted = onPermissionGranted;
        this.onPermissionDenied = onPermissionDenied;
        this.onCreateChannel = onCreateChannel;
        this.onJoinChannel = onJoinChannel;
    }

    // Recomposes the channel card with the captured arguments.
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.p_2 composer = (w0.p_2) composerArg;
        // The change flags passed on are derived from the constant 1 by x_2.E, not from
        // changedArg.
        int updatedChanged = x_2.E(1);
        MainScreenKt.ChannelCard(model, index, label, onWorkChat, onPermissionGranted, onPermissionDenied,
                onCreateChannel, onJoinChannel, composer, updatedChanged);
        // Returns he.s_2.a on every call, whatever the card does.
        return he.s_2.a;
    }
}
