/*
 * Packages one VideoAttachment call for later replay: the constructor keeps the bubble, content
 * slot, click handler, changed flags and a case index. Invoke casts its first argument to a
 * Composer and calls VideoAttachment with those values.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatScreenLambda implements Function2 {
    public final int caseIndex;
    public final ChatBubble chatBubble;
    public final Function2 content;
    public final Function1 onClick;
    public final int changed;

    public ChatScreenLambda(ChatBubble chatBubble, Function2 content, Function1 onClick, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chatBubble = chatBubble;
        this.content = content;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int flags;
        Composer composer = (Composer) composerArg;
        // Both branches compute the same flags and make the same call, so caseIndex does not
        // change what runs.
        switch (this.caseIndex) {
            case 0: {
                // The lowest bit of the captured flags is set before updateChangedFlags; invoke's
                // second argument is never read.
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatMessageComposablesKt.VideoAttachment(this.chatBubble, this.content, this.onClick, composer, flags);
                break;
            }
            default: {
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatMessageComposablesKt.VideoAttachment(this.chatBubble, this.content, this.onClick, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
