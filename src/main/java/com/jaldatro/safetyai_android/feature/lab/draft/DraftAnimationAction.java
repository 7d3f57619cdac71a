package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

/**
 * Kinds 0 and 1 come from constructors whose parameters are in different orders. Check which one a
 * caller uses before reordering arguments.
 */
public final class DraftAnimationAction implements Function0 {
    public final int kind;
    public final MutableFloatState $absentX$delegate;
    public final float $selectionPaddingStart;
    public final MutableFloatState $size$delegate;
    public final MutableFloatState $sphereColor$delegate;
    public final MutableFloatState $text$delegate;
    public final float $textEndPadding;
    public final float $textMinLines;
    public final MutableFloatState $trailingContentSize;

    public DraftAnimationAction(float selectionPaddingStart, MutableFloatState size, float textEndPadding, float textMinLines, MutableFloatState trailingContentSize, MutableFloatState absentX, MutableFloatState sphereColor, MutableFloatState text) {
        this.kind = 0;
        this.$selectionPaddingStart = selectionPaddingStart;
        this.$size$delegate = size;
        this.$textEndPadding = textEndPadding;
        this.$textMinLines = textMinLines;
        this.$trailingContentSize = trailingContentSize;
        this.$absentX$delegate = absentX;
        this.$sphereColor$delegate = sphereColor;
        this.$text$delegate = text;
    }

    public DraftAnimationAction(float selectionPaddingStart, MutableFloatState size, MutableFloatState trailingContentSize, MutableFloatState absentX, float textEndPadding, float textMinLines, MutableFloatState sphereColor, MutableFloatState text) {
        this.kind = 1;
        this.$selectionPaddingStart = selectionPaddingStart;
        this.$size$delegate = size;
        this.$trailingContentSize = trailingContentSize;
        this.$absentX$delegate = absentX;
        this.$textEndPadding = textEndPadding;
        this.$textMinLines = textMinLines;
        this.$sphereColor$delegate = sphereColor;
        this.$text$delegate = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableFloatState size = this.$size$delegate;
                // Shrinks size by 1.3 but never below half of selectionPaddingStart. For example,
                // 26 becomes 20. With padding 40, 13 becomes 10 and is then raised to 20.
                float f = size.getFloatValue() / 1.3f;
                float f2 = this.$selectionPaddingStart * 0.5f;
                if (f < f2) {
                    f = f2;
                }
                size.setFloatValue(f);
                // Runs after size.setFloatValue(f), so placeOffsets receives the shrunk value.
                LabFormUiKt.placeOffsets(this.$textEndPadding, this.$textMinLines, this.$trailingContentSize, size, this.$absentX$delegate, this.$sphereColor$delegate, this.$text$delegate);
                return Unit.INSTANCE;
            // Reset: size goes back to selectionPaddingStart, and trailingContentSize and absentX
            // go to zero. placeOffsets then gets its state arguments in a different order than in
            // kind 0.
            default:
                this.$size$delegate.setFloatValue(this.$selectionPaddingStart);
                this.$trailingContentSize.setFloatValue(0.0f);
                this.$absentX$delegate.setFloatValue(0.0f);
                LabFormUiKt.placeOffsets(this.$textEndPadding, this.$textMinLines, this.$sphereColor$delegate, this.$size$delegate, this.$text$delegate, this.$trailingContentSize, this.$absentX$delegate);
                return Unit.INSTANCE;
        }
    }
}
