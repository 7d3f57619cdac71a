/*
 * Implements a two-argument callback whose invoke casts the stored first and second objects to the
 * types one target call expects, then forwards them with the first invoke argument as a w0.p_2 and
 * an int built by x_2.E. Cases 0 to 9 each reach a different screen or helper, any other classId
 * takes the default branch, and every branch returns s_2.a.
 */
package com.jaldatro.safetyai_android.feature.edu;

import c0.l1_2;

import com.jaldatro.safetyai_android.feature.event.EventScreenKt2;
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;
import com.jaldatro.safetyai_android.feature.lab.draft.DraftBarState;
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioScreensKt;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;
import com.jaldatro.safetyai_android.feature.tbm.TbmUiState;
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanKt;

import app.ui.common.CommonComposablesKt;

import he.s_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import w0.x_2;

// Shared lambda class; classId selects which composable call is made.
public final class DispatchLambda implements we.o_2 {
    /**
     * Values 0 to 9 pick a specific target; any other value falls to the default branch, which
     * expects first to be a p.q_2 array.
     */
    public final int classId;
    public final Object first;
    public final Object second;
    /**
     * Most branches pass intArg | 1 to x_2.E; cases 0 and 3 instead pass intArg as an ordinary
     * argument and give x_2.E a literal 1.
     */
    public final int intArg;

    public DispatchLambda(int intArg, int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.intArg = intArg;
    }

    /**
     * Fills the same fields as the other constructor in a different parameter order; unusedFlags
     * is not stored.
     */
    public DispatchLambda(Object first, int intArg, Object second, int unusedFlags, int classId) {
        this.classId = classId;
        this.first = first;
        this.intArg = intArg;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                EduScreenKt.VideoPlayer((String) this.first, this.intArg, (EduPlayerViewModel) this.second, (w0.p_2) obj, x_2.E(1));
                break;
            case 1:
                EventScreenKt2.SeverityFilterRow((String) this.first, (Function1) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 2:
                LabComposablesKt.PaddedColumnContainer((l1_2) this.first, (e1.c_2) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 3:
                DraftBarState draftBarState = (DraftBarState) this.first;
                int index = this.intArg;
                SeldaRioScreensKt.SaveStatusBar(draftBarState, index, (i1.r_2) this.second, (w0.p_2) obj, x_2.E(1));
                break;
            case 4:
                LabProjectComposablesKt.paddedContainer((l1_2) this.first, (we.o_2) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 5:
                TbmScreens.showTeamSection((TbmUiState) this.first, (TbmViewModel) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 6:
                WorkPlanKt.PlanFilterButton((WorkPlanItem) this.first, (Function1) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 7:
                ((e1.c_2) this.first).c(this.second, (w0.p_2) obj, x_2.E(this.intArg) | 1);
                break;
            case 8:
                CommonComposablesKt.showSectionHeader((String) this.first, (Function3) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            case 9:
                x_2.a((p.q_2) this.first, (we.o_2) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
            default:
                x_2.b((p.q_2[]) this.first, (we.o_2) this.second, (w0.p_2) obj, x_2.E(this.intArg | 1));
                break;
        }
        return s_2.a;
    }
}
