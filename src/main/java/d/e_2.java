/*
 * Lifecycle observer whose kind picks the behaviour: kind 0 reacts only to ON_STOP, and any other
 * kind forwards owner and event to the static m.d with the host.
 */
package d;

import android.view.View;
import android.view.Window;

public final class e_2 implements androidx.lifecycle.LifecycleEventObserver {
    public final int b;
    public final m c;

    public e_2(m host, int kind) {
        this.b = kind;
        this.c = host;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        switch (this.b) {
            case 0:
                if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    Window window = this.c.getWindow();
                    if (window != null) {
                        // peekDecorView returns null rather than creating the decor view, so a
                        // window without one is left untouched.
                        View decorView = window.peekDecorView();
                        if (decorView != null) decorView.cancelPendingInputEvents();
                    }
                }
                return;
            default:
                m.d(this.c, owner, event);
                return;
        }
    }
}
