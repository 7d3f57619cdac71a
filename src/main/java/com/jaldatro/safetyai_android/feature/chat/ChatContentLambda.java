/*
 * Packages one MessageContent call for later replay: the constructor keeps the bubble, four
 * Function1 handlers, a content slot and changed flags. Invoke casts its first argument to a
 * Composer and calls MessageContent with those values.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatContentLambda implements Function2 {
    public final ChatBubble chatBubble;
    public final Function1 onSend;
    public final Function1 onCancel;
    public final Function1 onRetry;
    public final Function1 onDismiss;
    public final Function2 content;
    public final int changed;

    public ChatContentLambda(ChatBubble chatBubble, Function1 onSend, Function1 onCancel, Function1 onRetry, Function1 onDismiss, Function2 content, int changed) {
        this.chatBubble = chatBubble;
        this.onSend = onSend;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Uses the captured changed value with its lowest bit set, passed through
        // updateChangedFlags; invoke's own second argument is ignored.
        ChatMessageComposablesKt.MessageContent(this.chatBubble, this.onSend, this.onCancel, this.onRetry, this.onDismiss, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
