package app.theme;

import app.style.Spacing;

import theme.AppColors;

public abstract class ThemeTokens {
    /**
     * Created when the class loads. AppTheme reads its colors from this instance.
     */
    public static final ColorPalette palette = new ColorPalette();
    public static final Spacing spacing = new Spacing(22, false);
    /**
     * The same palette's colors under the names screens use for their roles.
     */
    public static final AppColors colors = AppColors.INSTANCE;
    public static final AppColors current = AppColors.INSTANCE;
}
