/*
 * Undoes a window setup when its effect is disposed. It first restores the requested orientation
 * captured at construction, then shows system UI again through the WindowInsetsHelper stored in
 * holder. Variant 0 walks the mask one bit at a time, clearing system UI and window flags or
 * showing the keyboard for the bits it handles. Other variants hand the whole mask to
 * WindowInsetsController.show in one call.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import android.app.Activity;
import android.view.WindowInsetsController;
import insets.WindowInsetsHelper;
import keyboard.KeyboardController;
import runtime.Disposable;
import support.Wrapper;

public final class CctvOrientationDisposable implements Disposable {
    public final Activity activity;
    public final Wrapper holder;
    /**
     * The orientation to restore, captured when the effect started, so dispose puts back the
     * earlier setting.
     */
    public final int orientation;

    public CctvOrientationDisposable(Activity activity, int i, Wrapper wrapper) {
        this.activity = activity;
        this.orientation = i;
        this.holder = wrapper;
    }

    @Override // runtime.Disposable
    public final void dispose() {
        this.activity.setRequestedOrientation(this.orientation);
        // Show the system bars and the keyboard again.
        WindowInsetsHelper windowInsetsHelper = (WindowInsetsHelper) this.holder.impl;
        switch (windowInsetsHelper.variant) {
            case 0:
                // The loop visits the single bits 1, 2, 4 up to 512 and acts only on bits set in
                // 519. Bit 1 clears system UI flag 4 and window flag 1024. Bit 2 clears system UI
                // flag 2. Set bits that none of the branches names are passed over.
                for (int i = 1; i <= 512; i <<= 1) {
                    if ((519 & i) != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 8) {
                                    ((KeyboardController) ((Wrapper) windowInsetsHelper.controller).impl).show();
                                }
                            } else {
                                windowInsetsHelper.unsetSystemUiFlag(2);
                            }
                        } else {
                            windowInsetsHelper.unsetSystemUiFlag(4);
                            windowInsetsHelper.window.clearFlags(1024);
                        }
                    }
                }
                return;
            default:
                ((WindowInsetsController) windowInsetsHelper.controller).show(519);
                return;
        }
    }
}
