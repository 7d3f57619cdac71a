/*
 * Maps the shared palette onto the role names the screens use, with many names for each color, and
 * offers the same object under several more names. Every property copies its palette color once,
 * when AppColors is first initialized. Java getter names are set by hand where two names differ
 * only in case. A few top-level values and a local AppTheme object pass the same colors on.
 */
package theme

import androidx.compose.material3.ColorScheme
import app.theme.ThemeTokens

/**
 * The app's colors under the names the screens use. Every value is one of the colors of the
 * shared palette (app.theme.ColorPalette, whose field names do not tell the color's role); the
 * role of each follows AppTheme.colorScheme, which gives the same colors to Material's roles.
 */
object AppColors {
    /**
     * Reads ThemeTokens.palette again on each access, but the properties below use it only while
     * AppColors initializes, so they keep the colors of that moment.
     */
    private val p get() = ThemeTokens.palette

    /** Some screens read the colors through AppColors.palette. */
    val palette: AppColors get() = this

    val primary = p.primary
    val onPrimary = p.background
    val primaryContainer = p.secondary
    val onPrimaryContainer = p.surface
    val secondary = p.onSurface
    val toolbarBackground = p.primary
    val accent = p.selected
    val accentContainer = p.hover
    val accentBackground = p.secondary
    val resultAccent = p.selected
    val highlight = p.hover

    /**
     * These three background names share one color, so changing p.border changes all of them; each
     * group below works the same way.
     */
    val background = p.border
    val listBackground = p.border
    val screenBackground = p.border
    val backgroundSecondary = p.text
    val surface = p.icon
    val card = p.icon
    val cardBackground = p.icon
    val surfaceVariant = p.text
    val rowBackground = p.text
    val chipBackground = p.text
    val mutedContainer = p.text
    val surfaceSubtle = p.hint
    val imageBackground = p.hint

    val textPrimary = p.error
    val text = p.error
    val fg = p.error
    val obj = p.error
    val onBackground = p.error
    val headerText = p.error
    val textValue = p.error
    val textEmphasis = p.error
    val textSecondary = p.live
    val subText = p.live
    /**
     * Kotlin would give subText and SubText the same Java getter, getSubText. JvmName renames this
     * one to avoid the clash, and Divider, Danger, Warning and Info are handled the same way.
     */
    @get:JvmName("getSubTextColor") val SubText = p.live
    val subFg = p.live
    val textNote = p.live
    val headerSubText = p.live
    val iconSecondary = p.live
    val iconTint = p.live
    val textTertiary = p.alert
    val text3 = p.alert
    val textMuted = p.alert
    val mutedText = p.alert
    val mutedFg = p.alert
    val subtleText = p.alert
    val hintText = p.alert
    val textHint = p.alert
    val hint = p.alert
    val textPlaceholder = p.alert
    val iconInactive = p.alert
    val neutral = p.alert
    val disabled = p.link
    val textDisabled = p.link

    val divider = p.card
    @get:JvmName("getDividerColor") val Divider = p.card
    val cardBorder = p.card
    val progressTrack = p.card
    val border = p.panel
    val outline = p.panel

    val success = p.onSurface
    val positive = p.onSurface
    val safe = p.onSurface
    val onSuccess = p.background
    val successContainer = p.success
    val positiveContainer = p.success
    /**
     * Roles do not follow palette field names: danger takes p.info, while info takes p.selected,
     * the same color as accent.
     */
    val danger = p.info
    @get:JvmName("getDangerColor") val Danger = p.info
    val error = p.info
    val red = p.info
    val errorText = p.info
    val networkErrorText = p.info
    val live = p.info
    val dangerContainer = p.accent
    val liveContainer = p.accent
    val liveBackground = p.accent
    val warning = p.disabled
    @get:JvmName("getWarningColor") val Warning = p.disabled
    val caution = p.focus
    val notice = p.focus
    val warningContainer = p.divider
    val info = p.selected
    @get:JvmName("getInfoColor") val Info = p.selected

    // The PTT button's states (feature.ptt.PttButton) and the channel card's presence dot.
    val pttIdle = p.primary
    val pttSpeaking = p.info
    val pttRequesting = p.focus
    val pttQueued = p.disabled
    /**
     * Receive-only and busy share p.alert and so look alike; offline shares p.link with disabled.
     */
    val pttReceiveOnly = p.alert
    val pttBusy = p.alert
    val pttOffline = p.link
    val statusOnline = p.onSurface
    val statusOffline = p.link
}

// The same colors under the other names screens import.
val appColors: AppColors get() = AppColors
val appPalette: AppColors get() = AppColors
typealias AppPalette = AppColors
typealias Palette = AppColors
typealias SafetyColors = AppColors
typealias ThemeColors = AppColors
typealias TablerColors = AppColors
typealias MangoColors = AppColors
typealias ColorsDefault = AppColors
typealias ColorPalette = AppColors

/**
 * Inside this package the bare name AppTheme means this object, which is why deviceColors spells
 * out app.theme.AppTheme.
 */
object AppTheme {
    val colors: AppColors get() = AppColors
}

/**
 * These are copied once, when this file's top-level values initialize, from the values AppColors
 * already holds.
 */
val TextSecondary = AppColors.textSecondary
val HintTextColor = AppColors.hintText
val BubbleTextColor = AppColors.textPrimary
val MyBubbleColor = AppColors.primaryContainer
val OtherBubbleColor = AppColors.surfaceVariant

/** The Material color scheme AppTheme applies. */
val deviceColors: ColorScheme get() = app.theme.AppTheme.colorScheme
