/*
 * Keeps a full PttChannelHeader argument list in seventeen final fields and replays that call when
 * a Composer is passed to invoke. The values are fixed at construction, so each replay shows the
 * header as it was when this object was built. The forwarded changed mask comes from
 * updateChangedFlags(1), not from the incoming flags, and the trailing defaults mask is 0, so
 * every parameter, the callbacks included, is passed explicitly.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer renders PttChannelHeader again with the captured arguments.
 */
public final class PttRoomAction implements Function2 {

    /** Arguments forwarded to PttChannelHeader. */
    public final String title;
    public final String siteName;
    public final String companyName;
    /**
     * The constructor stores this list reference without copying it, so changes made to the same
     * list object show up on the next replay.
     */
    public final List members;
    public final String currentChannelId;
    public final Function1 onSelectMember;
    public final int participantCount;
    public final boolean isConference;
    public final String errorMessage;
    /**
     * Passed through as given; no null check happens here, so PttChannelHeader receives whatever
     * the caller captured.
     */
    public final PttChannelInfo channelInfo;
    public final boolean isBroadcastMode;
    public final boolean isOpeningBroadcast;
    public final int listenerCount;
    public final int queuePosition;
    public final boolean isMicMuted;
    public final boolean isMainChannel;
    public final Function0 onSetMainChannel;

    /**
     * Fields are set in the same order as the parameters. Several neighbours share a type, so a
     * mixed-up assignment would compile silently.
     */
    public PttRoomAction(String title, String siteName, String companyName, List members, String currentChannelId, Function1 onSelectMember, int participantCount, boolean isConference, String errorMessage, PttChannelInfo channelInfo, boolean isBroadcastMode, boolean isOpeningBroadcast, int listenerCount, int queuePosition, boolean isMicMuted, boolean isMainChannel, Function0 onSetMainChannel, int changed) {
        this.title = title;
        this.siteName = siteName;
        this.companyName = companyName;
        this.members = members;
        this.currentChannelId = currentChannelId;
        this.onSelectMember = onSelectMember;
        this.participantCount = participantCount;
        this.isConference = isConference;
        this.errorMessage = errorMessage;
        this.channelInfo = channelInfo;
        this.isBroadcastMode = isBroadcastMode;
        this.isOpeningBroadcast = isOpeningBroadcast;
        this.listenerCount = listenerCount;
        this.queuePosition = queuePosition;
        this.isMicMuted = isMicMuted;
        this.isMainChannel = isMainChannel;
        this.onSetMainChannel = onSetMainChannel;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        // Fields go in PttChannelHeader's parameter order. Several neighbours share a type (String,
        // boolean, int), so swapping two would still compile but show wrong data.
        PttScreenComponents.PttChannelHeader(this.title, this.siteName, this.companyName, this.members, this.currentChannelId, this.onSelectMember, this.participantCount, this.isConference, this.errorMessage, this.channelInfo, this.isBroadcastMode, this.isOpeningBroadcast, this.listenerCount, this.queuePosition, this.isMicMuted, this.isMainChannel, this.onSetMainChannel, composer, updated, 0);
        // Unit.INSTANCE is the Kotlin Unit result that the Function2 contract expects.
        return Unit.INSTANCE;
    }
}
