/*
 * Pointer-input handler that hands a LabDragAnimation, built from its scale and offset state, to
 * q7.h_2.j, using its own variant number as the animation's variant. It returns he.s_2.a when that
 * call returns anything other than COROUTINE_SUSPENDED, and COROUTINE_SUSPENDED otherwise.
 */
package com.jaldatro.safetyai_android.feature.lab;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.coroutines.Continuation;

public final class LabPointerHandler implements PointerInputEventHandler {
    public final int variant;
    public final w0.c1_2 scale;
    public final w0.y0_2 offsetX;
    public final w0.y0_2 offsetY;

    public LabPointerHandler(w0.c1_2 scale, w0.y0_2 offsetX, w0.y0_2 offsetY, int variant) {
        this.variant = variant;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(b2.a0_2 scope, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 cast both offsets to w0.c1_2 here, so a handler built with
                // another w0.y0_2 type fails when invoke runs. Variant 2 passes them uncast.
                Object result = q7.h_2.j(scope, new LabDragAnimation(this.scale, (w0.c1_2) this.offsetX, (w0.c1_2) this.offsetY, 0), continuation);
                if (result != me.a_2.COROUTINE_SUSPENDED) {
                    return he.s_2.a;
                }
                break;
            case 1:
                Object result2 = q7.h_2.j(scope, new LabDragAnimation(this.scale, (w0.c1_2) this.offsetX, (w0.c1_2) this.offsetY, 1), continuation);
                if (result2 != me.a_2.COROUTINE_SUSPENDED) {
                    return he.s_2.a;
                }
                break;
            default:
                Object result3 = q7.h_2.j(scope, new LabDragAnimation(this.scale, this.offsetX, this.offsetY, 2), continuation);
                if (result3 != me.a_2.COROUTINE_SUSPENDED) {
                    return he.s_2.a;
                }
                break;
        }
        // Each break is reached only after a suspended result, so the marker is handed back to the
        // caller.
        return me.a_2.COROUTINE_SUSPENDED;
    }
}
