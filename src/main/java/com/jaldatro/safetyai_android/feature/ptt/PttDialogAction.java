package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer renders PttControlPanel again with the captured arguments.
 */
public final class PttDialogAction implements Function2 {

    /** Arguments forwarded to PttControlPanel. */
    public final boolean enabled;
    public final boolean active;
    public final boolean muted;
    public final Integer count;
    public final int pane;
    public final boolean cancelAction;
    public final Function0 onPress;
    public final Function0 toggle;
    public final Function0 onSheetDismiss;
    public final Function0 toggleMute;
    public final Modifier modifier;

    public PttDialogAction(boolean enabled, boolean active, boolean muted, Integer count, int pane, boolean cancelAction, Function0 onPress, Function0 toggle, Function0 onSheetDismiss, Function0 toggleMute, Modifier modifier, int changed) {
        this.enabled = enabled;
        this.active = active;
        this.muted = muted;
        this.count = count;
        this.pane = pane;
        this.cancelAction = cancelAction;
        this.onPress = onPress;
        this.toggle = toggle;
        this.onSheetDismiss = onSheetDismiss;
        this.toggleMute = toggleMute;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        // Bit 0 set makes the re-run call execute rather than skip. count is boxed and is
        // forwarded as-is, null included. Same-typed booleans and callbacks must stay in
        // PttControlPanel's order.
        PttScreenComponents.PttControlPanel(this.enabled, this.active, this.muted, this.count, this.pane, this.cancelAction, this.onPress, this.toggle, this.onSheetDismiss, this.toggleMute, this.modifier, composer, updated, 0);
        return Unit.INSTANCE;
    }
}
