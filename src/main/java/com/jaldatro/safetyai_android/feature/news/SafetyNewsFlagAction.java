package com.jaldatro.safetyai_android.feature.news;

import he.s_2;

/**
 * Toggles the loading state of SafetyNewsViewModel. Kind 0 turns loading off; any other kind turns
 * it on.
 */
public final class SafetyNewsFlagAction implements we.a_2 {
    public final int kind;
    public final SafetyNewsViewModel viewModel;

    public SafetyNewsFlagAction(SafetyNewsViewModel safetyNewsViewModel, int i) {
        this.kind = i;
        this.viewModel = safetyNewsViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.setLoading(false);
                break;
            // Any kind other than 0, including negative values, lands here and sets loading to
            // true.
            default:
                this.viewModel.setLoading(true);
                break;
        }
        return s_2.a;
    }
}
