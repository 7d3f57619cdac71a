/*
 * Packages one MessageBubble call for later replay: the constructor keeps the bubble state, seven
 * Function1 action handlers and a content slot. Invoke casts its first argument to a Composer and
 * passes them all to MessageBubble in constructor order. The second invoke argument is never read.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBottomBarLambda implements Function2 {
    public final Bubble bubbleState;
    public final Function1 onReply;
    public final Function1 onCopy;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function1 onForward;
    public final Function1 onPin;
    public final Function1 onReact;
    public final Function2 content;

    // The trailing changed flags are not stored; invoke uses a fixed value.
    public ChatBottomBarLambda(Bubble bubbleState, Function1 onReply, Function1 onCopy, Function1 onEdit, Function1 onDelete, Function1 onForward, Function1 onPin, Function1 onReact, Function2 content, int changed) {
        this.bubbleState = bubbleState;
        this.onReply = onReply;
        this.onCopy = onCopy;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onForward = onForward;
        this.onPin = onPin;
        this.onReact = onReact;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) composerArg;
        // The same constant goes through updateChangedFlags on every call, whatever flags the
        // caller passed.
        ChatMessageComposablesKt.MessageBubble(this.bubbleState, this.onReply, this.onCopy, this.onEdit, this.onDelete, this.onForward, this.onPin, this.onReact, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(196657));
        return Unit.INSTANCE;
    }
}
