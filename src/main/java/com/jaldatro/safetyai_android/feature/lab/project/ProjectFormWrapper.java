/*
 * Packs the arguments of one of two screen composables so they can be run later as a two-argument
 * function of composer and flags. The first constructor sets kind 0 and stores arguments for
 * labProjectOverview; the second sets kind 1 and stores those for MainScreen. Shared fields hold
 * different types per kind, and invoke casts them back before forwarding them with the composer.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.feature.main.MainComposablesKt;
import com.jaldatro.safetyai_android.feature.main.MainViewModel;

import he.FunctionBase;
import he.Unit;
import kotlin.jvm.functions.Function1;
import w0.Composer;
import w0.Updater;
import fn.BiFunction;
import fn.ThunkFunction;

public final class ProjectFormWrapper implements BiFunction {
    public final int kind;
    /**
     * Holds a String for kind 0 and a BiFunction for kind 1; onClick and state likewise hold the
     * type matching the kind, and a mismatch fails at the cast in invoke.
     */
    public final Object content;
    public final ThunkFunction header;
    public final ThunkFunction footer;
    public final FunctionBase onClick;
    public final ThunkFunction leading;
    public final ThunkFunction trailing;
    public final androidx.lifecycle.x0_2 state;

    /**
     * The trailing int is not stored. Here onClick is the fourth argument, whereas the kind 1
     * constructor takes it second; callers must follow each order.
     */
    public ProjectFormWrapper(String content, ThunkFunction header, ThunkFunction footer, Function1 onClick, ThunkFunction leading, ThunkFunction trailing, LabProjectViewModel2 state, int unused) {
        this.kind = 0;
        this.content = content;
        this.header = header;
        this.footer = footer;
        this.onClick = onClick;
        this.leading = leading;
        this.trailing = trailing;
        this.state = state;
    }

    public ProjectFormWrapper(BiFunction content, BiFunction onClick, ThunkFunction header, ThunkFunction footer, ThunkFunction leading, ThunkFunction trailing, MainViewModel viewModel, int unused) {
        this.kind = 1;
        this.content = content;
        this.onClick = onClick;
        this.header = header;
        this.footer = footer;
        this.leading = leading;
        this.trailing = trailing;
        this.state = viewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                {
                    String content = (String) this.content;
                    Function1 onClick = (Function1) this.onClick;
                    LabProjectViewModel2 state = (LabProjectViewModel2) this.state;
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    // The incoming flag word is only checked to be a non-null Integer, failing
                    // with NullPointerException or ClassCastException otherwise; its value is
                    // ignored and the constant 1 is passed on instead.
                    int changed = Updater.updateChangedFlags(1);
                    LabProjectComposablesKt.labProjectOverview(content, header, footer, onClick, leading, trailing, state, composer, changed);
                    break;
                }
            // Reached for kind 1, the only other value either constructor sets.
            default:
                {
                    BiFunction content = (BiFunction) this.content;
                    BiFunction onClick = (BiFunction) this.onClick;
                    MainViewModel viewModel = (MainViewModel) this.state;
                    Composer composer = (Composer) p0;
                    ((Integer) p1).getClass();
                    int changed = Updater.updateChangedFlags(1);
                    MainComposablesKt.MainScreen(content, onClick, header, footer, leading, trailing, viewModel, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
