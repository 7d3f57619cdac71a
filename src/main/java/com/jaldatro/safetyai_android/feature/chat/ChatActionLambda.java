/*
 * Packages one ImageAttachment call for later replay: the constructor captures the bubble, url,
 * content slot, click handler and changed flags. Invoke casts its first argument to a Composer and
 * repeats the call with those values. The second invoke argument is never read, and the Unit
 * return only fills the Function2 contract.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatActionLambda implements Function2 {
    public final int caseIndex;
    public final ChatBubble chatBubble;
    public final String url;
    public final Function2 content;
    public final Function1 onClick;
    public final int changed;

    public ChatActionLambda(ChatBubble chatBubble, String url, Function2 content, Function1 onClick, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.chatBubble = chatBubble;
        this.url = url;
        this.content = content;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches run the same code, so caseIndex has no effect on the result.
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Sets the lowest bit of the captured flags before updateChangedFlags processes
                // them.
                ChatMessageComposablesKt.ImageAttachment(this.chatBubble, this.url, this.content, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ChatMessageComposablesKt.ImageAttachment(this.chatBubble, this.url, this.content, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
