/*
 * Defers a call to nameList with a stored list, index and mask, supplying
 * ModifierCompanion2.INSTANCE as the modifier at call time.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import java.util.List;

import i1.ModifierCompanion2;
import he.Unit;
import w0.Composer;
import w0.Updater;
import fn.BiFunction;

public final class ProjectListWrapper implements BiFunction {
    public final List items;
    public final int index;
    public final int changed;
    public final int mask;

    public ProjectListWrapper(List items, int index, int changed, int mask) {
        this.items = items;
        this.index = index;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // Sets the low bit of the stored flags before updating them, so a stored 6 becomes 7; the
        // incoming flag word is ignored.
        int changedFlags = Updater.updateChangedFlags(changed | 1);
        LabProjectComposablesKt.nameList(items, ModifierCompanion2.INSTANCE, index, composer, changedFlags, mask);
        return Unit.INSTANCE;
    }
}
