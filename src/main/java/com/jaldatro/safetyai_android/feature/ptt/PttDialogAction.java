/*
 * Captures the arguments of a PttControlPanel call so the call can be replayed on a Composer
 * passed in later, the way a Compose restart lambda is used. invoke casts its first argument to
 * Composer and passes the eleven captured values through unchanged. The changed mask it forwards
 * comes from updateChangedFlags(1), not from the incoming flags, and the defaults mask is 0, so
 * every parameter, modifier included, is supplied explicitly.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PttDialogAction implements Function2 {

    /** Arguments forwarded to PttControlPanel. */
    public final boolean isConference;
    public final boolean isBroadcastMode;
    public final boolean isOpeningBroadcast;
    public final Integer cctvSpeakerCount;
    public final int participantCount;
    public final boolean isMicMuted;
    public final Function0 onSelectPtt;
    public final Function0 onConferenceToggle;
    public final Function0 onSelectBroadcast;
    public final Function0 onMicMuteToggle;
    public final Modifier modifier;

    /**
     * Each field is assigned once here and is final, so every replay uses the values captured at
     * construction; showing fresh data needs a new instance.
     */
    public PttDialogAction(boolean isConference, boolean isBroadcastMode, boolean isOpeningBroadcast, Integer cctvSpeakerCount, int participantCount, boolean isMicMuted, Function0 onSelectPtt, Function0 onConferenceToggle, Function0 onSelectBroadcast, Function0 onMicMuteToggle, Modifier modifier, int changed) {
        this.isConference = isConference;
        this.isBroadcastMode = isBroadcastMode;
        this.isOpeningBroadcast = isOpeningBroadcast;
        this.cctvSpeakerCount = cctvSpeakerCount;
        this.participantCount = participantCount;
        this.isMicMuted = isMicMuted;
        this.onSelectPtt = onSelectPtt;
        this.onConferenceToggle = onConferenceToggle;
        this.onSelectBroadcast = onSelectBroadcast;
        this.onMicMuteToggle = onMicMuteToggle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        // The cast throws ClassCastException if invoke receives anything other than a Composer.
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        // The forwarded mask depends only on the constant 1, so it is the same on every replay
        // whatever flags arrive.
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        // Bit 0 set makes the re-run call execute rather than skip. cctvSpeakerCount is boxed and
        // is forwarded as-is, null included. Same-typed booleans and callbacks must stay in
        // PttControlPanel's order.
        PttScreenComponents.PttControlPanel(this.isConference, this.isBroadcastMode, this.isOpeningBroadcast, this.cctvSpeakerCount, this.participantCount, this.isMicMuted, this.onSelectPtt, this.onConferenceToggle, this.onSelectBroadcast, this.onMicMuteToggle, this.modifier, composer, updated, 0);
        // Unit.INSTANCE is the Kotlin Unit result that the Function2 contract expects.
        return Unit.INSTANCE;
    }
}
