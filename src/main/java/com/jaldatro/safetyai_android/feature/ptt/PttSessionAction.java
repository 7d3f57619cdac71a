package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer replays one PttScreen call with every argument captured at
 * construction, so the screen can be drawn again from this object alone.
 */
public final class PttSessionAction implements Function2 {

    /** Arguments forwarded to PttScreen. */
    public final PttChannelInfo config;
    public final PttSessionState session;
    public final PttState state;
    public final List items;
    public final String members;
    public final String channel;
    public final int token;
    public final String count;
    public final String name;
    public final boolean label;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onRetry;
    public final Function1 onResult;
    public final Function0 onConnect;
    public final Function0 onDisconnect;
    public final Function0 onTimeout;
    public final String sessionId;
    public final String userId;
    public final List targets;
    public final String message;
    public final Function1 onError;
    public final boolean muted;
    public final boolean speaking;
    public final Integer priority;
    public final Function0 onRelease;
    public final boolean retry;
    public final Function0 onCancel;
    public final Function2 target;
    /** Compose changed-flag masks of the original call. */
    public final int changed;
    public final int changed1;
    public final int changed2;
    /** Compose default-argument mask of the original call. */
    public final int defaults;

    /**
     * The Function2 passed as kind is stored in target. The three changed masks and defaults must
     * be the ones from the same original call.
     */
    public PttSessionAction(PttChannelInfo config, PttSessionState session, PttState state, List items, String members, String channel, int token, String count, String name, boolean label, Function0 onStart, Function0 onStop, Function0 onRetry, Function1 onResult, Function0 onConnect, Function0 onDisconnect, Function0 onTimeout, String sessionId, String userId, List targets, String message, Function1 onError, boolean muted, boolean speaking, Integer priority, Function0 onRelease, boolean retry, Function0 onCancel, Function2 kind, int changed, int changed1, int changed2, int defaults) {
        this.config = config;
        this.session = session;
        this.state = state;
        this.items = items;
        this.members = members;
        this.channel = channel;
        this.token = token;
        this.count = count;
        this.name = name;
        this.label = label;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onRetry = onRetry;
        this.onResult = onResult;
        this.onConnect = onConnect;
        this.onDisconnect = onDisconnect;
        this.onTimeout = onTimeout;
        this.sessionId = sessionId;
        this.userId = userId;
        this.targets = targets;
        this.message = message;
        this.onError = onError;
        this.muted = muted;
        this.speaking = speaking;
        this.priority = priority;
        this.onRelease = onRelease;
        this.retry = retry;
        this.onCancel = onCancel;
        this.target = kind;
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
        // Bit 0 is forced on in the first mask so the replayed call runs instead of skipping. The
        // incoming integer is ignored.
        updated = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // changed1 and changed2 pass through updateChangedFlags unchanged. defaults is passed raw
        // because it records which parameters took their default values. Altering it would swap
        // captured values for defaults.
        PttScreenComponents.PttScreen(this.config, this.session, this.state, this.items, this.members, this.channel, this.token, this.count, this.name, this.label, this.onStart, this.onStop, this.onRetry, this.onResult, this.onConnect, this.onDisconnect, this.onTimeout, this.sessionId, this.userId, this.targets, this.message, this.onError, this.muted, this.speaking, this.priority, this.onRelease, this.retry, this.onCancel, this.target, composer, updated, RecomposeScopeImplKt.updateChangedFlags(this.changed1), RecomposeScopeImplKt.updateChangedFlags(this.changed2), this.defaults);
        return Unit.INSTANCE;
    }
}
