/*
 * Holds a title, two long values and a ColorBrush, and on invoke forwards them with the composer
 * to labelWithIcon.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import he.Unit;
import v1.ColorBrush;
import w0.Composer;
import w0.Updater;
import fn.BiFunction;

public final class ProjectHeaderWrapper implements BiFunction {
    public final long startTime;
    public final long endTime;
    public final String title;
    public final ColorBrush filter;

    /**
     * The trailing int is not stored.
     */
    public ProjectHeaderWrapper(String title, long startTime, long endTime, ColorBrush filter, int unused) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filter = filter;
    }

    @Override
    public final Object invoke(Object p0, Object changedFlags) {
        Composer composer = (Composer) p0;
        ((Integer) changedFlags).getClass();
        // The caller's flag value is ignored; the constant 1 is always passed on.
        int changed = Updater.updateChangedFlags(1);
        LabProjectComposablesKt.labelWithIcon(title, startTime, endTime, filter, composer, changed);
        return Unit.INSTANCE;
    }
}
