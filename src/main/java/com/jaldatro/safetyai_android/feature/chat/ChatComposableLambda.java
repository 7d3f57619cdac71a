/*
 * Holds four untyped slots and two sets of bits, and on invoke casts the slots to the parameter
 * types of one composable chosen by kind, then calls it with the given composer. Kinds 0 to 4 map
 * to ChatTopBar, infoCard, WorkPlanScaffold, showTitleWithOptionalAction and
 * showTitleWithSubtitle, and any other kind calls showSearchField. Slot roles change from kind to
 * kind, so the constructor that fills the slots must match the kind that later reads them.
 */
package com.jaldatro.safetyai_android.feature.chat;

import base.CheckLine;
import base.Unit;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables;
import app.ui.common.CommonComposablesKt;
import fn.BiFunction;
import fn.ThunkFunction;
import graphics.ColorBrush;
import kotlin.jvm.functions.Function1;
import model.DocumentRecord;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier;

// Restartable composable lambda; kind selects which composable is invoked again.
public final class ChatComposableLambda implements BiFunction {
    /**
     * Fixed at construction: the general constructor takes it as an argument, the
     * String/String/ThunkFunction/Modifier constructor sets 3, and the ColorBrush constructor sets
     * 4.
     */
    public final int kind;
    public final Object label;
    public final Object action;
    public final Object callback;
    public final Object state;
    public final int changedBits;
    public final int defaultBits;

    /**
     * Stores the slots as given without checking their types; a slot that does not match what its
     * kind casts to fails with ClassCastException only when invoke runs.
     */
    public ChatComposableLambda(Object label, Object action, Object callback, Object state, int changedBits, int defaultBits, int kind) {
        this.kind = kind;
        this.label = label;
        this.action = action;
        this.callback = callback;
        this.state = state;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The second parameter goes to callback and the third to action; kind 3 reads callback as the
     * action label and action as the click handler, so the roles line up.
     */
    public ChatComposableLambda(String label, String callback, ThunkFunction action, Modifier state, int changedBits, int defaultBits) {
        kind = 3;
        this.label = label;
        this.callback = callback;
        this.action = action;
        this.state = state;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    /**
     * The brush is stored in action, which kind 4 reads back as the icon, while label and callback
     * become the title and subtitle.
     */
    public ChatComposableLambda(ColorBrush action, String label, String callback, Modifier state, int changedBits, int defaultBits) {
        kind = 4;
        this.action = action;
        this.label = label;
        this.callback = callback;
        this.state = state;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                String title = (String) this.label;
                ThunkFunction onClick = (ThunkFunction) this.action;
                BiFunction content = (BiFunction) this.callback;
                ChatTopBarState topBarState = (ChatTopBarState) this.state;
                Composer composer2 = (Composer) composer;
                ChatMessageComposablesKt.ChatTopBar(title, onClick, content, topBarState, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
            case 1: {
                String title = (String) this.label;
                String subtitle = (String) this.action;
                CheckLine line = (CheckLine) this.callback;
                ColorBrush icon = (ColorBrush) this.state;
                Composer composer2 = (Composer) composer;
                LabProjectComposablesKt.infoCard(title, subtitle, line, icon, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
            case 2: {
                DocumentRecord record = (DocumentRecord) this.label;
                ThunkFunction onClick = (ThunkFunction) this.action;
                Function1 onSelect = (Function1) this.callback;
                ThunkFunction onDismiss = (ThunkFunction) this.state;
                Composer composer2 = (Composer) composer;
                WorkPlanComposables.WorkPlanScaffold(record, onClick, onSelect, onDismiss, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
            case 3: {
                String title = (String) this.label;
                String actionLabel = (String) this.callback;
                ThunkFunction onAction = (ThunkFunction) this.action;
                Modifier modifier = (Modifier) this.state;
                Composer composer2 = (Composer) composer;
                CommonComposablesKt.showTitleWithOptionalAction(title, actionLabel, onAction, modifier, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
            case 4: {
                ColorBrush icon = (ColorBrush) this.action;
                String title = (String) this.label;
                String subtitle = (String) this.callback;
                Modifier modifier = (Modifier) this.state;
                Composer composer2 = (Composer) composer;
                CommonComposablesKt.showTitleWithSubtitle(icon, title, subtitle, modifier, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
            // Reached by every kind outside 0 to 4, which only the general constructor can
            // produce; here label is the query, action the change handler and callback the hint.
            default: {
                String query = (String) this.label;
                Function1 onQueryChange = (Function1) this.action;
                String hint = (String) this.callback;
                Modifier modifier = (Modifier) this.state;
                Composer composer2 = (Composer) composer;
                CommonComposablesKt.showSearchField(query, onQueryChange, hint, modifier, composer2,
                    Updater.updateChangedFlags(this.changedBits | 1), this.defaultBits);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
