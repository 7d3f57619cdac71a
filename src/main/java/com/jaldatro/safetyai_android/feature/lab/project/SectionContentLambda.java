/*
 * Provides small composable bodies, chosen by kind, that place one stored click callback into a
 * button, a surface or a text call. Each invoke receives the composer and a flag word, runs its
 * body only when shouldExecute allows, otherwise calls skipToGroupEnd, and always returns Unit.
 * Most kinds pass the callback to IconButtonComposable.iconButton with a shared content composable
 * taken from another screen; kinds 4 and 5 call button instead, and kind 10 calls text. Kinds 1
 * and 8 build a surface whose body is a remembered nested SectionContentLambda of kind 2 or 7, so
 * the same callback reaches the inner icon button.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

import com.jaldatro.safetyai_android.feature.news.NewsComposablesKt;
import com.jaldatro.safetyai_android.feature.ptt.PttStatusComposables;
import com.jaldatro.safetyai_android.feature.settings.SettingsScreenKt;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt;
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusComponents;

import he.Unit;
import app.theme.ThemeTokens;
import app.ui.IconButtonComposable;
import app.ui.MaterialTokens;
import app.ui.SurfaceColors;
import app.ui.SurfaceComponent;
import app.ui.TextComponent;
import e1.ComposableLambda;
import e1.ComposableLambdaFactory;
import w0.Composer;
import fn.BiFunction;
import fn.ThunkFunction;

public final class SectionContentLambda implements BiFunction {
    /**
     * Values 0 to 10 each have their own branch; 11 and any other value, negatives included, take
     * the default icon button with WorkStatusComponents content.
     */
    public final int kind;
    /**
     * Click callback used by every branch and handed on unchanged to the nested instances built in
     * kinds 1 and 8.
     */
    public final ThunkFunction content;

    public SectionContentLambda(int kind, ThunkFunction content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int kind = this.kind;
        ThunkFunction content = this.content;
        Unit unit = Unit.INSTANCE;
        // Never reassigned, so each ternary below reduces to (intValue & 3) != 2: flags 2 give
        // false, flags 0, 1 or 3 give true.
        boolean fallback = false;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda iconContent = LabProjectComposablesKt.composable26;
                        // Draws an icon button with composable26 from LabProjectComposablesKt as
                        // its content.
                        IconButtonComposable.iconButton(content, null, false, null, iconContent, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // The nested lambda reuses this content with kind 2, so the surface body
                        // is the NewsComposablesKt.Lambda17 icon button wired to the same
                        // callback.
                        ComposableLambda body = ComposableLambdaFactory.rememberLambda(1057580997, new SectionContentLambda(2, content), composer);
                        float elevation = MaterialTokens.elevation;
                        // Surface colors are built from the palette value with the other three
                        // color arguments passed as 0L, and go into the surface call below.
                        SurfaceColors colors = MaterialTokens.colors(ThemeTokens.palette.value, 0L, 0L, 0L, composer, 30);
                        SurfaceComponent.surface(NewsComposablesKt.Lambda16, null, body, null, 0.0F, null, colors, composer, 390, 186);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Same as kind 0 except for the content composable, here
                        // NewsComposablesKt.Lambda17.
                        IconButtonComposable.iconButton(content, null, false, null, NewsComposablesKt.Lambda17, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda pttCache = PttStatusComposables.pttCache;
                        // Icon button whose content comes from PttStatusComposables.pttCache.
                        IconButtonComposable.iconButton(content, null, false, null, pttCache, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        // Calls button, which takes two more null arguments than iconButton before
                        // the content composable, here SettingsScreenKt.lambda13.
                        IconButtonComposable.button(content, null, false, null, null, null, SettingsScreenKt.lambda13, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda tbmLambda = TbmScreens.buttonContent;
                        // Same button call as kind 4 with TbmScreens.buttonContent as content.
                        IconButtonComposable.button(content, null, false, null, null, null, tbmLambda, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda tbmLambda = TbmScreens.iconButtonContent;
                        // Icon button using TbmScreens.iconButtonContent; kind 6 pairs with kind 5
                        // for the same screen's content.
                        IconButtonComposable.iconButton(content, null, false, null, tbmLambda, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda videoLambda = RenneViaUi.contentLambda6;
                        // Also used as the inner body of kind 8's surface.
                        IconButtonComposable.iconButton(content, null, false, null, videoLambda, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    // Same skip test as the other kinds; writing 1 & intValue instead of intValue
                    // & 1 gives the same bit.
                    if (composer.shouldExecute(1 & intValue, (intValue & 3) != 2 ? true : fallback)) {
                        // Mirrors kind 1 with RenneViaUi content: the inner lambda is kind 7, and
                        // the colors argument is null here instead of being computed.
                        SurfaceComponent.surface(RenneViaUi.contentLambda5, null, ComposableLambdaFactory.rememberLambda(-2056534674, new SectionContentLambda(7, content), composer), null, 0.0F, null, null, composer, 390, 250);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 9:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        ComposableLambda slotLambda = WorkPlanCardKt.lambdaSlot10;
                        // Icon button with WorkPlanCardKt.lambdaSlot10 as content.
                        IconButtonComposable.iconButton(content, null, false, null, slotLambda, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 10:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        long color = ThemeTokens.palette.value;
                        // The callback goes in as text's first argument together with the palette
                        // color; no button is built in this branch.
                        TextComponent.text(content, null, null, color, 0L, null, composer, 12582912);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) p0;
                    int intValue = (Integer) p1;
                    if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                        IconButtonComposable.iconButton(content, null, false, null, WorkStatusComponents.iconButtonContent, composer, 196608, 30);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
