/*
 * Renders the bound title string in Compose in one of fourteen branches chosen by kind. Kinds 0, 4
 * and 8 to 11 ignore the Integer argument, compute their own flags with w0.x_2.E, and pass the
 * title to a named composable. The other kinds read the Integer as flags cv, draw the title
 * through m7_2.b only when c.S(cv & 1, (cv & 3) != 2) returns true, and call c.V() otherwise.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables;

import app.ui.m7_2;

/** Composable text lambdas of the scenario screen, picked by {@code kind}. */
public final class ScenarioComposableLambda implements we.o_2 {
    public final int kind;
    public final String title;

    public ScenarioComposableLambda(String title, int kind) {
        this.kind = kind;
        this.title = title;
    }

    /**
     * The second int is dropped, so both constructors build the same object.
     */
    public ScenarioComposableLambda(String title, int unused, int kind) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                TbmScenarioContentKt.renderNoteText(title, c, cv);
                break;
            }
            case 1: {
                w0.p_2 c = (w0.p_2) a; int cv1 = (Integer) b;
                // With cv = 3 the check gets 1 and true; with cv = 2 it gets 0 and false.
                if (c.S(cv1 & 1, (cv1 & 3) != 2)) {
                    // Cases 1, 2 and 3 are identical and pass only the title and composer, leaving
                    // every other argument at its zero or null value.
                    m7_2.b(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                } else { c.V(); }
                return he.s_2.a;
            }
            case 2: {
                w0.p_2 c = (w0.p_2) a; int cv2 = (Integer) b;
                if (c.S(cv2 & 1, (cv2 & 3) != 2)) {
                    m7_2.b(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                } else { c.V(); }
                return he.s_2.a;
            }
            case 3: {
                w0.p_2 c = (w0.p_2) a; int cv3 = (Integer) b;
                if (c.S(cv3 & 1, (cv3 & 3) != 2)) {
                    m7_2.b(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
                } else { c.V(); }
                return he.s_2.a;
            }
            case 4: {
                // Uses E(7) rather than the E(1) of kinds 0, 9, 10 and 11.
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(7);
                RenneViaUi.SectionTitle(title, c, cv);
                break;
            }
            case 5: {
                w0.p_2 c2 = (w0.p_2) a; int cv5 = (Integer) b;
                if (c2.S(cv5 & 1, (cv5 & 3) != 2)) {
                    // Differs from cases 1 to 3 only in passing c8.a0_2.B(13) as the fourth
                    // argument and 3072 and 131062 as its int arguments; case 6 is the same.
                    long size5 = c8.a0_2.B(13);
                    m7_2.b(title, null, 0L, size5, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c2, 3072, 0, 131062);
                } else { c2.V(); }
                return he.s_2.a;
            }
            case 6: {
                w0.p_2 c = (w0.p_2) a; int cv = (Integer) b;
                if (c.S(cv & 1, (cv & 3) != 2)) {
                    long size6 = c8.a0_2.B(13);
                    m7_2.b(title, null, 0L, size6, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 131062);
                } else { c.V(); }
                return he.s_2.a;
            }
            case 7: {
                w0.p_2 c = (w0.p_2) a; int cv = (Integer) b;
                if (c.S(cv & 1, (cv & 3) != 2)) {
                    // Same as case 5 but with B(12).
                    long size7 = c8.a0_2.B(12);
                    m7_2.b(title, null, 0L, size7, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 131062);
                } else { c.V(); }
                return he.s_2.a;
            }
            case 8: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(7);
                // Kinds 8 to 11 route the title to four different WorkPlanComposables functions.
                WorkPlanComposables.StatusChip(title, c, cv);
                break;
            }
            case 9: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                WorkPlanComposables.PlainLabel(title, c, cv);
                break;
            }
            case 10: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                WorkPlanComposables.WorkerItem(title, c, cv);
                break;
            }
            case 11: {
                w0.p_2 c = (w0.p_2) a; ((Integer) b).getClass(); int cv = w0.x_2.E(1);
                WorkPlanComposables.PriorityBadge(title, c, cv);
                break;
            }
            case 12: {
                w0.p_2 c = (w0.p_2) a; int cv = (Integer) b;
                if (c.S(cv & 1, (cv & 3) != 2)) {
                    // Same as case 5 but with B(15).
                    long size12 = c8.a0_2.B(15);
                    m7_2.b(title, null, 0L, size12, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 3072, 0, 131062);
                } else { c.V(); }
                return he.s_2.a;
            }
            default: {
                w0.p_2 c = (w0.p_2) a; int cv = (Integer) b;
                if (c.S(cv & 1, (cv & 3) != 2)) {
                    // Reached by any kind above 12 or below 0, this branch passes w2.t_2.r as the
                    // sixth argument instead of a fourth one, with its own trailing int arguments.
                    w2.t_2 color = w2.t_2.r;
                    m7_2.b(title, null, 0L, 0L, null, color, null, 0L, null, 0L, 0, false, 0, 0, null, c, 196608, 0, 131038);
                } else { c.V(); }
                return he.s_2.a;
            }
        }
        // Branches that break rather than return reach this same result.
        return he.s_2.a;
    }
}
