package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.feature.settings.SettingsScreenKt;

// Mode 0 recomposes a lab progress row; mode 1 recomposes a settings info row.
public final class ComposeCallback implements we.o_2 {
    public final int mode;
    public final String label; public final int level;
    public final int count; public final boolean enabled;
    public final Object action;

    /**
     * In mode 0, action is the callback handed to LabProgressRow.
     */
    public ComposeCallback(String label, int level, int count, boolean enabled, we.a_2 action, int flags) {
        this.mode = 0; this.label = label;
        this.level = level;
        this.count = count;
        this.enabled = enabled;
        this.action = action;
    }

    /**
     * In mode 1, the action field holds the InfoRow value string, not a callback.
     */
    public ComposeCallback(String label, String action, boolean enabled, int level, int count) {
        this.mode = 1; this.label = label;
        this.action = action;
        this.enabled = enabled;
        this.level = level;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object count) {
        he.s_2 unit;
        switch (this.mode) {
            case 0: {
                we.a_2 action = (we.a_2) this.action;
                w0.p_2 currentComposer = (w0.p_2) composer;
                // Passes a fixed 1 through w0.x_2.E, whatever the fields hold.
                LabComposablesKt.LabProgressRow(this.label, this.level, this.count, this.enabled, action, currentComposer, w0.x_2.E(1));
                unit = he.s_2.a;
                break;
            }
            default: {
                String value = (String) this.action;
                w0.p_2 currentComposer = (w0.p_2) composer;
                // Level is ORed with 1 before w0.x_2.E, so level 6 gives 7. Count goes as
                // InfoRow's last argument.
                SettingsScreenKt.InfoRow(this.label, value, this.enabled, currentComposer, w0.x_2.E(this.level | 1), this.count);
                unit = he.s_2.a;
                break;
            }
        }
        return unit;
    }
}
