/*
 * Captures the arguments of one of two card composables and replays them when invoked with a
 * composer. Kind 0, set by the first constructor, forwards a modifier, brush, title, message,
 * enabled flag and action to actionCard. Kind 1, set by the second, forwards title, message, a
 * list and two Function1 callbacks to WorkPlanCardKt.lambdaSlot9. The fields first, second and
 * action hold different types per kind and are cast back in invoke.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import java.util.List;

import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt;

import he.FunctionBase;
import he.Unit;
import i1.Modifier;
import kotlin.jvm.functions.Function1;
import v1.ColorBrush;
import w0.Composer;
import w0.Updater;
import fn.BiFunction;
import fn.ThunkFunction;

public final class ProjectScreenWrapper implements BiFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final String title;
    public final String message;
    public final boolean enabled;
    public final FunctionBase action;
    /**
     * Stored flag word; invoke sets its low bit before passing it on, so a stored 4 becomes 5.
     */
    public final int flags;

    public ProjectScreenWrapper(Modifier modifier, ColorBrush color, String title, String message, boolean enabled, ThunkFunction action, int flags) {
        this.kind = 0;
        this.first = modifier;
        this.second = color;
        this.title = title;
        this.message = message;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
    }

    /**
     * The list goes into first, onFirst into second and onSecond into action; invoke reads them
     * back from the same fields.
     */
    public ProjectScreenWrapper(String title, String message, List list, Function1 onFirst, Function1 onSecond, boolean enabled, int flags) {
        this.kind = 1;
        this.title = title;
        this.message = message;
        this.first = list;
        this.second = onFirst;
        this.action = onSecond;
        this.enabled = enabled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    Modifier modifier = (Modifier) this.first;
                    ColorBrush color = (ColorBrush) this.second;
                    ThunkFunction action = (ThunkFunction) this.action;
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    // Uses the stored flags, not the caller's, whose value is only checked to be a
                    // non-null Integer.
                    int changed = Updater.updateChangedFlags(this.flags | 1);
                    LabProjectComposablesKt.actionCard(modifier, color, title, message, enabled, action, composer, changed);
                    break;
                }
            default:
                {
                    List items = (List) this.first;
                    Function1 onFirst = (Function1) this.second;
                    Function1 onSecond = (Function1) this.action;
                    Composer composer = (Composer) p0;
                    ((Integer) p1).intValue();
                    // The caller's flag value is dropped here too; a null p1 throws
                    // NullPointerException before this line.
                    int changed = Updater.updateChangedFlags(this.flags | 1);
                    WorkPlanCardKt.lambdaSlot9(title, message, items, onFirst, onSecond, enabled, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
