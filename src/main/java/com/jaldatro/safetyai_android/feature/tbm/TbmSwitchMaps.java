/*
 * Builds lookup tables once, at class load, that turn an enum ordinal into a 1-based case number:
 * the slot at each constant's ordinal gets the number of its switch branch, and a slot left at 0
 * falls to the default branch. Three tables are filled, one each for TbmPhase, TbmSelection and
 * TbmUploadState.
 */
package com.jaldatro.safetyai_android.feature.tbm;

/**
 * Ordinal lookup tables for switches over the TBM enums. Only the upload
 * state table is kept in the field.
 */
public abstract class TbmSwitchMaps {
    public static final int[] $SwitchMap$com$jaldatro$safetyai_android$feature$tbm$TbmPhase;

    static {
        // Phase ordinals are not in case order: 0 gives 1, 1 gives 2, 5 gives 3, 7 gives 4, 8
        // gives 5, 6 gives 6, 4 gives 7, 3 gives 8 and 2 gives 9, so a phase with ordinal 5
        // selects the third branch. The write to index 8 needs TbmPhase to have at least nine
        // constants.
        int[] phaseOrdinals = new int[TbmPhase.values().length];
        try {
            phaseOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[5] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[7] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[8] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[6] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[4] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[3] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmPhase phase = TbmPhase.IDLE;
            phaseOrdinals[2] = 9;
        } catch (NoSuchFieldError ignored) {}
        // The step and upload tables follow ordinal order, with ordinal n giving case n + 1, and
        // they need at least six and three constants.
        int[] stepOrdinals = new int[TbmSelection.values().length];
        try {
            stepOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmSelection step = TbmSelection.BRIEFING;
            stepOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmSelection step = TbmSelection.BRIEFING;
            stepOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmSelection step = TbmSelection.BRIEFING;
            stepOrdinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmSelection step = TbmSelection.BRIEFING;
            stepOrdinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmSelection step = TbmSelection.BRIEFING;
            stepOrdinals[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        int[] uploadOrdinals = new int[TbmUploadState.values().length];
        try {
            uploadOrdinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmUploadState state = TbmUploadState.UPLOADING;
            uploadOrdinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            TbmUploadState state = TbmUploadState.UPLOADING;
            uploadOrdinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$jaldatro$safetyai_android$feature$tbm$TbmPhase = uploadOrdinals;
    }
}
