/*
 * A zero-argument callback that resets two pieces of Compose state in one call. query always
 * becomes the empty string. selected becomes null for kinds 0 and 1, and Boolean.FALSE for any
 * other kind.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;
import androidx.compose.runtime.MutableState;

public final class ClearStateAction implements ThunkFunction {
    public final int kind;
    /**
     * Holds a nullable selection for kinds 0 and 1 and a Boolean flag for other kinds, so the kind
     * must match the state it was built with.
     */
    public final MutableState selected;
    public final MutableState query;

    public ClearStateAction(MutableState selected, MutableState query, int kind) {
        this.kind = kind;
        this.selected = selected;
        this.query = query;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.selected.setValue(null);
                this.query.setValue("");
                break;
            case 1:
                this.selected.setValue(null);
                this.query.setValue("");
                break;
            default:
                // Here the first state is switched off rather than emptied, and the query text is
                // still cleared.
                this.selected.setValue(Boolean.FALSE);
                this.query.setValue("");
                break;
        }
        return Unit.INSTANCE;
    }
}
