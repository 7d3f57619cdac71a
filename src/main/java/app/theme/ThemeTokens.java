package app.theme;

import app.style.Spacing;

public abstract class ThemeTokens {
    /**
     * Created when the class loads. AppTheme reads its colors from this instance.
     */
    public static final ColorPalette palette = new ColorPalette();
    public static final Spacing spacing = new Spacing(22, false);
}
