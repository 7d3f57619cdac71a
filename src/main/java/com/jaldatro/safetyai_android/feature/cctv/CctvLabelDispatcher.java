/*
 * Draws one colored text label as composable content, choosing by kind which screen's label
 * composable to use. $a11y holds the label: a String for kinds 0 to 4, or an ApprovalResultEvent
 * whose title is shown for any other kind. Kind 0 draws the text itself with padding, a 12 sp size
 * and ColorPalette.EMPHASIS. Kinds 1 to 4 delegate to StatusChip, SectionLabel, showCaptionLabel
 * and StatusLabel, passing fixed change flags. Only kind 0 and the default kind read the incoming
 * mask and may skip.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import base.Unit;
import com.jaldatro.safetyai_android.feature.event.EventScreenKt;
import com.jaldatro.safetyai_android.feature.main.MainComposablesKt;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanKt;
import fn.BiFunction;
import app.ui.AppTextField;
import app.mqtt.ApprovalResultEvent;
import palette.ColorPalette;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier;
import ui.ModifierCompanion;
import app.suspend.CollectionUtils;

public final class CctvLabelDispatcher implements BiFunction {
    /**
     * Must match the kind: a String for kinds 0 to 4, an ApprovalResultEvent otherwise. A mismatch
     * throws ClassCastException when invoke casts it.
     */
    public final Object $a11y;
    public final long $color;
    public final int kind;

    /**
     * Kind comes first, then the color, then the label payload.
     */
    public CctvLabelDispatcher(int i, long j, Object obj) {
        this.kind = i;
        this.$a11y = obj;
        this.$color = j;
    }

    public CctvLabelDispatcher(long j, String str, int i, int i2) {
        this.kind = i2;
        this.$a11y = str;
        this.$color = j;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.$a11y;
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The second argument is false only when the low two bits of the mask equal 2, for
                // example mask 2 or 6. Then the composer may skip the text.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Modifier padded = androidx.compose.foundation.layout.a_2.k(ModifierCompanion.INSTANCE, 10, 4);
                    long fontSize = CollectionUtils.sp(12);
                    // The padded modifier, the 12 sp size and EMPHASIS are the only styling set
                    // here. Every other text option stays at its default.
                    AppTextField.text(str, padded, this.$color, fontSize, null, ColorPalette.EMPHASIS, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 131024);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) this.$a11y;
                Composer composer2 = (Composer) obj;
                // The delegating kinds ignore obj2 and forward fixed flags: 1 for kinds 1 and 4, 7
                // for kinds 2 and 3. The called composable then makes its own skip decision. These
                // kinds break out to the shared return below.
                int flags2 = Updater.updateChangedFlags(1);
                EventScreenKt.StatusChip(str2, this.$color, composer2, flags2);
                break;
            case 2:
                String str3 = (String) this.$a11y;
                Composer composer3 = (Composer) obj;
                int flags3 = Updater.updateChangedFlags(7);
                MainComposablesKt.SectionLabel(str3, this.$color, composer3, flags3);
                break;
            case 3:
                String str4 = (String) this.$a11y;
                Composer composer4 = (Composer) obj;
                int flags4 = Updater.updateChangedFlags(7);
                TbmScreens.showCaptionLabel(str4, this.$color, composer4, flags4);
                break;
            case 4:
                String str5 = (String) this.$a11y;
                Composer composer5 = (Composer) obj;
                int flags5 = Updater.updateChangedFlags(1);
                WorkPlanKt.StatusLabel(str5, this.$color, composer5, flags5);
                break;
            default:
                ApprovalResultEvent approvalResultEvent = (ApprovalResultEvent) this.$a11y;
                Composer composer6 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if (composer6.shouldExecute(intValue7 & 1, (intValue7 & 3) != 2)) {
                    // Only the event's title is shown, in the stored color, so the event must not
                    // be null here.
                    AppTextField.text(approvalResultEvent.title, null, this.$color, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131066);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
