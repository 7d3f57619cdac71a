/*
 * Captures every argument of one MainScreen call, including the recording flag, elapsed seconds
 * and the change and default bitmasks, and replays them when invoked with a composer. The
 * constructor only stores its seventeen arguments. invoke casts the composer, recomputes the two
 * change masks and forwards everything in the original order to MainScreenKt.MainScreen. No field
 * is ever reassigned, so repeated invocations pass identical inputs.
 */
package com.jaldatro.safetyai_android.feature.main;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import w0.x_2;

public final class MainScreenLambda implements we.o_2 {
    public final nc.f_2 state;
    public final Map map;
    public final Map otherMap;
    public final we.o_2 onWorkPlan;
    public final we.o_2 onWelneVan;
    public final we.a_2 onBack;
    public final Function1 onCreateChannel;
    public final Function1 onJoinChannel;
    public final we.a_2 onWorkChat;
    public final we.a_2 onPermissionGranted;
    public final we.a_2 onPermissionDenied;
    public final boolean isRecording;
    public final int recordingElapsedSeconds;
    public final we.a_2 onRecord;
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    public MainScreenLambda(nc.f_2 state, Map map, Map otherMap, we.o_2 onWorkPlan, we.o_2 onWelneVan,
            we.a_2 onBack, Function1 onCreateChannel, Function1 onJoinChannel, we.a_2 onWorkChat,
            we.a_2 onPermissionGranted, we.a_2 onPermissionDenied, boolean isRecording,
            int recordingElapsedSeconds, we.a_2 onRecord, int changed, int changed1, int defaultFlags) {
        this.state = state;
        this.map = map;
        this.otherMap = otherMap;
        this.onWorkPlan = onWorkPlan;
        this.onWelneVan = onWelneVan;
        this.onBack = onBack;
        this.onCreateChannel = onCreateChannel;
        this.onJoinChannel = onJoinChannel;
        this.onWorkChat = onWorkChat;
        this.onPermissionGranted = onPermissionGranted;
        this.onPermissionDenied = onPermissionDenied;
        this.isRecording = isRecording;
        this.recordingElapsedSeconds = recordingElapsedSeconds;
        this.onRecord = onRecord;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    // Recomposes the main screen with the captured arguments.
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.p_2 composer = (w0.p_2) composerArg;
        // Only changed has its lowest bit forced on before going through x_2.E, while changed1
        // goes through as is. For example, changed = 6 reaches x_2.E as 7.
        int updatedChanged = x_2.E(changed | 1);
        int updatedChanged1 = x_2.E(changed1);
        // Argument order must match MainScreen's parameter list exactly, because several
        // neighbouring parameters share a type, such as the three we.a_2 chat and permission
        // callbacks, and a swap among them would still compile. defaultFlags is forwarded without
        // passing through x_2.E.
        MainScreenKt.MainScreen(state, map, otherMap, onWorkPlan, onWelneVan, onBack, onCreateChannel,
                onJoinChannel, onWorkChat, onPermissionGranted, onPermissionDenied, isRecording,
                recordingElapsedSeconds, onRecord, composer, updatedChanged, updatedChanged1, defaultFlags);
        return he.s_2.a;
    }
}
