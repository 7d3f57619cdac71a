package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Draws MemberList from the stored lists and texts. Both kinds give the same result.
 */
public final class PttSendAction implements Function2 {
    public final List channels;
    public final Modifier callback;
    public final boolean enabled;
    public final int kind;
    public final List members;
    public final String subtitle;
    public final String title;

    /**
     * The int i is not stored; only i2 becomes kind.
     */
    public PttSendAction(List list, String str, String str2, boolean z, List list2, Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.channels = list;
        this.title = str;
        this.subtitle = str2;
        this.enabled = z;
        this.members = list2;
        this.callback = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // The fixed 1 is passed to x_2.E regardless of any constructor value.
                PttScreenComponents.ParticipantList(this.channels, this.title, this.subtitle, this.enabled, this.members, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                PttScreenComponents.ParticipantList(this.channels, this.title, this.subtitle, this.enabled, this.members, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
