package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Deferred call to a full screen. Type 0 uses LabFormScreen, and any other type uses
 * SafetyReportScreens.SeldaRioScreen. The constructor's changed value is not stored, and both
 * paths pass flags built from 1.
 */
public final class DraftTextComposable2 implements Function2 {
    public final String $title;
    public final String $state;
    public final Function0 $onChange;
    public final SeldaRioViewModel $viewModel;

    public final int type;

    public DraftTextComposable2(String str, String str2, Function0 function0, SeldaRioViewModel state, int changed, int type) {
        this.type = type;
        this.$title = str;
        // $state holds the second string, while the view model is kept in $viewModel.
        this.$state = str2;
        this.$onChange = function0;
        this.$viewModel = state;
    }

    @Override
    public final Object invoke(Object a4, Object a5) {
        switch (this.type) {
            case 0: {
                w0.p_2 $composer = (w0.p_2) a4;
                int changedFlags = w0.x_2.E(1);
                SeldaRioScreensKt.LabFormScreen($title, $state, $onChange, $viewModel, $composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                w0.p_2 $composer = (w0.p_2) a4;
                int changedFlags = w0.x_2.E(1);
                SafetyReportScreens.SeldaRioScreen($title, $state, $onChange, $viewModel, $composer, changedFlags);
                return Unit.INSTANCE;

            }
        }
    }
}
