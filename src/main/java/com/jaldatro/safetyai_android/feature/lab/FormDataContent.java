/*
 * Renders form data by forwarding the stored KepcoFormData to one of two LabComposablesKt
 * functions, chosen by the variant fixed at construction. Variants 0, 1 and 2 all render
 * FormDataSection, and any other value renders FormDataSummary.
 */
package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData;

public final class FormDataContent implements we.o_2 {
    public final int variant;
    public final KepcoFormData formData;

    public FormDataContent(KepcoFormData formData, int changed, int variant) {
        this.variant = variant;
        this.formData = formData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only obj is read, as the composer, and each branch passes the result of w0.x_2.E(1) as
        // its last argument.
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                LabComposablesKt.FormDataSection(this.formData, composer, w0.x_2.E(1));
                return he.s_2.a;
            case 1:
                w0.p_2 composer2 = (w0.p_2) obj;
                LabComposablesKt.FormDataSection(this.formData, composer2, w0.x_2.E(1));
                return he.s_2.a;
            case 2:
                w0.p_2 composer3 = (w0.p_2) obj;
                LabComposablesKt.FormDataSection(this.formData, composer3, w0.x_2.E(1));
                return he.s_2.a;
            default:
                w0.p_2 composer4 = (w0.p_2) obj;
                LabComposablesKt.FormDataSummary(this.formData, composer4, w0.x_2.E(1));
                return he.s_2.a;
        }
    }
}
