/*
 * Renders one of several text pieces inside a composition, chosen by lock. Lock 0 treats item as a
 * ChatListItem and shows its unread count as primary-coloured badge text. Lock 1 treats item as a
 * String and shows it at font size 13. Each branch skips its group when the composer reports that
 * execution is not needed.
 */
package com.jaldatro.safetyai_android.feature.chat;

import base.Unit;
import fn.BiFunction;
import app.ui.AppTextField;
import app.ui.LocalThemeProvider;
import app.ui.ThemeColors;
import runtime.Composer;
import text.TextStyleSet;
import app.theme.ThemeTokens;
import ui.Modifier;
import ui.ModifierCompanion2;
import app.suspend.CollectionUtils;

public final class BadgeTextComposable implements BiFunction {
    public final Object item;
    /**
     * Decides how item is cast: 0 needs a ChatListItem and 1 a String, and a wrong type fails with
     * ClassCastException only when invoke runs.
     */
    public final int lock;

    public BadgeTextComposable(Object item, int lock) {
        this.lock = lock;
        this.item = item;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        int flags;
        switch (this.lock) {
            case 0:
                Composer composer2 = (Composer) composer;
                flags = ((Number) changed).intValue();
                // shouldExecute gets the low bit of changed and whether the low two bits differ
                // from 2; when it returns false the branch calls skipToGroupEnd instead of
                // emitting text.
                if (composer2.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    int unreadCount = ((ChatListItem) this.item).unreadCount;
                    // Counts above 99 are capped, so 150 gives "99+", 99 gives "99" and 0 gives
                    // "0".
                    String text = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
                    long textColor = ThemeTokens.palette.primary;
                    // The text style comes from the colours object that LocalThemeProvider
                    // supplies in the current composition.
                    TextStyleSet font = ((ThemeColors) composer2.consume(LocalThemeProvider.colors)).textStyle;
                    Modifier modifier = androidx.compose.foundation.layout.a_2.k(ModifierCompanion2.INSTANCE, 8, 2);
                    AppTextField.text(text, modifier, textColor, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, font, composer2, 48, 0, 65528);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                flags = ((Number) changed).intValue();
                if (composer3.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    AppTextField.text((String) this.item, null, 0L, CollectionUtils.fontSize(13), null, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 3072, 0, 131062);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composer;
                flags = ((Number) changed).intValue();
                if (composer4.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    throw null;
                }
                composer4.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
