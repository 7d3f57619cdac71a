/*
 * Zero-argument action that updates shared float states and then lays content out again through
 * LabFormUiKt.placeOffsets. The constructor used fixes which of two behaviours runs: the first
 * sets kind 0, a shrink step, and the second sets kind 1, a reset to fitScale. fitScale, viewWidth
 * and viewHeight are plain float values held by the action. The MutableFloatState objects are
 * shared with the caller, so writes made here are seen wherever those states are read.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

public final class DraftAnimationAction implements Function0 {
    /**
     * Picks the branch in invoke: 0 shrinks and any other value resets. Only 0 and 1 are ever set.
     */
    public final int kind;
    public final MutableFloatState $absentX$delegate;
    public final float $fitScale;
    public final MutableFloatState $scale$delegate;
    public final MutableFloatState $sphereColor$delegate;
    public final MutableFloatState $text$delegate;
    public final float $viewWidth;
    public final float $viewHeight;
    public final MutableFloatState $trailingContentSize;

    /**
     * Kind 0 constructor. The two constructors differ only in where the two view-size floats sit
     * among the states, so the argument types alone pick the behaviour.
     */
    public DraftAnimationAction(float fitScale, MutableFloatState scale, float viewWidth, float viewHeight, MutableFloatState trailingContentSize, MutableFloatState absentX, MutableFloatState sphereColor, MutableFloatState text) {
        this.kind = 0;
        this.$fitScale = fitScale;
        this.$scale$delegate = scale;
        this.$viewWidth = viewWidth;
        this.$viewHeight = viewHeight;
        this.$trailingContentSize = trailingContentSize;
        this.$absentX$delegate = absentX;
        this.$sphereColor$delegate = sphereColor;
        this.$text$delegate = text;
    }

    /**
     * Kind 1 constructor. The view sizes come after trailingContentSize and absentX here, which is
     * what tells it apart from the kind 0 overload.
     */
    public DraftAnimationAction(float fitScale, MutableFloatState scale, MutableFloatState trailingContentSize, MutableFloatState absentX, float viewWidth, float viewHeight, MutableFloatState sphereColor, MutableFloatState text) {
        this.kind = 1;
        this.$fitScale = fitScale;
        this.$scale$delegate = scale;
        this.$trailingContentSize = trailingContentSize;
        this.$absentX$delegate = absentX;
        this.$viewWidth = viewWidth;
        this.$viewHeight = viewHeight;
        this.$sphereColor$delegate = sphereColor;
        this.$text$delegate = text;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MutableFloatState scale = this.$scale$delegate;
                // Shrinks scale by 1.3 but never below half of fitScale. For example,
                // 26 becomes 20. With fitScale 40, 13 becomes 10 and is then raised to 20.
                float f = scale.getFloatValue() / 1.3f;
                float f2 = this.$fitScale * 0.5f;
                // Repeated calls settle at the floor. From 20 with fitScale 40, 20 / 1.3 is about
                // 15.4, which is raised back to 20, so scale stops changing.
                if (f < f2) {
                    f = f2;
                }
                scale.setFloatValue(f);
                // Runs after scale.setFloatValue(f), so placeOffsets receives the shrunk value.
                LabFormUiKt.placeOffsets(this.$viewWidth, this.$viewHeight, this.$trailingContentSize, scale, this.$absentX$delegate, this.$sphereColor$delegate, this.$text$delegate);
                return Unit.INSTANCE;
            // Reset: scale goes back to fitScale, and trailingContentSize and absentX
            // go to zero. placeOffsets then gets its state arguments in a different order than in
            // kind 0.
            default:
                this.$scale$delegate.setFloatValue(this.$fitScale);
                // Both values are zeroed before placeOffsets runs, so it lays out from the reset
                // values rather than the old ones.
                this.$trailingContentSize.setFloatValue(0.0f);
                this.$absentX$delegate.setFloatValue(0.0f);
                LabFormUiKt.placeOffsets(this.$viewWidth, this.$viewHeight, this.$sphereColor$delegate, this.$scale$delegate, this.$text$delegate, this.$trailingContentSize, this.$absentX$delegate);
                return Unit.INSTANCE;
        }
    }
}
