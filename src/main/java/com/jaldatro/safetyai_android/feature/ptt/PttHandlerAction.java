/*
 * Holds the four arguments of a PttRoute call and replays that call on a supplied Composer when
 * invoked. Both values of kind cast the first argument to Composer, pass the same captured
 * arguments and use a changed mask from updateChangedFlags(1), so the chosen branch does not
 * change what is rendered.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PttHandlerAction implements Function2 {

    /** Arguments forwarded to PttRoute. */
    public final Function0 onBack;
    public final String chatRoomId;
    public final String initialTab;
    public final Function1 onSelectMember;
    /** Selects which invoke body runs; both render PttRoute. */
    public final int kind;

    public PttHandlerAction(Function0 onBack, String chatRoomId, String initialTab, Function1 onSelectMember, int changed, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.chatRoomId = chatRoomId;
        this.initialTab = initialTab;
        this.onSelectMember = onSelectMember;
    }

    @Override
    public final Object invoke(Object composer, Object integer) {
        // Only kind 0 takes the first case; every other value, negative numbers included, takes
        // the default branch.
        switch (this.kind) {
            case 0:
                Composer composer2 = (Composer)composer;
                ((Integer)integer).intValue();
                // The order onBack, chatRoomId, initialTab, onSelectMember must match PttRoute.
                // chatRoomId and initialTab are both String, so swapping them would still compile
                // but route with the wrong values.
                PttScreenComponents.PttRoute(this.onBack, this.chatRoomId, this.initialTab, this.onSelectMember, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer)composer;
                ((Integer)integer).intValue();
                PttScreenComponents.PttRoute(this.onBack, this.chatRoomId, this.initialTab, this.onSelectMember, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
