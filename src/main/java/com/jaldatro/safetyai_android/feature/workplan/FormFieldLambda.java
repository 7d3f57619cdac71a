/*
 * Holds the arguments of one WorkPlanCardKt.AlertSubtitleContent call and repeats that call each
 * time invoke runs. The first invoke argument is cast to w0.p_2 and passed on with the stored
 * field, value, callback, content, enabled flag, errors and readOnly flag. The second argument is
 * ignored, and he.s_2.a is returned.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.data.remote.dto.FormField;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class FormFieldLambda implements we.o_2 {
    public final FormField field;
    public final Object onValueChange;
    public final Function1 content;
    public final boolean enabled;
    public final List errors;
    public final boolean readOnly;
    public final int changed;
    public final int defaults;
    public final Object value;

    public FormFieldLambda(FormField field, Object value, Object onValueChange, Function1 content, boolean enabled, List errors, boolean readOnly, int changed, int defaults) {
        this.field = field;
        this.value = value;
        this.onValueChange = onValueChange;
        this.content = content;
        this.enabled = enabled;
        this.errors = errors;
        this.readOnly = readOnly;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        // The stored changed value is ORed with 1 before w0.x_2.E gets it, so the low bit is
        // always set in its input; e.g. changed 6 becomes 7.
        int flags = w0.x_2.E(this.changed | 1);
        WorkPlanCardKt.AlertSubtitleContent(this.field, this.value, this.onValueChange, this.content, this.enabled, this.errors, this.readOnly, composer, flags, this.defaults);
        return he.s_2.a;
    }
}
