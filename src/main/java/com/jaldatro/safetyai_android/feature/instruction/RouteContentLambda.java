/*
 * Sends one string, and for the last variant a count, to one of several title or label composables
 * in the instruction, TBM scenario and work plan screens, chosen by classId. The three-argument
 * constructor fixes classId at 5, which lands in the default branch; the four-argument one takes
 * classId from its third argument.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables;

import he.s_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class RouteContentLambda implements o_2 {

    public final int classId;
    public final String routeName;
    // changed flags for most variants, the count argument for the last one
    public final int number;

    public RouteContentLambda(String routeName, int number, int i) {
        // 5 matches no case in invoke, so objects built here always reach CountLabel.
        this.classId = 5;
        this.routeName = routeName;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        int classId = this.classId;
        p_2 composer2 = (p_2) composer;
        ((Integer) obj2).intValue();
        // Cases 1 and 2 make the same call; any classId outside 0 to 4 goes to CountLabel.
        switch (classId) {
            case 0: {
                // number | 1 sets the low bit before x_2.E; e.g. number 6 gives 7, and number 7
                // stays 7.
                int changed = x_2.E(this.number | 1);
                InstructionScreens.SectionTitle(this.routeName, composer2, changed);
                break;
            }
            case 1: {
                int changed = x_2.E(this.number | 1);
                TbmScenarioContentKt.renderSectionTitle(this.routeName, composer2, changed);
                break;
            }
            case 2: {
                int changed = x_2.E(this.number | 1);
                TbmScenarioContentKt.renderSectionTitle(this.routeName, composer2, changed);
                break;
            }
            case 3: {
                int changed = x_2.E(this.number | 1);
                WorkPlanCardKt.lambdaSlot11(this.routeName, composer2, changed);
                break;
            }
            case 4: {
                int changed = x_2.E(this.number | 1);
                WorkPlanCardKt.lambdaSlot10(this.routeName, composer2, changed);
                break;
            }
            default: {
                // Here number is passed to CountLabel as its count, and x_2.E gets the constant 7.
                int changed = x_2.E(7);
                WorkPlanComposables.CountLabel(this.routeName, this.number, composer2, changed);
                break;
            }
        }
        return s_2.a;
    }

    public RouteContentLambda(String str, int i, int i2, byte b) {
        this.classId = i2;
        this.routeName = str;
        this.number = i;
    }
}
