/*
 * One-argument callback that receives a packed l_2 size, writes its two halves into two shared
 * c1_2 states, and then calls LabFormUiKt.placeOffsets with the two target floats and all five
 * states.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import e3.l_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import w0.c1_2;

public final class DraftSizeChangedFunction implements Function1 {
    public final c1_2 $active$delegate;
    public final c1_2 $absentX$delegate;
    public final c1_2 $pillLeft$delegate;
    public final float $targetAbsentX;
    public final float $targetPillLeft;
    public final c1_2 $track1Width$delegate;
    public final c1_2 $trackWidth$delegate;

    public DraftSizeChangedFunction(float targetAbsentX, float targetPillLeft, c1_2 active, c1_2 absentX, c1_2 track1Width, c1_2 pillLeft, c1_2 trackWidth) {
        this.$active$delegate = active;
        this.$absentX$delegate = absentX;
        this.$targetAbsentX = targetAbsentX;
        this.$targetPillLeft = targetPillLeft;
        this.$track1Width$delegate = track1Width;
        this.$pillLeft$delegate = pillLeft;
        this.$trackWidth$delegate = trackWidth;
    }

    @Override
    public final Object invoke(Object p0) {
        // The packed size holds the width in the upper and the height in the lower 32 bits.
        this.$active$delegate.l((float) (int) (((l_2) p0).a >> 32));
        // The mask keeps only the lower 32 bits. For example, a packed value of (100 << 32) | 50
        // stores 100 in active and 50 in absentX.
        this.$absentX$delegate.l((float) (int) (((l_2) p0).a & 4294967295L));
        // Runs after both writes so placeOffsets sees the new size. The states are passed in a
        // different order from the constructor.
        LabFormUiKt.placeOffsets(this.$targetAbsentX, this.$targetPillLeft, this.$active$delegate, this.$track1Width$delegate, this.$absentX$delegate, this.$pillLeft$delegate, this.$trackWidth$delegate);
        return Unit.INSTANCE;
    }
}
