/*
 * Wraps a click handler that may run a setup toggle and then runs one of two callbacks, chosen by
 * muted. Every choice is fixed when the object is built, so each later invoke takes the same path.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PttConditionalAction implements Function0 {

    /** When set, toggle runs before the second action. */
    public final boolean setupRequired;
    public final Function0 toggle;
    /** Chooses toggleMute when set, openSheet otherwise. */
    public final boolean muted;
    public final Function0 toggleMute;
    public final Function0 openSheet;

    public PttConditionalAction(boolean setupRequired, Function0 toggle, boolean muted, Function0 toggleMute, Function0 openSheet) {
        super();
        this.setupRequired = setupRequired;
        this.toggle = toggle;
        this.muted = muted;
        this.toggleMute = toggleMute;
        this.openSheet = openSheet;
    }

    @Override
    public final Object invoke() {
        // The setup toggle runs before the branch. For example, setupRequired=true and muted=false
        // calls toggle, then openSheet; setupRequired=false and muted=true calls only toggleMute.
        if (this.setupRequired) {
            this.toggle.invoke();
        }
        if (this.muted) {
            this.toggleMute.invoke();
        } else {
            this.openSheet.invoke();
        }
        return Unit.INSTANCE;
    }
}
