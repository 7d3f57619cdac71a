package app.theme;

import com.jaldatro.safetyai_android.feature.cctv.ScreenContentLambda;

import e1.c_2;

import app.ui.r7_2;
import app.ui.u2_2;
import app.ui.w0_2;
import app.ui.y0_2;

import w0.p1_2;
import w0.p_2;

public abstract class AppTheme {

    public static final w0_2 colorScheme;

    static {
        ColorPalette palette = ThemeTokens.palette;
        // Arguments are positional. warning and error each fill two slots, so reordering silently
        // moves colors between roles.
        colorScheme = y0_2.e(
                palette.primary,
                palette.background,
                palette.secondary,
                palette.surface,
                palette.onSurface,
                palette.warning,
                palette.success,
                palette.danger,
                palette.outline,
                palette.warning,
                palette.border,
                palette.error,
                palette.icon,
                palette.error,
                palette.text,
                palette.live,
                palette.info,
                palette.muted,
                palette.accent,
                palette.panel,
                palette.card,
                -231204848
        );
    }

    public static void Content(c_2 content, p_2 $composer, int $changed) {
        $composer.c0(1903362995);
        // The second argument is false only when the low two bits of $changed equal 2. For
        // example, 2 gives false and 3 gives true.
        if ($composer.S($changed & 1, ($changed & 3) != 2)) {
            r7_2 typography = AppTypography.typography;
            u2_2.a(
                    colorScheme,
                    null,
                    typography,
                    content,
                    $composer,
                    3462
            );
        } else {
            $composer.V();
        }
        p1_2 scope = $composer.u();
        // The stored lambda repeats this call with the same content and $changed.
        if (scope != null) {
            scope.d = new ScreenContentLambda(content, $changed, 6);
        }
    }
}
