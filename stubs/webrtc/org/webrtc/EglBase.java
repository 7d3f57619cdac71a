// Stand-in for org.webrtc.EglBase (the WebRTC SDK's native library is not available here).
// Only the members the app calls: create(), getEglBaseContext(), release(). No EGL context is made;
// the shared context is a plain token that renderers and codec factories accept.
package org.webrtc;

public class EglBase {
    /** Token for the shared EGL context handed to renderers and codec factories. */
    public static class Context {
        final EglBase owner;

        Context(EglBase owner) {
            this.owner = owner;
        }
    }

    private final Context context = new Context(this);
    private volatile boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        if (released) throw new IllegalStateException("EglBase already released");
        return context;
    }

    public void release() {
        released = true;
    }
}
