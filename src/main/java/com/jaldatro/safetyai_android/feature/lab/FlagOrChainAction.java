package com.jaldatro.safetyai_android.feature.lab;

// Mode 0 stores the inverted flag for a section; mode 1 runs the first action, then the second when the flag is set.
public final class FlagOrChainAction implements we.a_2 {
    public final int mode;
    public final Object target; public final Object source; public final boolean flag;

    /**
     * In mode 0, target is the map and source is the section whose group becomes the key.
     */
    public FlagOrChainAction(g1.t_2 target, LabSection source, boolean flag) {
        this.mode = 0; this.target = target;
        this.source = source;
        this.flag = flag;
    }

    /**
     * The parameter order differs from the field roles: the action run second comes last.
     */
    public FlagOrChainAction(we.a_2 target, boolean flag, we.a_2 source) {
        this.mode = 1; this.target = target;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        he.s_2 unit;
        switch (this.mode) {
            case 0: {
                g1.t_2 checkedMap = (g1.t_2) this.target;
                LabSection section = (LabSection) this.source;
                // Writes the negation of the flag captured at construction, not of the map's
                // current value. For example, flag true always writes false, however often this
                // runs.
                checkedMap.put(section.group, Boolean.valueOf(this.flag ^ true));
                unit = he.s_2.a;
                break;
            }
            default: {
                we.a_2 target = (we.a_2) this.target;
                we.a_2 source = (we.a_2) this.source;
                // The first action always runs. The second runs after it only when flag is true.
                target.invoke();
                if (this.flag) {
                    source.invoke();
                }
                unit = he.s_2.a;
                break;
            }
        }
        return unit;
    }
}
