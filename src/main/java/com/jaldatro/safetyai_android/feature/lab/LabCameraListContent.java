/*
 * Supplies three composable bodies for lab camera and form screens, and each one reads the same
 * LoadState. Variant 0 builds a list whose content callback is a LambdaDispatcher over the state.
 * Variant 1 filters the camera list in state.data and either lays it out in a two-column grid or
 * shows an empty container. Other variants show an error message with state.error. Every variant
 * first passes the changed flags to composer.S and, when that returns false, calls composer.V
 * instead of emitting content.
 */
package com.jaldatro.safetyai_android.feature.lab;

import androidx.compose.foundation.layout.FillElement;
import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse;
import com.jaldatro.safetyai_android.feature.auth.LambdaDispatcher;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class LabCameraListContent implements we.o_2 {
    public final int variant;
    public final LoadState state;

    public LabCameraListContent(LoadState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                // The second argument is false only when the two low bits of changed equal 2. For
                // example, changed 2 gives false and changed 3 gives true.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    FillElement fill = androidx.compose.foundation.layout.c_2.c;
                    c0.n1_2 padding = androidx.compose.foundation.layout.a_2.a(0.0f, 8, 1);
                    LoadState loadState = this.state;
                    boolean stateChanged = composer.h(loadState);
                    Object remembered = composer.P();
                    // The dispatcher is rebuilt only when composer.h reports the state as changed
                    // or composer.P returns w0.l_2.a. Otherwise the object stored earlier with l0
                    // is reused across calls.
                    if (stateChanged || remembered == w0.l_2.a) {
                        remembered = new LambdaDispatcher(loadState, 6);
                        composer.l0(remembered);
                    }
                    lg.h_2.b(fill, null, padding, null, null, null, false, (Function1) remembered, composer, 390, 250);
                } else {
                    composer.V();
                }
                return he.s_2.a;
            case 1:
                w0.p_2 composer2 = (w0.p_2) obj;
                int changed2 = (Integer) obj2;
                if (composer2.S(changed2 & 1, (changed2 & 3) != 2)) {
                    // state.data is cast to a List whose items are later cast to
                    // LabCameraResponse, and a null value is replaced with ie.w_2.b before
                    // filtering.
                    Iterable data = (List) this.state.data;
                    Iterable cameras = data == null ? ie.w_2.b : data;
                    ArrayList arrayList = new ArrayList();
                    // Only cameras with a non-blank stream key are shown.
                    for (Object camera : cameras) {
                        String streamKey = ((LabCameraResponse) camera).getStreamKey();
                        if (streamKey != null && !ef.h_2.j0(streamKey)) {
                            arrayList.add(camera);
                        }
                    }
                    // When no camera passes the filter, the CCTV placeholder container is shown.
                    // Each branch opens with composer2.a0 under its own key and closes with
                    // composer2.q(false).
                    if (arrayList.isEmpty()) {
                        composer2.a0(-1400475196);
                        LabComposablesKt.FullSizeContainerCctv(LabComposablesKt.ColumnSpacingLocal, composer2, 6);
                        composer2.q(false);
                    } else {
                        composer2.a0(-1400343911);
                        // The grid uses 2 columns, 8 of padding on every side and 8 of spacing for
                        // both arrangement arguments.
                        e0.a_2 columns = new e0.a_2(2);
                        FillElement fill2 = androidx.compose.foundation.layout.c_2.c;
                        float spacing = 8;
                        c0.n1_2 padding2 = new c0.n1_2(spacing, spacing, spacing, spacing);
                        c0.g_2 arrangement = c0.j_2.g(spacing);
                        c0.g_2 arrangement2 = c0.j_2.g(spacing);
                        // The filtered list is a fresh ArrayList on every pass and is the key
                        // given to composer2.h, so the LambdaDispatcher is replaced whenever h
                        // reports that list as changed.
                        boolean listChanged = composer2.h(arrayList);
                        Object remembered2 = composer2.P();
                        if (listChanged || remembered2 == w0.l_2.a) {
                            remembered2 = new LambdaDispatcher(arrayList, 5);
                            composer2.l0(remembered2);
                        }
                        d8.s_2.a(columns, fill2, null, padding2, arrangement2, arrangement, null, false, (Function1) remembered2, composer2, 1772592);
                        composer2.q(false);
                    }
                } else {
                    composer2.V();
                }
                return he.s_2.a;
            default:
                w0.p_2 composer3 = (w0.p_2) obj;
                int changed3 = (Integer) obj2;
                if (composer3.S(changed3 & 1, (changed3 & 3) != 2)) {
                    // A fixed message text is shown together with the error carried by the state.
                    LabComposablesKt.ErrorMessage("서식을 불러오지 못했습니다", this.state.error, composer3, 6);
                } else {
                    composer3.V();
                }
                return he.s_2.a;
        }
    }
}
