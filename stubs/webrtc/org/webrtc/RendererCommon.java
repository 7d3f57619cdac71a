// Stand-in for org.webrtc.RendererCommon (WebRTC SDK not available): the scaling type and the
// renderer-events callback type that SurfaceViewRenderer.init takes.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT }

    /** Renderer callbacks; the app passes none. */
    public interface RendererEvents {
    }
}
