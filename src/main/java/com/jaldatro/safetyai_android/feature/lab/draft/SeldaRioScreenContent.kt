/*
 * Supplies the bodies of many small composable slots from one function object. Each instance holds
 * a screenIndex fixed at construction, and every invoke call casts its arguments to a Composer
 * and, in most slots, an Int change mask, then renders the slot for that index. Most slots ask the
 * composer whether to run and then either emit one icon, text, progress indicator or info card, or
 * call skipToEnd. Slot 3 hands off to DraftFormContent.show with no skip check, slot 28 emits
 * nothing, and every index outside 0 to 28 falls through to a text slot. The only shared state is
 * the vector icon that slot 8 caches in IconsStatic.howToReg.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import actionicons.IconsStatic
import androidx.compose.foundation.layout.c_2
import com.jaldatro.safetyai_android.feature.lab.project.infoCard
import editicons.deleteLineIcon
import editicons.noProjectIcon
import graphics.ColorFactory
import graphics.SolidColor
import headericons.HeaderIcons
import kotlin.jvm.internal.i0_2
import material.IconComposables
import material.ProgressComposables
import material.TextComposables
import modifier.ModifierCompanion2
import navicons.BackgroundModifiers
import runtime.Composer
import runtime.Updater
import app.theme.ThemeTokens
import typography.ColorPalette
import app.suspend.CollectionUtils
import vector.ImageVectorBuilder
import vector.PathClose
import vector.PathLineTo
import vector.PathMoveTo
import vector.PathRelativeLineTo
import vector.VectorIcon

// Composable content slots of the lab screens, selected by screenIndex.
class SeldaRioScreenContent(
    marker: Byte,
    @JvmField val screenIndex: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Ignores its argument and always builds the slot with screenIndex 3, the one that delegates
     * to DraftFormContent.show.
     */
    constructor(unused: Int) : this(0, 3)

    /**
     * Dispatches on screenIndex on every call. composerArg must be a Composer, and for every slot
     * except 3, changedArg must be an Int, or the cast throws ClassCastException, including on
     * null.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (screenIndex) {
            0 -> {
                val composer = composerArg as Composer
                // The change mask drives the skip test below. Bit 0 is passed as it is, and the
                // second argument is true unless the low two bits equal 2. For example, changed =
                // 6 gives 0 and false, while changed = 1 gives 1 and true.
                val changed = changedArg as Int
                // Skip when the parent reports nothing changed.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.viewAllIcon(), "\uc11c\uc2dd \uc804\uccb4 \ubcf4\uae30", null, 0L, composer, 48, 12)
                } else {
                    // Each slot calls skipToEnd exactly when shouldExecute returns false, so a
                    // slot either emits its content or skips, never both.
                    composer.skipToEnd()
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Slots 1 and 2 are identical: the delete-line icon, tinted with the palette's
                    // destructive color and given a modifier from c_2.k with 16f.
                    IconComposables.icon(deleteLineIcon(), "\uc904 \uc9c0\uc6b0\uae30",
                        c_2.k(ModifierCompanion2.instance, 16f), ThemeTokens.palette.destructive, composer, 432, 0)
                } else {
                    composer.skipToEnd()
                }
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(deleteLineIcon(), "\uc904 \uc9c0\uc6b0\uae30",
                        c_2.k(ModifierCompanion2.instance, 16f), ThemeTokens.palette.destructive, composer, 432, 0)
                } else {
                    composer.skipToEnd()
                }
            }
            3 -> {
                val composer = composerArg as Composer
                // Unlike every other slot, this one never reads or casts changedArg and makes no
                // skip check. DraftFormContent.show receives the flags from
                // Updater.updateChangedFlags(1) along with the composer, so any skipping is left
                // to it.
                DraftFormContent.show(Updater.updateChangedFlags(1), composer)
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Header text in ColorPalette.headerWeight. Slots 13 and 23 repeat this call
                    // with only the string changed.
                    TextComposables.text("\uacb0\uc7ac \uad00\ub9ac", null, 0L, 0L, null, ColorPalette.headerWeight, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 196614, 0, 131038)
                } else {
                    composer.skipToEnd()
                }
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Back icon slot. Slots 9, 10, 14, 17, 24 and 27 repeat this exact call, so a
                    // change to one usually needs to be made in all of them.
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Refresh icon. Slots 11 and 18 repeat this call unchanged.
                    IconComposables.icon(IconsStatic.refreshIcon(), "\uc0c8\ub85c\uace0\uce68", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Progress indicator tinted with the palette's primary color. Slots 12 and 19
                    // make the same call, while slots 15 and 25 pass 0L for the color and 31
                    // instead of 29 as the last argument.
                    ProgressComposables.circularProgress(null, ThemeTokens.palette.primary, 0.0f, 0L, 0, composer, 0, 29)
                } else {
                    composer.skipToEnd()
                }
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Reads the shared cache first, so the vector is assembled only while
                    // IconsStatic.howToReg is still null.
                    var icon: VectorIcon? = IconsStatic.howToReg
                    // Built once on first use, then cached.
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Filled.HowToReg", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val black: Long = ColorFactory.black
                        val fill = SolidColor(black)
                        // The first of two filled shapes is built through i0_2, and its node list
                        // b is added to the builder. Each shape gets its own SolidColor made from
                        // ColorFactory.black.
                        val pathBuilder = i0_2(3, false)
                        pathBuilder.p(9.0f, 17.0f)
                        pathBuilder.o(3.0f, -2.94f)
                        pathBuilder.j(-0.39f, -0.04f, -0.68f, -0.06f, -1.0f, -0.06f)
                        pathBuilder.j(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f)
                        pathBuilder.t(2.0f)
                        pathBuilder.m(9.0f)
                        pathBuilder.o(-3.0f, -3.0f)
                        pathBuilder.h()
                        pathBuilder.p(11.0f, 12.0f)
                        pathBuilder.j(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f)
                        pathBuilder.r(-1.79f, -4.0f, -4.0f, -4.0f)
                        pathBuilder.r(-4.0f, 1.79f, -4.0f, 4.0f)
                        pathBuilder.r(1.79f, 4.0f, 4.0f, 4.0f)
                        ImageVectorBuilder.addPath(builder, pathBuilder.b, 1, fill)
                        val checkFill = SolidColor(black)
                        // Capacity 32 is only an initial size; the list ends up with seven nodes.
                        val nodes = ArrayList<Any>(32)
                        // The second shape is a closed outline. After the absolute line to (12,
                        // 17), the relative steps reach (13.4, 15.59), (15.47, 17.67), (20.6,
                        // 12.5) and (22.0, 13.91), and PathClose returns to the start at (15.47,
                        // 20.5).
                        nodes.add(PathMoveTo(15.47f, 20.5f))
                        nodes.add(PathLineTo(12.0f, 17.0f))
                        nodes.add(PathRelativeLineTo(1.4f, -1.41f))
                        nodes.add(PathRelativeLineTo(2.07f, 2.08f))
                        nodes.add(PathRelativeLineTo(5.13f, -5.17f))
                        nodes.add(PathRelativeLineTo(1.4f, 1.41f))
                        nodes.add(PathClose.INSTANCE)
                        ImageVectorBuilder.addPath(builder, nodes, 1, checkFill)
                        icon = builder.build()
                        IconsStatic.howToReg = icon
                    }
                    // The card receives the icon whether it came from the cache or was just built,
                    // together with two fixed strings. Slot 20 instead passes noProjectIcon().
                    infoCard("\uacb0\uc7ac\ud560 \ubb38\uc11c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4",
                        "\ub2f4\ub2f9\uc790\uac00 \uc0c1\uc2e0\ud558\uba74 \uc5ec\uae30\uc5d0 \uc62c\ub77c\uc635\ub2c8\ub2e4.",
                        null, icon, composer, 54, 4)
                } else {
                    composer.skipToEnd()
                }
            }
            9 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            11 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(IconsStatic.refreshIcon(), "\uc0c8\ub85c\uace0\uce68", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            12 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressComposables.circularProgress(null, ThemeTokens.palette.primary, 0.0f, 0L, 0, composer, 0, 29)
                } else {
                    composer.skipToEnd()
                }
            }
            13 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComposables.text("\uacfc\uc81c \uc815\ubcf4", null, 0L, 0L, null, ColorPalette.headerWeight, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 196614, 0, 131038)
                } else {
                    composer.skipToEnd()
                }
            }
            14 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            15 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressComposables.circularProgress(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                } else {
                    composer.skipToEnd()
                }
            }
            16 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same header weight as slot 4, but with an explicit font size of
                    // CollectionUtils.sp(17). The integer arguments after composer therefore
                    // differ (199686 and 131030 instead of 196614 and 131038).
                    TextComposables.text("\ub0b4 \uacfc\uc81c", null, 0L, CollectionUtils.sp(17), null, ColorPalette.headerWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 199686, 0, 131030)
                } else {
                    composer.skipToEnd()
                }
            }
            17 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            18 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(IconsStatic.refreshIcon(), "\uc0c8\ub85c\uace0\uce68", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            19 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressComposables.circularProgress(null, ThemeTokens.palette.primary, 0.0f, 0L, 0, composer, 0, 29)
                } else {
                    composer.skipToEnd()
                }
            }
            20 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    infoCard("\uc18d\ud55c \uacfc\uc81c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4",
                        "\uad00\ub9ac\uc790\uc5d0\uac8c \uacfc\uc81c \ubc30\uc815\uc744 \uc694\uccad\ud558\uc2ed\uc2dc\uc624.",
                        null, noProjectIcon(), composer, 54, 4)
                } else {
                    composer.skipToEnd()
                }
            }
            21 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val fontSize = CollectionUtils.sp(14)
                    // Plain text in the palette's muted color at sp(14), with no header weight,
                    // unlike the other text slots.
                    TextComposables.text("\uacfc\uc81c\uba85 \u00b7 \uacfc\uc81c\ubc88\ud638", null, ThemeTokens.palette.muted, fontSize, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                } else {
                    composer.skipToEnd()
                }
            }
            22 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val icon: VectorIcon = HeaderIcons.trailingIcon()
                    val tint = ThemeTokens.palette.muted
                    // This is the only icon slot with a null content description. It is tinted
                    // muted and given a c_2.k modifier of 19f.
                    IconComposables.icon(icon, null, c_2.k(ModifierCompanion2.instance, 19f), tint, composer, 432, 0)
                } else {
                    composer.skipToEnd()
                }
            }
            23 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComposables.text("\uba64\ubc84 \u00b7 \uad8c\ud55c", null, 0L, 0L, null, ColorPalette.headerWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 196614, 0, 131038)
                } else {
                    composer.skipToEnd()
                }
            }
            24 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            25 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ProgressComposables.circularProgress(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                } else {
                    composer.skipToEnd()
                }
            }
            26 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // No icon is passed here, and the last argument is 12, where slots 8 and 20
                    // pass 4.
                    infoCard("\uad6c\uc131\uc6d0\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                        "web \uc5d0\uc11c \ucc45\uc784\uc790\uac00 \uc5f0\uad6c\uc6d0\uc744 \ucd94\uac00\ud569\ub2c8\ub2e4.",
                        null, null, composer, 54, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            27 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconComposables.icon(BackgroundModifiers.backIcon(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToEnd()
                }
            }
            28 -> {
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Empty slot: only skips when nothing changed.
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToEnd()
                }
            }
            else -> {
                // Runs for every screenIndex not matched above, including negative values and
                // anything above 28, and shows one text with default styling.
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComposables.text("\uc11c\uc2dd\uc744 \ubc1b\uace0 \uc788\uc2b5\ub2c8\ub2e4", null, 0L, 0L, null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToEnd()
                }
            }
        }
        // Unit is returned on every path, including the skipped ones, so callers get no value from
        // a slot.
        return Unit
    }
}
