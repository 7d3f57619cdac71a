package app.theme

import androidx.compose.ui.graphics.Color

/**
 * ThemeTokens holds the shared instance. The constructor sets every field, and none changes
 * afterwards.
 */
class ColorPalette {

    /**
     * Set by its field initializer, which runs before the constructor body. surface is later built
     * from the same argument, so the two match.
     */
    val primary = Color(4279051591L)
    val secondary: Color
    val background: Color
    val surface: Color
    val onSurface: Color
    val outline: Color
    val success: Color
    val warning: Color
    val danger: Color
    val info: Color
    val accent: Color
    val disabled: Color
    val divider: Color
    val overlay: Color
    val highlight: Color
    val muted: Color
    val selected: Color
    val hover: Color
    val pressed: Color
    val focus: Color
    val shadow: Color
    val placeholder: Color
    val link: Color
    val chip: Color
    val badge: Color
    val tint: Color
    val glow: Color
    val border: Color
    val icon: Color
    val text: Color
    val hint: Color
    val card: Color
    val panel: Color
    val error: Color
    val live: Color
    val alert: Color

    init {
        Color(4278721075L)
        Color(4280173696L)
        secondary = Color(4293455349L)
        Color.Cyan
        background = Color.White
        surface = Color(4279051591L)
        onSurface = Color(4281244239L)
        outline = Color(4282235758L)
        success = Color(4293129450L)
        // warning, muted, badge and icon all end up equal to background. Each copies a field set
        // above it, and the compiler rejects moving a copy above its source.
        warning = background
        danger = Color(4279188255L)
        info = Color(4290787627L)
        accent = Color(4294765287L)
        disabled = Color(4292039680L)
        divider = Color(4294831580L)
        overlay = Color(4279925308L)
        highlight = Color(4292932327L)
        muted = warning
        selected = Color(4279592384L)
        hover = Color(4293128957L)
        pressed = Color(4278238420L)
        focus = Color(4294940672L)
        shadow = Color(4284513675L)
        placeholder = Color(4282735204L)
        link = Color(4288585374L)
        chip = Color(4280363825L)
        badge = muted
        tint = Color(4286091420L)
        glow = Color(4284572001L)
        border = Color(4294638588L)
        icon = badge
        text = Color(4294046710L)
        hint = Color(4293586675L)
        card = Color(4293060332L)
        panel = Color(4291087058L)
        // error uses the same argument as ColorConstants.slate.
        error = Color(4280033060L)
        live = Color(4284244846L)
        alert = Color(4287271580L)
    }

    // The same colors under the role names the lab screens read (the roles as theme.AppColors and
    // AppTheme.colorScheme give them).
    val gray: Color get() = live
    val grayL: Color get() = alert
    val green: Color get() = onSurface
    val red: Color get() = info
    val selectedNeutral: Color get() = link
    val onSelected: Color get() = background
    val cardBackground: Color get() = icon
    val screenBackground: Color get() = border
    val complete: Color get() = onSurface
    val mutedText: Color get() = alert
    val textColor: Color get() = error
    val mutedColor: Color get() = alert
    val warningColor: Color get() = disabled
}
