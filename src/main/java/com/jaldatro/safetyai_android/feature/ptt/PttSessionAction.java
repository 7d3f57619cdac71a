/*
 * Captures a complete PttScreen call, with its 29 values and the four Compose masks, so the call
 * can be replayed on a Composer passed to invoke. Unlike the other replay wrappers here, it keeps
 * the masks from the original call instead of using only constants. Only the first mask gets bit 0
 * forced on before updateChangedFlags. The two later masks go through updateChangedFlags
 * unchanged, and defaults is passed as stored. The values are final and set once, so a replay
 * always renders the state captured at construction, including the utterance and member list
 * references.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PttSessionAction implements Function2 {

    /** Arguments forwarded to PttScreen. */
    public final PttChannelInfo channelInfo;
    public final PttSessionState sessionState;
    public final PttState state;
    /**
     * Stored as the caller's reference with no copy, so changes to that list object show up when
     * the call is replayed.
     */
    public final List utterances;
    public final String myUserId;
    public final String myUserName;
    /**
     * Forwarded as captured; this class does no range check on the position.
     */
    public final int queuePosition;
    public final String errorMessage;
    public final String title;
    public final boolean isConference;
    public final Function0 onBack;
    public final Function0 onPttPressed;
    public final Function0 onPttReleased;
    public final Function1 onPlayUtterance;
    public final Function0 onConferenceToggle;
    public final Function0 onMicMuteToggle;
    public final Function0 onSelectBroadcast;
    public final String siteName;
    public final String companyName;
    public final List members;
    public final String currentChannelId;
    public final Function1 onSelectMember;
    public final boolean isBroadcastMode;
    public final boolean isOpeningBroadcast;
    /**
     * Boxed Integer, so null passes through to PttScreen unchanged.
     */
    public final Integer cctvSpeakerCount;
    public final Function0 onExitBroadcast;
    public final boolean isMainChannel;
    public final Function0 onSetMainChannel;
    /**
     * Forwarded as the last value argument, just before the Composer. It is passed on as given and
     * is not invoked here.
     */
    public final Function2 actions;
    /** Compose changed-flag masks of the original call. */
    public final int changed;
    /**
     * Masks for the later parameter groups; unlike changed, neither gets bit 0 ORed in before
     * updateChangedFlags.
     */
    public final int changed1;
    public final int changed2;
    /** Compose default-argument mask of the original call. */
    public final int defaults;

    /**
     * The three changed masks and defaults must be the ones from the same original call.
     */
    public PttSessionAction(PttChannelInfo channelInfo, PttSessionState sessionState, PttState state, List utterances, String myUserId, String myUserName, int queuePosition, String errorMessage, String title, boolean isConference, Function0 onBack, Function0 onPttPressed, Function0 onPttReleased, Function1 onPlayUtterance, Function0 onConferenceToggle, Function0 onMicMuteToggle, Function0 onSelectBroadcast, String siteName, String companyName, List members, String currentChannelId, Function1 onSelectMember, boolean isBroadcastMode, boolean isOpeningBroadcast, Integer cctvSpeakerCount, Function0 onExitBroadcast, boolean isMainChannel, Function0 onSetMainChannel, Function2 actions, int changed, int changed1, int changed2, int defaults) {
        // Assignments follow the parameter list. Many neighbours share a type (String, boolean,
        // Function0), so the constructor and the PttScreen call must keep the same order or the
        // wrong values would be shown.
        this.channelInfo = channelInfo;
        this.sessionState = sessionState;
        this.state = state;
        this.utterances = utterances;
        this.myUserId = myUserId;
        this.myUserName = myUserName;
        this.queuePosition = queuePosition;
        this.errorMessage = errorMessage;
        this.title = title;
        this.isConference = isConference;
        this.onBack = onBack;
        this.onPttPressed = onPttPressed;
        this.onPttReleased = onPttReleased;
        this.onPlayUtterance = onPlayUtterance;
        this.onConferenceToggle = onConferenceToggle;
        this.onMicMuteToggle = onMicMuteToggle;
        this.onSelectBroadcast = onSelectBroadcast;
        this.siteName = siteName;
        this.companyName = companyName;
        this.members = members;
        this.currentChannelId = currentChannelId;
        this.onSelectMember = onSelectMember;
        this.isBroadcastMode = isBroadcastMode;
        this.isOpeningBroadcast = isOpeningBroadcast;
        this.cctvSpeakerCount = cctvSpeakerCount;
        this.onExitBroadcast = onExitBroadcast;
        this.isMainChannel = isMainChannel;
        this.onSetMainChannel = onSetMainChannel;
        this.actions = actions;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        // ORing 1 into the stored mask forces bit 0 whatever the original value was. For example,
        // changed = 6 (binary 110) becomes 7 (binary 111) before updateChangedFlags, and changed =
        // 7 stays 7.
        updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Passing defaults unchanged leaves the same parameters on their default values as in the
        // original call, while changed1 and changed2 are transformed separately.
        PttScreenComponents.PttScreen(this.channelInfo, this.sessionState, this.state, this.utterances, this.myUserId, this.myUserName, this.queuePosition, this.errorMessage, this.title, this.isConference, this.onBack, this.onPttPressed, this.onPttReleased, this.onPlayUtterance, this.onConferenceToggle, this.onMicMuteToggle, this.onSelectBroadcast, this.siteName, this.companyName, this.members, this.currentChannelId, this.onSelectMember, this.isBroadcastMode, this.isOpeningBroadcast, this.cctvSpeakerCount, this.onExitBroadcast, this.isMainChannel, this.onSetMainChannel, this.actions, composer, updated, RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.defaults);
        return Unit.INSTANCE;
    }
}
