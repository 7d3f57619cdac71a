/*
 * Draws a retry card for a failed connection and wires its button to the owner view model's reload
 * method. The composer calls invoke with itself and an integer flag word, and the flags decide
 * whether the body runs or the group is skipped. When it runs, each kind first fetches a
 * remembered reload callback, building and storing a new one only when the slot is empty or the
 * owner changed. It then hands fixed title and message strings, a labelled action holding that
 * callback, and an optional icon to infoCard. Every kind other than 0 produces the same iconless
 * card.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import kotlin.reflect.KFunction;

import com.jaldatro.safetyai_android.app.ReceiverDispatchFunction;

import he.CheckLine;
import he.Unit;
import w0.ComposeNullSentinel;
import w0.Composer;
import bg.IconsStatic;
import fn.BiFunction;

public final class ConnectionErrorRetry implements BiFunction {
    /**
     * 0 selects the card with an icon; 1 and every other value, negative ones included, give
     * identical iconless cards.
     */
    public final int kind;
    /**
     * Target of the reload callback and the key checked by composer.changed when deciding whether
     * to rebuild it.
     */
    public final LabProjectViewModel2 owner;

    public ConnectionErrorRetry(LabProjectViewModel2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    // The first argument is the low bit of the flags, the second is true unless
                    // the low two bits equal 2: flags 2 give false, flags 0, 1 or 3 give true.
                    // Only a true result draws anything.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        // The sentinel marks an empty slot, so a callback is built on first
                        // composition or when the owner instance changes; otherwise the stored one
                        // is reused and infoCard receives the same object across recompositions.
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ReceiverDispatchFunction reload = new ReceiverDispatchFunction(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 28);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        // Throws ClassCastException if the slot holds anything that is not a
                        // KFunction.
                        KFunction function = (KFunction) cached;
                        // Kind 0 passes an icon and a final 0 where the other kinds pass null and
                        // 8; all other arguments match.
                        LabProjectComposablesKt.infoCard("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.", new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), IconsStatic.icon(), composer, 54, 0);
                    } else {
                        // The skip path builds no callback and draws nothing, but still returns
                        // Unit like the drawing path.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            // Kinds other than 0 wrap reload in ReceiverDispatchFunction as
                            // well.
                            ReceiverDispatchFunction reload = new ReceiverDispatchFunction(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 28);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        LabProjectComposablesKt.infoCard("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.", new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 54, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ReceiverDispatchFunction reload = new ReceiverDispatchFunction(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 28);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        LabProjectComposablesKt.infoCard("\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4", "\ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud55c \ub4a4 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624.", new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 54, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
