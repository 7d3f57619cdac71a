/*
 * Replays a label/value row composable from one of several screens with the two captured strings
 * and the caller's composer; no submission takes place. Variant 0 draws
 * EventDetailScreenKt.DetailRow, 1 and 2 draw LabScreenKt's InfoRow and SummaryRow, 3 draws
 * SeldaRioScreenKt.InfoRow, and 4 draws LabProjectScreenKt.InfoRow. Variants 5 to 7 draw
 * TbmScreenKt rows, 8 draws WorkPlanDetailKt.InfoRow, and any other value draws
 * WorkPlanComposables.InfoRow.
 */
package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.feature.lab.LabScreenKt;
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioScreenKt;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectScreenKt;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreenKt;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDetailKt;

// Recomposes one of several two-text rows; variant picks which one.
public final class EventSubmitAction implements we.o_2 {
    public final int variant;
    public final String label;
    public final String value;

    /**
     * flags is accepted but not stored, and the masks used in invoke are constants.
     */
    public EventSubmitAction(String label, int flags, String value, int variant) {
        this.variant = variant;
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        w0.p_2 composer = (w0.p_2) composerArg;
        switch (variant) {
            case 0: {
                // Every branch passes the fixed value 7 through w0.x_2.E, except the SummaryRow
                // branch, which passes 49.
                int changed = w0.x_2.E(7);
                EventDetailScreenKt.DetailRow(label, value, composer, changed);
                break;
            }
            case 1: {
                int changed = w0.x_2.E(7);
                LabScreenKt.InfoRow(label, value, composer, changed);
                break;
            }
            case 2: {
                int changed = w0.x_2.E(49);
                LabScreenKt.SummaryRow(label, value, composer, changed);
                break;
            }
            case 3: {
                int changed = w0.x_2.E(7);
                SeldaRioScreenKt.InfoRow(label, value, composer, changed);
                break;
            }
            case 4: {
                int changed = w0.x_2.E(7);
                LabProjectScreenKt.InfoRow(label, value, composer, changed);
                break;
            }
            case 5: {
                int changed = w0.x_2.E(7);
                TbmScreenKt.InfoRow(label, value, composer, changed);
                break;
            }
            // Variants 5 and 6 both draw TbmScreenKt.InfoRow with identical arguments.
            case 6: {
                int changed = w0.x_2.E(7);
                TbmScreenKt.InfoRow(label, value, composer, changed);
                break;
            }
            case 7: {
                int changed = w0.x_2.E(7);
                TbmScreenKt.DetailRow(label, value, composer, changed);
                break;
            }
            case 8: {
                int changed = w0.x_2.E(7);
                WorkPlanDetailKt.InfoRow(label, value, composer, changed);
                break;
            }
            // Handles any variant above 8, as well as negative values.
            default: {
                int changed = w0.x_2.E(7);
                WorkPlanComposables.InfoRow(label, value, composer, changed);
                break;
            }
        }
        return he.s_2.a;
    }
}
