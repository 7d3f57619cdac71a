/*
 * Replays one of two composable calls that each take two strings, LabComposablesKt.TitleValueRow
 * or TbmScenarioContentKt.renderLabeledValue, with the title and subtitle fixed at construction. A
 * mode of 0 picks TitleValueRow, and any other value picks renderLabeledValue.
 */
package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt;

// Mode 0 recomposes a lab title/value row; otherwise a scenario labeled value.
public final class ScenarioComposable implements we.o_2 {
    /**
     * ORed with 1 on every call before it goes through w0.x_2.E, so key 4 passes 5 and key 5 also
     * passes 5.
     */
    public final int key;
    public final String subtitle; public final int mode;
    public final String title;

    /**
     * The parameters come in the order title, key, subtitle, mode, which differs from the field
     * order, so callers must pass the int key second.
     */
    public ScenarioComposable(String title, int key, String subtitle, int mode) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.key = key;
    }

    @Override
    public final Object invoke(Object composer, Object count) {
        int mode = this.mode;
        w0.p_2 currentComposer = (w0.p_2) composer;
        switch (mode) {
            case 0:
                String titleText = this.title;
                String subtitleText = this.subtitle;
                LabComposablesKt.TitleValueRow(titleText, subtitleText, currentComposer, w0.x_2.E(this.key | 1));
                return he.s_2.a;
            // Passes the same title and subtitle as case 0, in the same order; only the function
            // called differs.
            default:
                String labelText = this.title;
                String valueText = this.subtitle;
                TbmScenarioContentKt.renderLabeledValue(labelText, valueText, currentComposer, w0.x_2.E(this.key | 1));
                return he.s_2.a;
        }
    }
}
