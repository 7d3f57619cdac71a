package app.ui.drawable;

import android.graphics.drawable.Drawable;

/**
 * 새 [Drawable] 을 받는 콜백.
 */
public interface DrawableCallback {

    /**
     * 새 [drawable] 을 받는다. 기본 구현은 아무것도 하지 않는다.
     */
    default void onDrawableUpdate(Drawable drawable) {
    }
}
