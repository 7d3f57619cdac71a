/*
 * A class with no fields that reports a fixed set of feature flags: toString spells them out, and
 * hashCode folds the same true/false sequence into a constant.
 */
package app.theme;

import app.util.Strings;

public final class AppFeatures {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppFeatures)) {
            return false;
        }
        // With no state, any two AppFeatures are equal, so hashCode must be the same for all
        // instances; it is, because every input below is a literal.
        return true;
    }

    @Override
    public final int hashCode() {
        // workplan
        int result = Boolean.hashCode(true) * 31;
        // tbm, ptt, cctv, renneVia, events, echo, news
        result = Strings.mixHash(result, 31, true);
        // Each call passes the running result, the multiplier 31 and one flag, in the same order
        // toString lists them, so the order here must match that string.
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        // lab, labProject, labApproval
        result = Strings.mixHash(result, 31, false);
        result = Strings.mixHash(result, 31, false);
        result = Strings.mixHash(result, 31, false);
        // edu, weather, welneVan
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        result = Strings.mixHash(result, 31, true);
        // sos
        result = Strings.mixHash(result, 31, false);
        // chat
        result = Strings.mixHash(result, 31, true);
        // aiControl
        return Boolean.hashCode(true) + result;
    }

    @Override
    public final String toString() {
        // Fixed text with no fields behind it; keep it in step with the flag sequence hashed
        // above.
        return "AppFeatures(workplan=true, tbm=true, ptt=true, cctv=true, renneVia=true, events=true, echo=true, news=true, lab=false, labProject=false, labApproval=false, edu=true, weather=true, welneVan=true, sos=false, chat=true, aiControl=true)";
    }
}
