/*
 * Renders one of three large panels from a single class by storing differently typed arguments in
 * shared Object fields. Each constructor fixes the variant. The Map-and-Map constructor gives 0
 * and renders CameraGridPanel, and the List-and-Set one gives 1 and renders CctvCameraGrid. The
 * String one gives 2 and renders WorkStatusScreen with a WorkStatusViewModel. invoke casts each
 * field back to the type its constructor stored, so each constructor and its branch must stay in
 * step.
 */
package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusComponents;
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusViewModel;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class LabStateContent implements we.o_2 {
    public final int variant;
    /**
     * spec, items, selection, states and secondary change type by variant; for example, selection
     * is a Set in variant 1, a Map in variant 0 and a we.a_2 in variant 2.
     */
    public final Object spec;
    public final Object items;
    public final Object selection;
    public final Object states;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Object secondary;
    public final he.c_2 content;
    public final we.a_2 onClose;

    /**
     * No constructor stores the changed argument, and every branch of invoke passes w0.x_2.E(1)
     * instead.
     */
    public LabStateContent(LabFormSpec spec, List items, Set selection, Map states, boolean enabled, Function1 onSelect, Function1 secondary, we.o_2 content, we.a_2 onClose, int changed) {
        this.variant = 1;
        this.spec = spec;
        this.items = items;
        this.selection = selection;
        this.states = states;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.secondary = secondary;
        this.content = content;
        this.onClose = onClose;
    }

    public LabStateContent(LabFormSpec spec, Map states, Map selection, List items, boolean enabled, Function1 onSelect, we.o_2 content, we.o_2 secondary, we.a_2 onClose, int changed) {
        this.variant = 0;
        this.spec = spec;
        this.states = states;
        this.selection = selection;
        this.items = items;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.content = content;
        this.secondary = secondary;
        this.onClose = onClose;
    }

    /**
     * Here the Object fields carry WorkStatusScreen callbacks rather than lab data: states,
     * selection, items and content each hold a we.a_2, and secondary holds the view model.
     */
    public LabStateContent(String spec, boolean enabled, we.a_2 onClose, Function1 onSelect, we.a_2 states, we.a_2 selection, we.a_2 items, we.a_2 content, WorkStatusViewModel secondary, int changed) {
        this.variant = 2;
        this.spec = spec;
        this.enabled = enabled;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.states = states;
        this.selection = selection;
        this.items = items;
        this.content = content;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                LabComposablesKt.CameraGridPanel((LabFormSpec) this.spec, (Map) this.states, (Map) this.selection, (List) this.items, this.enabled, this.onSelect, (we.o_2) this.content, (we.o_2) this.secondary, this.onClose, composer, w0.x_2.E(1));
                return he.s_2.a;
            case 1:
                w0.p_2 composer2 = (w0.p_2) obj;
                // Variant 1 passes secondary as a Function1 and content as a we.o_2, whereas
                // variant 0 passes both as we.o_2, content first and then secondary.
                LabComposablesKt.CctvCameraGrid((LabFormSpec) this.spec, (List) this.items, (Set) this.selection, (Map) this.states, this.enabled, this.onSelect, (Function1) this.secondary, (we.o_2) this.content, this.onClose, composer2, w0.x_2.E(1));
                return he.s_2.a;
            default:
                w0.p_2 composer3 = (w0.p_2) obj;
                WorkStatusComponents.WorkStatusScreen((String) this.spec, this.enabled, this.onClose, this.onSelect, (we.a_2) this.states, (we.a_2) this.selection, (we.a_2) this.items, (we.a_2) this.content, (WorkStatusViewModel) this.secondary, composer3, w0.x_2.E(1));
                return he.s_2.a;
        }
    }
}
