// Stand-in for org.webrtc.DefaultVideoDecoderFactory (WebRTC SDK not available). It names the
// codecs the stand-in PeerConnection offers for receiving video.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    /** rtpmap lines (payload type, codec/clock) offered for video. */
    String[] supportedCodecs() {
        return new String[] {"96 H264/90000", "97 VP8/90000"};
    }
}
