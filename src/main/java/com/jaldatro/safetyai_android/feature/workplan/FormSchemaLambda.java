/*
 * Captures the arguments of one WorkPlanCardKt.DispatchIconContent call, including the schema,
 * visible field set, value, error and option maps, and replays that call whenever invoke runs. The
 * first invoke argument is cast to w0.p_2 and forwarded, and the second is ignored.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.data.remote.dto.FormSchema;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class FormSchemaLambda implements we.o_2 {
    public final FormSchema schema;
    public final Set visibleFields;
    public final Map values;
    public final Map errors;
    public final we.o_2 content;
    public final Function1 onChange;
    public final i1.r_2 scope;
    public final Map options;

    public FormSchemaLambda(FormSchema schema, Set visibleFields, Map values, Map errors, we.o_2 content, Function1 onChange, i1.r_2 scope, Map options, int changed) {
        this.schema = schema;
        this.visibleFields = visibleFields;
        this.values = values;
        this.errors = errors;
        this.content = content;
        this.onChange = onChange;
        this.scope = scope;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        // Flags come from the constant 1 and not from any stored value, so every invoke forwards
        // the same flags.
        int flags = w0.x_2.E(1);
        WorkPlanCardKt.DispatchIconContent(this.schema, this.visibleFields, this.values, this.errors, this.content, this.onChange, this.scope, this.options, composer, flags);
        return he.s_2.a;
    }
}
