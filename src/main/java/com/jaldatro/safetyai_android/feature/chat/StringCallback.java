/*
 * Forwards a ChatBubble, or its key, to a Function1 when invoked: case 0 passes the whole bubble,
 * and every other caseIndex passes message.key.
 */
package com.jaldatro.safetyai_android.feature.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public final int caseIndex;
    public final Function1 action;
    public final ChatBubble message;

    public StringCallback(Function1 action, ChatBubble message, int caseIndex) {
        this.caseIndex = caseIndex;
        this.action = action;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                // Passes message itself, so a null message reaches action unchanged.
                this.action.invoke(this.message);
                break;
            }
            case 1: {
                // Reading key needs a non-null message, so a null one throws NullPointerException
                // here; a null key is passed on as is.
                String key = this.message.key;
                this.action.invoke(key);
                break;
            }
            case 2: {
                String key = this.message.key;
                this.action.invoke(key);
                break;
            }
            default: {
                String key = this.message.key;
                this.action.invoke(key);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
