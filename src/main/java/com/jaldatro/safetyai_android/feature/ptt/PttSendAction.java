/*
 * Compose callback that forwards the captured members, user id and name, matching flag, speaker
 * order and modifier to ParticipantList on each invocation; kind only selects between two
 * identical calls.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;

import androidx.compose.ui.Modifier;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

/**
 * Draws ParticipantList from the stored lists and texts. Both kinds give the same result.
 */
public final class PttSendAction implements Function2 {
    /**
     * members and speakerOrder are held by reference and passed through; this class neither copies
     * nor reads them.
     */
    public final List members;
    public final Modifier modifier;
    /**
     * matchById is handed to ParticipantList unchanged; what it does is decided inside that
     * method.
     */
    public final boolean matchById;
    public final int kind;
    public final List speakerOrder;
    public final String myUserName;
    public final String myUserId;

    /**
     * changed is not stored; only kind is.
     */
    public PttSendAction(List members, String myUserId, String myUserName, boolean matchById, List speakerOrder, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.members = members;
        this.myUserId = myUserId;
        this.myUserName = myUserName;
        this.matchById = matchById;
        this.speakerOrder = speakerOrder;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int i = this.kind;
        // value must be a Composer and changedFlags a Number, or invoke throws ClassCastException;
        // the number's value is discarded.
        Composer composer = (Composer) value;
        ((Number) changedFlags).intValue();
        switch (i) {
            case 0:
                // The fixed 1 is passed to updateChangedFlags regardless of any constructor value.
                PttScreenComponents.ParticipantList(this.members, this.myUserId, this.myUserName, this.matchById, this.speakerOrder, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Every kind other than 0 repeats the kind 0 call, fixed flag included.
                PttScreenComponents.ParticipantList(this.members, this.myUserId, this.myUserName, this.matchById, this.speakerOrder, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
