/*
 * Runs one of two small actions, selected by the constructor that built it. In mode 0 it writes
 * the negation of a captured flag into a SnapshotStateMap under a section's group key. In mode 1
 * it invokes one function and then, if the captured flag is true, a second one.
 */
package com.jaldatro.safetyai_android.feature.lab;

// Mode 0 stores the inverted flag for a section; mode 1 runs the first action, then the second when the flag is set.
public final class FlagOrChainAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int mode;
    /**
     * The runtime types depend on mode: a SnapshotStateMap and a LabSection in mode 0, two
     * Function0 values in mode 1. invoke casts them back to match.
     */
    public final Object target; public final Object source; public final boolean flag;

    /**
     * The flag is captured here, so every invoke writes the same value rather than flipping
     * whatever the map holds at call time.
     */
    public FlagOrChainAction(androidx.compose.runtime.snapshots.SnapshotStateMap target, LabSection source, boolean flag) {
        this.mode = 0; this.target = target;
        this.source = source;
        this.flag = flag;
    }

    public FlagOrChainAction(kotlin.jvm.functions.Function0 target, boolean flag, kotlin.jvm.functions.Function0 source) {
        this.mode = 1; this.target = target;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public final kotlin.Unit invoke() {
        kotlin.Unit unit;
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.snapshots.SnapshotStateMap checkedMap = (androidx.compose.runtime.snapshots.SnapshotStateMap) this.target;
                LabSection section = (LabSection) this.source;
                // flag ^ true equals !flag, so a flag of true stores false. put replaces any
                // existing entry for section.group, and a write to a SnapshotStateMap notifies the
                // compositions that read it.
                checkedMap.put(section.group, Boolean.valueOf(this.flag ^ true));
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                kotlin.jvm.functions.Function0 target = (kotlin.jvm.functions.Function0) this.target;
                kotlin.jvm.functions.Function0 source = (kotlin.jvm.functions.Function0) this.source;
                // target always runs first, and source runs only after target returns. If target
                // throws, source is skipped.
                target.invoke();
                if (this.flag) {
                    source.invoke();
                }
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }
}
