/*
 * Holds one piece of deferred work to be posted to a thread: the constructor stores a kind, a
 * target, an int code and a payload, and run casts target and payload to the types that kind
 * needs. Kind 0 finishes a spoken utterance, kinds 1 and 2 pass code and a result to a registry,
 * kind 3 forwards to a helper, and any other kind notifies a listener set.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function1;

/**
 * Runnable whose work is picked by {@code kind}: kind 0 ends speech on the
 * {@link TbmSpeaker} and reports the elapsed seconds, the other kinds deliver
 * a result or event to their target.
 */
public final class TbmRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;
    public final Object payload;

    public TbmRunnable(int code, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * TtsProgressListener builds it this way, and result then holds the utterance's elapsed
     * seconds, never below 1.
     */
    public TbmRunnable(TbmSpeaker bs, Function1 cb, int result) {
        this.kind = 0;
        this.target = bs;
        this.payload = cb;
        this.code = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TbmSpeaker bs = (TbmSpeaker) target;
                Function1 cb = (Function1) payload;
                // The speaker is switched off before the callback runs; a null callback is
                // skipped.
                bs.setSpeaking(false);
                if (cb != null) {
                    cb.invoke(code);
                }
                break;
            }
            case 1: {
                h.h_2 registry = (d.l_2) target;
                h9.i_2 result = (h9.i_2) payload;
                Serializable contractState = (Serializable) result.b;
                String key = (String) registry.a.get(code);
                // A code with no key in registry.a leaves the result unused.
                if (key != null) {
                    h.e_2 info = (h.e_2) registry.e.get(key);
                    h.b_2 callback = info != null ? info.a : null;
                    if (callback == null) {
                        registry.g.remove(key);
                        registry.f.put(key, contractState);
                    } else if (registry.d.remove(key)) {
                        callback.a(contractState);
                    }
                }
                break;
            }
            case 2: {
                h.h_2 registry = (d.l_2) target;
                IntentSender.SendIntentException e = (IntentSender.SendIntentException) payload;
                // The send failure is wrapped in an Intent carrying the androidx
                // intent-sender-request action and exception extra, then passed with code and
                // RESULT_CANCELED to registry.a.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e);
                registry.a(code, Activity.RESULT_CANCELED, intent);
                break;
            }
            case 3: {
                g7.a_2 helper = (g7.a_2) target;
                Object pair = payload;
                helper.b.f(code, pair);
                break;
            }
            default: {
                CopyOnWriteArraySet activeListeners = (CopyOnWriteArraySet) target;
                x4.g_2 emit = (x4.g_2) payload;
                // A CopyOnWriteArraySet iterates over a snapshot, so listeners added or removed by
                // emit during the loop do not disturb it.
                for (x4.i_2 subscription : (CopyOnWriteArraySet<x4.i_2>) activeListeners) {
                    if (subscription.d) {
                        continue;
                    }
                    // A code of -1 skips the b.a call, but the subscription is still marked and
                    // emitted.
                    if (code != -1) {
                        subscription.b.a(code);
                    }
                    subscription.c = true;
                    emit.invoke(subscription.a);
                }
                break;
            }
        }
    }

}
