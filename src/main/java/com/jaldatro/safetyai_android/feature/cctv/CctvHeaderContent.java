/*
 * Supplies two parts of a screen header as composable content, and kind picks which part. Kind 0
 * draws a title, and any other kind draws a leading control. Both read the same device and groups
 * state. A null device means list mode: the title counts the groups and the control is
 * handleBackPress. A non-null device means device mode: the title is its serial and the control is
 * an icon button bound to a reset action on groups. Each call takes a Composer and a change mask,
 * and skips its body when the composer declines to run it.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import base.Unit;
import com.jaldatro.safetyai_android.app.StateResetAction;
import app.ui.common.CommonComposablesKt;
import fn.BiFunction;
import fn.ThunkFunction;
import java.util.List;
import app.ui.AppTextField;
import app.ui.IconButtonComposable;
import runtime.ComposeNullSentinel;
import runtime.Composer;
import runtime.MutableState;
import strings.ComposerErrors;

public final class CctvHeaderContent implements BiFunction {
    public final int kind;
    public final CctvDevice device;
    /**
     * Its value must be a List, because the title casts it to read the size. The same state object
     * is also handed to the reset action in device mode.
     */
    public final MutableState groups;

    public CctvHeaderContent(CctvDevice cctvDevice, MutableState mutableState, int i) {
        this.kind = i;
        this.device = cctvDevice;
        this.groups = mutableState;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The second argument is false when the low two bits of the mask equal 2. For
                // example, mask 6 gives 6 & 3 = 2, so the composer may skip, while mask 4 always
                // runs. Only a false result takes the skipToGroupEnd branch.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    CctvDevice cctvDevice = this.device;
                    // With no device, the groups count is wrapped between two fixed strings, so 4
                    // groups gives prefix, 4, suffix. With a device, its serial alone is shown.
                    AppTextField.text(cctvDevice != null ? cctvDevice.serial : ComposerErrors.surround(((List) this.groups.getValue()).size(), "실시간 CCTV (", "대)"), null,
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    if (this.device != null) {
                        composer2.startReplaceGroup(737431257);
                        // The remembered slot keeps one StateResetAction across recompositions, so
                        // the button gets the same click object each time. A new one is built only
                        // while the slot still holds the EMPTY sentinel.
                        Object remembered = composer2.rememberedValue();
                        if (remembered == ComposeNullSentinel.EMPTY) {
                            remembered = new StateResetAction(12, this.groups);
                            composer2.updateRememberedValue(remembered);
                        }
                        IconButtonComposable.iconButton((ThunkFunction) remembered, null, false, null, CameraTilesKt.iconContent, composer2, 196614, 30);
                        composer2.end(false);
                    } else {
                        // A group key distinct from the device branch keeps each branch's
                        // remembered slots apart when the header switches between the two modes.
                        composer2.startReplaceGroup(737639422);
                        CommonComposablesKt.handleBackPress(null, 0L, composer2, 0, 3);
                        composer2.end(false);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
