/*
 * Defers handing a ChatMediaResponse to a Function1 until invoke runs; the constructor captures
 * the response, the callback and a case index. Each of the three switch branches behaves
 * identically, so caseIndex does not change the outcome.
 */
package com.jaldatro.safetyai_android.feature.chat;

import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MediaResponseCallback implements Function0 {
    public final int caseIndex;
    public final ChatMediaResponse response;
    public final Function1 callback;

    public MediaResponseCallback(ChatMediaResponse response, Function1 callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                ChatMediaResponse response = this.response;
                // A null response skips the callback entirely and invoke still returns Unit, so a
                // missing response is dropped without any signal to the caller.
                if (response != null) {
                    this.callback.invoke(response);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ChatMediaResponse response = this.response;
                if (response != null) {
                    this.callback.invoke(response);
                }
                return Unit.INSTANCE;
            }
            default: {
                ChatMediaResponse response = this.response;
                if (response != null) {
                    this.callback.invoke(response);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
