/*
 * Draws one of many small text-based Compose pieces for a captured title string, chosen by the
 * integer site fixed at construction. An instance is handed around as a two-argument function.
 * Invoke always expects a Composer as the first argument, and the branches that build their
 * content inline also need the changed-flag Int as the second. Some sites pass the title to a
 * screen-specific composable with a fixed flag value, while others call AppTextField.text directly
 * and differ only in size or colour. Site 0 turns an authentication error message into a Korean
 * notice, and sites 7 and 22 emit their own row or column layout node around the text.
 */
package com.jaldatro.safetyai_android.core.auth

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import com.jaldatro.safetyai_android.feature.aicontrol.BodyText
import com.jaldatro.safetyai_android.feature.aicontrol.ControlSectionTitle
import com.jaldatro.safetyai_android.feature.chat.SectionLabel
import com.jaldatro.safetyai_android.feature.chat.SubtitleText
import com.jaldatro.safetyai_android.feature.chat.TopBarTitle
import com.jaldatro.safetyai_android.feature.lab.LabCaptionText
import com.jaldatro.safetyai_android.feature.lab.LabTitleText
import com.jaldatro.safetyai_android.feature.lab.SectionTitle
import com.jaldatro.safetyai_android.feature.lab.draft.HintText
import com.jaldatro.safetyai_android.feature.lab.draft.SectionHeader
import com.jaldatro.safetyai_android.feature.lab.project.sectionHeader
import com.jaldatro.safetyai_android.feature.tbm.showSectionHeader
import com.jaldatro.safetyai_android.feature.tbm.showSectionTitle
import com.jaldatro.safetyai_android.feature.tbm.showStatusBadge
import com.jaldatro.safetyai_android.feature.tbm.scenario.TitleText
import com.jaldatro.safetyai_android.feature.tbm.scenario.renderBulletText
import font.ColorPalette
import app.gl.ChatIcons
import layout.Arrangement
import layout.ColumnLayout
import layout.PaddingValues2
import layout.RowLayout
import layout.SpacerComposable
import app.ui.AppTextField
import app.ui.DividerKt
import app.ui.LocalThemeProvider
import app.ui.ThemeColors
import node.UiNode
import runtime.Composer
import runtime.Updater
import app.theme.ColorConstants
import app.theme.ThemeTokens
import ui.Alignment
import ui.ModifierCompanion2
import ui.ModifierSupport
import unit.AppTypography
import util.NodeHelpers

/** title 을 캡처한 Compose 콘텐츠 람다 — site 값에 따라 그릴 내용을 고른다. */
class ComposeContentLambda(val title: String, val site: Int) :
    (Any?, Any?) -> Any? {

    /**
     * Takes the middle Int and drops it, so a call with two Ints builds the same lambda as the
     * primary constructor.
     */
    constructor(title: String, ignored: Int, site: Int) : this(title, site)

    /**
     * Every branch casts p1 to Composer, so any other argument throws ClassCastException. Only the
     * inline branches read p2, and it must then be an Int. Delegating branches ignore p2 and
     * return whatever the called composable returns, while inline branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (site) {
        // Delegating branches pass Updater.updateChangedFlags(1) or (7) instead of the caller's
        // flags, so the callee gets a fixed changed value whatever p2 holds.
        15 -> {
            val composer = p1 as Composer
            SectionHeader(title, composer, Updater.updateChangedFlags(1))
        }
        14 -> {
            val composer = p1 as Composer
            LabCaptionText(title, composer, Updater.updateChangedFlags(7))
        }
        13 -> {
            val composer = p1 as Composer
            LabTitleText(title, composer, Updater.updateChangedFlags(1))
        }
        12 -> {
            val composer = p1 as Composer
            SectionTitle(title, composer, Updater.updateChangedFlags(1))
        }
        11 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // The second argument is false only when the low two bits of changed are exactly 2:
            // changed = 2 gives false, and changed = 0 or 3 gives true. When shouldExecute returns
            // false, skipToGroupEnd keeps the text emitted earlier instead of drawing it again.
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // This is the same plain text call as sites 3, 4, 9 and 10, but with an 11 sp
                // size.
                AppTextField.text(title, null, 0L, AppTypography.sp(11), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Maps an authentication error text to a notice, and the checks run in order. "invalid
        // session" hits the expiry branch before the another/session check. "Logged in from
        // another device" falls to the second branch. "Network error" falls through to the generic
        // prompt, which becomes "다시 로그인해 주십시오. (Network error)". Keyword matching ignores case,
        // and an empty title matches nothing, so it ends up as the generic prompt with empty
        // parentheses.
        0 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // 한글이 들어 있는 메시지는 그대로 보여 준다.
                val msg =
                    if (title.any { it in '가'..'힣' }) {
                        // The Hangul test covers the syllable block '가'..'힣', so a message already
                        // in Korean is shown as it is and never reaches the keyword checks.
                        title
                    } else if (title.contains("refresh", ignoreCase = true)
                        || title.contains("expire", ignoreCase = true)
                        || title.contains("invalid", ignoreCase = true)) {
                        "세션이 만료되었습니다. 다시 로그인해 주십시오.\n관제 PC 를 다시 시작하면 발급된 토큰이 사라집니다."
                    } else if (title.contains("another", ignoreCase = true)
                        || title.contains("session", ignoreCase = true)) {
                        "다른 곳에서 로그인되어 이 세션이 종료되었습니다."
                    } else {
                        "다시 로그인해 주십시오. ($title)"
                    }
                // The chosen message, not the raw title, is what gets drawn. The remaining
                // arguments match the plain text branches.
                AppTextField.text(msg, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            ControlSectionTitle(title, composer, Updater.updateChangedFlags(1))
        }
        // Sites 3, 4, 9 and 10 make identical plain text calls, with colour and size left at zero
        // and the other options null or zero.
        9 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        6 -> {
            val composer = p1 as Composer
            SubtitleText(title, composer, Updater.updateChangedFlags(1))
        }
        5 -> {
            val composer = p1 as Composer
            SectionLabel(title, composer, Updater.updateChangedFlags(1))
        }
        8 -> {
            val composer = p1 as Composer
            TopBarTitle(title, composer, Updater.updateChangedFlags(1))
        }
        24 -> {
            val composer = p1 as Composer
            showStatusBadge(title, composer, Updater.updateChangedFlags(1))
        }
        // Sites 27 and 28 both render the title as bullet text.
        27 -> {
            val composer = p1 as Composer
            renderBulletText(title, composer, Updater.updateChangedFlags(1))
        }
        28 -> {
            val composer = p1 as Composer
            renderBulletText(title, composer, Updater.updateChangedFlags(1))
        }
        19 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Uses the secondary text colour at 14 sp. Site 21 uses the same colour at 13 sp.
                AppTextField.text(title, null, ThemeTokens.palette.secondaryText, AppTypography.sp(14), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        25 -> {
            val composer = p1 as Composer
            showSectionHeader(title, composer, Updater.updateChangedFlags(1))
        }
        26 -> {
            val composer = p1 as Composer
            // Sites 2, 14, 17 and 26 pass 7 to updateChangedFlags, where the other delegating
            // sites pass 1.
            showSectionTitle(title, composer, Updater.updateChangedFlags(7))
        }
        2 -> {
            val composer = p1 as Composer
            BodyText(title, composer, Updater.updateChangedFlags(7))
        }
        // Builds a full-width row holding a green status icon of size 16, a spacer of width 6, and
        // the title in the same green, styled by the theme's textStyle.
        7 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                val modifierCompanion = ModifierCompanion2.instance
                // The fill-width modifier is combined with PaddingValues2(3, 3), and padding of 14
                // is then applied on top of that result.
                val modifier = PaddingKt.padding(
                    ModifierSupport.combine(
                        SpacerComposable.decorate(SizeKt.fillMaxWidth(modifierCompanion, 1.0f)),
                        PaddingValues2(3, 3)
                    ),
                    14
                )
                val measurePolicy = RowLayout.rowMeasurePolicy(Arrangement.start, Alignment.centerVertically, composer, 54)
                // The compound key hash is read before the node starts so it can be compared with
                // the remembered value further down.
                val compositeKeyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierSupport.materialize(modifier, composer)
                val factory = UiNode.nodeFactory
                // Node emission follows a fixed order. First start the reusable node. Then create
                // it on first insertion, or reuse the existing one on recomposition. Then set its
                // properties and emit its children. Finally close it with end(true); leaving out
                // that end would leave the group stack unbalanced.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(measurePolicy, composer, UiNode.setMeasurePolicy)
                Updater.set(localMap, composer, UiNode.setLocalMap)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                // The key hash is written only on insertion or when it differs from the remembered
                // value, so an unchanged hash is not set again on every recomposition.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    NodeHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater.set(materialized, composer, UiNode.setModifier)
                val icon = ChatIcons.statusIcon()
                // The same green tints the icon and colours the text, so changing it here changes
                // both.
                val tint = ColorConstants.green
                DividerKt.draw(icon, null, SizeKt.size(modifierCompanion, 16), tint, composer, 3504, 0)
                SpacerComposable.spacer(SizeKt.width(modifierCompanion, 6), composer)
                // Reads ThemeColors from the composition local. The cast throws if the provided
                // value has a different type.
                val style = (composer.consume(LocalThemeProvider.local) as ThemeColors).textStyle
                AppTextField.text(title, null, tint, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 65530)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        22 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Emits a column aligned to top and start, with only the bare modifier companion.
                // It holds a fixed 16 sp heading in the palette's title weight, followed by an
                // optional description.
                val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0)
                val compositeKeyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ModifierSupport.materialize(ModifierCompanion2.instance, composer)
                val factory = UiNode.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(measurePolicy, composer, UiNode.setMeasurePolicy)
                Updater.set(localMap, composer, UiNode.setLocalMap)
                val setCompositeKeyHash = UiNode.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    NodeHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater.set(materialized, composer, UiNode.setModifier)
                AppTextField.text("비치 문서", null, 0L, AppTypography.sp(16), null, ColorPalette.titleWeight, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 199686, 0, 131030)
                // The captured title serves as the description shown under the heading.
                val description = title
                if (description.isNotBlank()) {
                    // Each branch opens a replace group with its own key, so recomposition can
                    // tell which branch ran. end(false) then closes whichever group was opened,
                    // and end(true) closes the column node. For a title of "   " the blank branch
                    // runs and only the heading is shown.
                    composer.startReplaceGroup(-37271021)
                    // The description is drawn in the theme's description colour at 12 sp.
                    AppTextField.text(description, null, ThemeTokens.palette.descriptionText, AppTypography.sp(12), null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer,
                        3072, 3120, 120818)
                } else {
                    composer.startReplaceGroup(-39306729)
                }
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        3 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        4 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        20 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Sites 16 and 20 produce the same 12 sp text.
                AppTextField.text(title, null, 0L, AppTypography.sp(12), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        16 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, 0L, AppTypography.sp(12), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        23 -> {
            val composer = p1 as Composer
            sectionHeader(title, composer, Updater.updateChangedFlags(1))
        }
        17 -> {
            val composer = p1 as Composer
            HintText(title, composer, Updater.updateChangedFlags(7))
        }
        18 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                // Draws plain text at 13 sp with no colour. Site 21 adds the secondary colour at
                // the same size.
                AppTextField.text(title, null, 0L, AppTypography.sp(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        21 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                AppTextField.text(title, null, ThemeTokens.palette.secondaryText, AppTypography.sp(13), null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            // Any site not listed above, such as 29 or a negative value, falls back to TitleText
            // with the captured title.
            val composer = p1 as Composer
            TitleText(title, composer, Updater.updateChangedFlags(1))
        }
    }
}
