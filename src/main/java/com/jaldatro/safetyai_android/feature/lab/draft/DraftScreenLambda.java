/*
 * Callback that calls LabFormUiKt.renderTextRow with the thirteen values captured at construction
 * and the composer from the first invoke argument. Three ints follow: updatedValue goes through |
 * 1 and x_2.E, height goes through x_2.E unchanged, and width is passed as is. The second invoke
 * argument is unused.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import c0.v1_2;

import e3.f_2;

import kotlin.Unit;

import p1.q_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class DraftScreenLambda implements o_2 {
    public final float $$PrimaryColorContentShape;
    public final boolean $accentColor;
    public final int $$height;
    public final v1_2 $sheetState;
    public final f_2 $$startColor;
    public final long $$startOffset;
    public final String $$title;
    public final int $$updatedValue;
    public final boolean $onGenerateAllStarted;
    public final boolean $onReRunAllStarted;
    public final boolean $snackbarHostState;
    public final q_2 $textColor;
    public final long $textGlowColor;
    public final long $textGlowRadius;

    /**
     * Arguments reach renderTextRow in the same order they appear here. Adding a parameter means
     * changing the constructor, the field list and the call together.
     */
    public DraftScreenLambda(v1_2 sheetState, String title, float primaryColorContentShape, f_2 startColor, boolean accentColor, boolean snackbarHostState, long startOffset, q_2 textColor, boolean onGenerateAllStarted, boolean onReRunAllStarted, long textGlowColor, long textGlowRadius, float textStyle, int updatedValue, int height, int width) {
        this.$sheetState = sheetState;
        this.$$title = title;
        this.$$PrimaryColorContentShape = primaryColorContentShape;
        this.$$startColor = startColor;
        this.$accentColor = accentColor;
        this.$snackbarHostState = snackbarHostState;
        this.$$startOffset = startOffset;
        this.$textColor = textColor;
        this.$onGenerateAllStarted = onGenerateAllStarted;
        this.$onReRunAllStarted = onReRunAllStarted;
        this.$textGlowColor = textGlowColor;
        this.$textGlowRadius = textGlowRadius;
        this.$textStyle = textStyle;
        this.$$updatedValue = updatedValue;
        this.$$height = height;
        this.$$width = width;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Only updatedValue gets its low bit set. For example, updatedValue 6 becomes 7, while
        // height 6 stays 6 before x_2.E.
        LabFormUiKt.renderTextRow(this.$sheetState, this.$$title, this.$$PrimaryColorContentShape, this.$$startColor, this.$accentColor, this.$snackbarHostState, this.$$startOffset, this.$textColor, this.$onGenerateAllStarted, this.$onReRunAllStarted, this.$textGlowColor, this.$textGlowRadius, this.$textStyle, (p_2) p0, x_2.E(this.$$updatedValue | 1), x_2.E(this.$$height), this.$$width);
        return Unit.INSTANCE;
    }

    /**
     * Declared after invoke, but still a final field set in the constructor.
     */
    public final float $textStyle;
    public final int $$width;
}
