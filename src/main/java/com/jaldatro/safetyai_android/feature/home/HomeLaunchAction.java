/*
 * A no-argument action whose work depends on kind. Kind 0 treats the held object as a
 * HomeViewModel and launches a SosStopContinuation on its viewModelScope through d0_2.x, returning
 * he.s_2.a without waiting for it. Any other kind treats the held object as a j1_2, groups its
 * r0_2 entries into an f0_2 map by key and wraps that map in y0.a_2.
 */
package com.jaldatro.safetyai_android.feature.home;

import androidx.lifecycle.ViewModelKt;

import gf.d0_2;

import java.util.ArrayList;

import collection.a0_2;
import collection.f0_2;
import collection.k0_2;

import w0.j1_2;
import w0.r0_2;

public final class HomeLaunchAction implements we.a_2 {
    public final int kind;
    public final Object $viewModel;

    public HomeLaunchAction(Object viewModel, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.$viewModel;

        switch (kind) {
            case 0:
                {
                    HomeViewModel viewModel = (HomeViewModel) obj;
                    d0_2.x(ViewModelKt.getViewModelScope(viewModel), null, new SosStopContinuation(viewModel, null, 1), 3);
                    return he.s_2.a;
                }
            default:
                {
                    // Groups the entries by key; a key seen more than once collects its entries in a list
                    ArrayList entries = ((j1_2) obj).a;
                    int size = entries.size();
                    // The entry count is used as the capacity given to the new f0_2.
                    f0_2 grouped = new f0_2(size);
                    int count = entries.size();
                    for (int i = 0; i < count; i++) {
                        r0_2 entry = (r0_2) entries.get(i);
                        Object value = entry;
                        Object data = entry.b;
                        int key = entry.a;
                        Object mapKey;
                        // When data is null the map key is the plain int key; otherwise it is a
                        // w0.q0_2 built from both the key and the data.
                        if (data != null) {
                            mapKey = new w0.q0_2(key, entry.b);
                        } else {
                            mapKey = key;
                        }
                        // A negative result from f counts as absent, and its bitwise complement is
                        // the slot to fill: -4 gives slot 3, so both the key and the value are
                        // written there.
                        int index = grouped.f(mapKey);
                        boolean absent = index < 0;
                        Object existing;
                        if (absent) {
                            existing = null;
                        } else {
                            existing = grouped.c[index];
                        }
                        // The first entry for a key is stored bare. The second replaces it with an
                        // a0_2 of capacity 2 holding both entries, and any later entry is appended
                        // to that same list.
                        if (existing != null) {
                            if (existing instanceof a0_2) {
                                a0_2 list = (a0_2) existing;
                                list.a(value);
                                value = list;
                            } else {
                                Object[] emptyArray = k0_2.a;
                                a0_2 list = new a0_2(2);
                                list.a(existing);
                                list.a(value);
                                value = list;
                            }
                        }
                        if (absent) {
                            int slot = ~index;
                            grouped.b[slot] = mapKey;
                            grouped.c[slot] = value;
                        } else {
                            grouped.c[index] = value;
                        }
                    }
                    return new y0.a_2(grouped);
                }
        }
    }
}
