/*
 * Runs one stored content lambda in a way chosen by switchId when invoked with two arguments.
 * Cases 0 and 1 either invoke content directly or call V on the first argument. Cases 2 to 5 pass
 * content to a container composable, and any other value wraps it in AppTheme.Content. Every
 * branch returns s_2.a.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt;

import app.theme.AppTheme;

import e1.c_2;
import he.s_2;
import w0.p_2;
import w0.x_2;
import fn.o_2;

public final class ScreenContentLambda implements o_2 {
    public final c_2 content;
    public final int switchId;

    public ScreenContentLambda(c_2 composableLambda, int i) {
        this.switchId = i;
        this.content = composableLambda;
    }

    /**
     * The middle int is not stored: switchId comes from the third argument, so
     * ScreenContentLambda(c, 9, 3) selects case 3.
     */
    public ScreenContentLambda(c_2 composableLambda, int i, int i2) {
        this.switchId = i2;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switchId;
        c_2 content = this.content;
        p_2 composer = (p_2) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                int intValue = num.intValue();
                // Example: a flag value of 2 gives (2 & 3) == 2, so S receives 0 and false. A flag
                // value of 3 gives 1 and true.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    content.invoke(composer, Integer.valueOf(6));
                } else {
                    composer.V();
                }
                return s_2.a;
            case 1:
                int intValue2 = num.intValue();
                if (composer.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    content.invoke(composer, Integer.valueOf(6));
                } else {
                    composer.V();
                }
                return s_2.a;
            case 2:
                // Unlike cases 0 and 1, this case only checks the Integer for null and never reads
                // it. A null argument throws before the container runs.
                num.getClass();
                LabComposablesKt.FullSizeContainer(content, composer, x_2.E(7));
                return s_2.a;
            case 3:
                num.getClass();
                LabComposablesKt.FullSizeContainerCctv(content, composer, x_2.E(7));
                return s_2.a;
            case 4:
                num.getClass();
                LabComposablesKt.FixedWidthContainer(content, composer, x_2.E(7));
                return s_2.a;
            case 5:
                num.getClass();
                TbmScenarioContentKt.renderContentBox(content, composer, x_2.E(7));
                return s_2.a;
            default:
                num.getClass();
                AppTheme.Content(content, composer, x_2.E(7));
                return s_2.a;
        }
    }
}
