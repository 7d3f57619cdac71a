/*
 * Captures the arguments of one of two composable calls and replays them when the composer invokes
 * this object. The constructor used fixes the type. The string constructor sets type 0 and replays
 * SafetyReportScreens.LabeledTextField, and the PttState constructor sets type 1 and replays
 * PttScreenComponents.PttStatusIndicator. The four Object fields and the int and boolean fields
 * are shared by both shapes and hold different values in each.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import com.jaldatro.safetyai_android.feature.ptt.PttScreenComponents;
import com.jaldatro.safetyai_android.feature.ptt.PttState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DraftSectionComposable implements Function2 {
    public final boolean $expanded;
    public final int $showInfo;
    public final int $$changed;
    public final int $$default;

    public final int type;

    /**
     * The casts in invoke depend on which constructor filled these slots. A change to either
     * constructor's field mapping must be matched in its branch.
     */
    public final Object subject;
    public final Object firstArg;
    public final Object secondArg;
    public final Object extraArg;

    /**
     * Maps stateCode to $showInfo, live to $expanded, onClick to firstArg, activeText to secondArg
     * and modifier to extraArg.
     */
    public DraftSectionComposable(PttState pttState, int stateCode, boolean live, Function0 onClick, Function0 activeText, i1.r_2 modifier, int changed, int defaults) {
        this.type = 1;
        subject = pttState;
        $showInfo = stateCode;
        $expanded = live;
        firstArg = onClick;
        secondArg = activeText;
        extraArg = modifier;
        $$changed = changed;
        $$default = defaults;
    }

    /**
     * Maps str to subject, str2 to firstArg, the view model to extraArg, str3 to secondArg,
     * enabled to $expanded and defaultsValue to $showInfo. changed1 is stored as $$default.
     */
    public DraftSectionComposable(final String str, final String str2, final SeldaRioViewModel state, final boolean enabled, final String str3, final int defaultsValue, final int changed, final int changed1) {
        this.type = 0;
        subject = str;
        firstArg = str2;
        extraArg = state;
        $expanded = enabled;
        secondArg = str3;
        $showInfo = defaultsValue;
        $$changed = changed;
        $$default = changed1;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        switch (this.type) {
            case 0 -> {
                String str = (String) subject;
                String str2 = (String) firstArg;
                SeldaRioViewModel state = (SeldaRioViewModel) extraArg;
                boolean enabled = $expanded;
                String str3 = (String) secondArg;
                int defaultsValue = $showInfo;
                w0.p_2 $composer = (w0.p_2) a1;

                // Only $$changed is ORed with 1 before w0.x_2.E, and $$default is passed through
                // as given.
                int i = w0.x_2.E($$changed | 1);

                SafetyReportScreens.LabeledTextField(str, str2, state, enabled, str3, defaultsValue, $composer, i, $$default);
                return Unit.INSTANCE;
            }
            default -> {
                PttState pttState = (PttState) subject;
                int stateCode = $showInfo;
                w0.p_2 $composer = (w0.p_2) a1;
                boolean live = $expanded;
                Function0 onClick = (Function0) firstArg;
                Function0 activeText = (Function0) secondArg;
                i1.r_2 modifier = (i1.r_2) extraArg;
                int changed = $$changed;
                int defaults = $$default;

                // Flags are handled as in the other branch: changed, ORed with 1, goes through
                // w0.x_2.E, and defaults is passed unchanged.
                PttScreenComponents.PttStatusIndicator(pttState, stateCode, live, onClick, activeText, modifier, $composer, w0.x_2.E(changed | 1), defaults);

                return Unit.INSTANCE;
            }
        }
    }
}
