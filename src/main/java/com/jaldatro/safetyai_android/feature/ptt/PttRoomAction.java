package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer renders PttInfoBanner again with the captured arguments.
 */
public final class PttRoomAction implements Function2 {

    /** Arguments forwarded to PttInfoBanner. */
    public final String operation;
    public final String userId;
    public final String title;
    public final List next;
    public final String message;
    public final Function1 status;
    public final int position;
    public final boolean label;
    public final String enabled;
    public final PttChannelInfo config;
    public final boolean muted;
    public final boolean speaking;
    public final int priority;
    public final int targets;
    public final boolean name;
    public final boolean retry;
    public final Function0 member;

    public PttRoomAction(String operation, String userId, String title, List next, String message, Function1 status, int position, boolean label, String enabled, PttChannelInfo config, boolean muted, boolean speaking, int priority, int targets, boolean name, boolean retry, Function0 member, int changed) {
        this.operation = operation;
        this.userId = userId;
        this.title = title;
        this.next = next;
        this.message = message;
        this.status = status;
        this.position = position;
        this.label = label;
        this.enabled = enabled;
        this.config = config;
        this.muted = muted;
        this.speaking = speaking;
        this.priority = priority;
        this.targets = targets;
        this.name = name;
        this.retry = retry;
        this.member = member;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        // Bit 0 set makes the re-run call execute rather than skip. The incoming integer is
        // ignored.
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        // Fields go in PttInfoBanner's parameter order. Several neighbours share a type (String,
        // boolean, int), so swapping two would still compile but show wrong data.
        PttScreenComponents.PttChannelHeader(this.operation, this.userId, this.title, this.next, this.message, this.status, this.position, this.label, this.enabled, this.config, this.muted, this.speaking, this.priority, this.targets, this.name, this.retry, this.member, composer, updated, 0);
        return Unit.INSTANCE;
    }
}
