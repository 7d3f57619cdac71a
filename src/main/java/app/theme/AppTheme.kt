/*
 * Builds one light Material 3 color scheme from ThemeTokens.palette the first time the object is
 * used. Content wraps a composable in MaterialTheme with that scheme and AppTypography.typography.
 */
package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

object AppTheme {

    /**
     * Assigned once in init, so each call to Content passes the same instance.
     */
    @JvmField
    val colorScheme: ColorScheme

    init {
        // The palette is read during initialization, so ThemeTokens must be usable before this
        // object is first touched.
        val palette = ThemeTokens.palette
        // Each palette color is named for its role. warning and error each fill two roles, so
        // changing one moves both.
        colorScheme = lightColorScheme(
                primary = palette.primary,
                onPrimary = palette.background,
                primaryContainer = palette.secondary,
                onPrimaryContainer = palette.surface,
                secondary = palette.onSurface,
                onSecondary = palette.warning,
                secondaryContainer = palette.success,
                onSecondaryContainer = palette.danger,
                tertiary = palette.outline,
                onTertiary = palette.warning,
                background = palette.border,
                onBackground = palette.error,
                surface = palette.icon,
                onSurface = palette.error,
                surfaceVariant = palette.text,
                onSurfaceVariant = palette.live,
                error = palette.info,
                onError = palette.muted,
                errorContainer = palette.accent,
                outline = palette.panel,
                outlineVariant = palette.card,
        )
    }

    /**
     * JvmStatic lets Java call Content on the class itself, without going through INSTANCE.
     */
    @JvmStatic
    @Composable
    fun Content(content: @Composable () -> Unit) {
        val typography = AppTypography.typography
        MaterialTheme(
                colorScheme = colorScheme,
                typography = typography,
                content = content
        )
    }
}
