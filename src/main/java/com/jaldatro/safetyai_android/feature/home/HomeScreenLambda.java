/*
 * Composable body that renders a stored int through one of three functions chosen by kind. Kind 0
 * uses HomeScreenKt.RiskLevelLabel, 1 uses SafetyReportScreens.ProgressSection, and any other
 * value uses WorkPlanKt.CountBadge. Each branch passes the value, x_2.E(1) and the composer, and
 * obj2 is never read.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.feature.lab.draft.SafetyReportScreens;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanKt;

import w0.x_2;

public final class HomeScreenLambda implements we.o_2 {
    public final int kind;
    public final int risk;

    /**
     * changedFlags is not stored; every branch computes its flag argument as x_2.E(1) instead.
     */
    public HomeScreenLambda(int risk, int changedFlags, int kind) {
        this.kind = kind;
        this.risk = risk;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        w0.p_2 $composer = (w0.p_2) obj;
        switch (kind) {
            case 0:
                {
                    int $dirty = x_2.E(1);
                    HomeScreenKt.RiskLevelLabel(this.risk, $dirty, $composer);
                    break;
                }
            case 1:
                {
                    int $dirty = x_2.E(1);
                    SafetyReportScreens.ProgressSection(this.risk, $dirty, $composer);
                    break;
                }
            default:
                {
                    int $dirty = x_2.E(1);
                    WorkPlanKt.CountBadge(this.risk, $dirty, $composer);
                    break;
                }
        }
        return he.s_2.a;
    }
}
