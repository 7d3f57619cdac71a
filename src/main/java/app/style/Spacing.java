package app.style;

/**
 * The spacing token ThemeTokens holds: a base step in dp and whether the compact layout is on.
 */
public final class Spacing {
    public final int step;
    public final boolean compact;

    public Spacing(int step, boolean compact) {
        this.step = step;
        this.compact = compact;
    }
}
