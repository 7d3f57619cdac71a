package app.theme;

import p1.f0_2;
import p1.q_2;

/**
 * ThemeTokens holds the shared instance. The constructor sets every field, and none changes
 * afterwards.
 */
public final class ColorPalette {

    /**
     * Set by its field initializer, which runs before the constructor body. surface is later built
     * from the same argument, so the two match.
     */
    public final long primary = f0_2.d(4279051591L);
    public final long secondary;
    public final long background;
    public final long surface;
    public final long onSurface;
    public final long outline;
    public final long success;
    public final long warning;
    public final long danger;
    public final long info;
    public final long accent;
    public final long disabled;
    public final long divider;
    public final long overlay;
    public final long highlight;
    public final long muted;
    public final long selected;
    public final long hover;
    public final long pressed;
    public final long focus;
    public final long shadow;
    public final long placeholder;
    public final long link;
    public final long chip;
    public final long badge;
    public final long tint;
    public final long glow;
    public final long border;
    public final long icon;
    public final long text;
    public final long hint;
    public final long card;
    public final long panel;
    public final long error;
    public final long live;
    public final long alert;

    public ColorPalette() {
        f0_2.d(4278721075L);
        f0_2.d(4280173696L);
        secondary = f0_2.d(4293455349L);
        int ignored = q_2.j;
        background = q_2.e;
        surface = f0_2.d(4279051591L);
        onSurface = f0_2.d(4281244239L);
        outline = f0_2.d(4282235758L);
        success = f0_2.d(4293129450L);
        // warning, muted, badge and icon all end up equal to background. Each copies a field set
        // above it, and the compiler rejects moving a copy above its source.
        warning = background;
        danger = f0_2.d(4279188255L);
        info = f0_2.d(4290787627L);
        accent = f0_2.d(4294765287L);
        disabled = f0_2.d(4292039680L);
        divider = f0_2.d(4294831580L);
        overlay = f0_2.d(4279925308L);
        highlight = f0_2.d(4292932327L);
        muted = warning;
        selected = f0_2.d(4279592384L);
        hover = f0_2.d(4293128957L);
        pressed = f0_2.d(4278238420L);
        focus = f0_2.d(4294940672L);
        shadow = f0_2.d(4284513675L);
        placeholder = f0_2.d(4282735204L);
        link = f0_2.d(4288585374L);
        chip = f0_2.d(4280363825L);
        badge = muted;
        tint = f0_2.d(4286091420L);
        glow = f0_2.d(4284572001L);
        border = f0_2.d(4294638588L);
        icon = badge;
        text = f0_2.d(4294046710L);
        hint = f0_2.d(4293586675L);
        card = f0_2.d(4293060332L);
        panel = f0_2.d(4291087058L);
        // error uses the same argument as ColorConstants.slate.
        error = f0_2.d(4280033060L);
        live = f0_2.d(4284244846L);
        alert = f0_2.d(4287271580L);
    }
}
