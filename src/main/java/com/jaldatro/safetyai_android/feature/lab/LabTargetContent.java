/*
 * Renders a title-and-value card whose third argument depends on the variant. Variants 0 and 1
 * both cast target to LabDocumentsViewModel and render LabAnalysisCard, while any other variant
 * casts it to he.j_2 and renders CameraCard. target's runtime type must therefore match the
 * variant, or the cast throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabTargetContent implements we.o_2 {
    public final int variant;
    public final String title;
    public final String value;
    public final Object target;
    public final int changed;
    public final int defaults;

    public LabTargetContent(String title, String value, Object target, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = title;
        this.value = value;
        this.target = target;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                LabDocumentsViewModel viewModel = (LabDocumentsViewModel) this.target;
                w0.p_2 composer = (w0.p_2) obj;
                // The stored changed flags get their low bit set before w0.x_2.E, so 4 becomes 5,
                // and defaults passes through unchanged.
                int changedFlags = w0.x_2.E(this.changed | 1);
                LabComposablesKt.LabAnalysisCard(this.title, this.value, viewModel, composer, changedFlags, this.defaults);
                return he.s_2.a;
            case 1:
                LabDocumentsViewModel viewModel2 = (LabDocumentsViewModel) this.target;
                w0.p_2 composer2 = (w0.p_2) obj;
                int changedFlags2 = w0.x_2.E(this.changed | 1);
                LabComposablesKt.LabAnalysisCard(this.title, this.value, viewModel2, composer2, changedFlags2, this.defaults);
                return he.s_2.a;
            default:
                he.j_2 entry = (he.j_2) this.target;
                w0.p_2 composer3 = (w0.p_2) obj;
                int changedFlags3 = w0.x_2.E(this.changed | 1);
                LabComposablesKt.CameraCard(this.title, this.value, entry, composer3, changedFlags3, this.defaults);
                return he.s_2.a;
        }
    }
}
