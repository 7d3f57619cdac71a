/*
 * Draws an error card for a failed load, with a retry button bound to the owner's reload method.
 * The composer calls invoke with itself and a flag word. When the body runs, each kind reads the
 * message from the stored ErrorState and fetches a remembered reload callback, rebuilding it only
 * when the slot is empty or the owner changed. It then passes a fixed title, that message and the
 * labelled callback to infoCard. Kind 0 uses ReceiverDispatchFunction and an icon; kind 1 and
 * every other value use ActionCallback with no icon, and the default kind shows a title string
 * that differs from kinds 0 and 1.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import kotlin.reflect.KFunction;

import com.jaldatro.safetyai_android.app.ReceiverDispatchFunction;

import he.CheckLine;
import he.Unit;
import w0.ComposeNullSentinel;
import w0.Composer;
import bg.AppTheme;
import fn.BiFunction;

public final class ProjectLoadErrorRetry implements BiFunction {
    /**
     * 0, 1 and every other value select the three card variants below.
     */
    public final int kind;
    /**
     * Read only inside a running branch, so a null error throws NullPointerException only when a
     * card is actually drawn.
     */
    public final ErrorState error;
    public final LabProjectViewModel2 owner;

    public ProjectLoadErrorRetry(ErrorState error, LabProjectViewModel2 owner, int kind) {
        this.kind = kind;
        this.error = error;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    // Flags 2 make the second argument false; flags 0, 1 or 3 make it true, and
                    // only a true result draws the card.
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        String message = error.message;
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        // A callback is built on first composition or when composer.changed
                        // reports a different owner; otherwise the stored one is reused.
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ReceiverDispatchFunction reload = new ReceiverDispatchFunction(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 29);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        // Unlike the other kinds this passes an icon and a final 0 instead of null
                        // and 8.
                        LabProjectComposablesKt.infoCard("\uacfc\uc81c\ub97c \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4", message, new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), AppTheme.icon(), composer, 6, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                        String message = error.message;
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            // Built as ActionCallback rather than ReceiverDispatchFunction, but
                            // still cast to KFunction below, so any replacement type must
                            // implement it.
                            ActionCallback reload = new ActionCallback(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 1);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        LabProjectComposablesKt.infoCard("\uacfc\uc81c\ub97c \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4", message, new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 6, 8);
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
                        String message = error.message;
                        LabProjectViewModel2 owner = this.owner;
                        boolean changed = composer.changed(owner);
                        Object cached = composer.rememberedValue();
                        if (changed || cached == ComposeNullSentinel.INSTANCE) {
                            ActionCallback reload = new ActionCallback(0, owner, LabProjectViewModel2.class, "reload", "reload()V", 0, 6);
                            composer.updateRememberedValue(reload);
                            cached = reload;
                        }
                        KFunction function = (KFunction) cached;
                        // Only the title string differs from kind 1; message, callback and the
                        // remaining arguments are the same.
                        LabProjectComposablesKt.infoCard("\uba64\ubc84\ub97c \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4", message, new CheckLine("\ub2e4\uc2dc \uc2dc\ub3c4", function), null, composer, 6, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
