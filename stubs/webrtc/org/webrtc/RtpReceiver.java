// Stand-in for org.webrtc.RtpReceiver (WebRTC SDK not available): the receiving side of a
// transceiver, holding the remote track once the answer is applied.
package org.webrtc;

public class RtpReceiver {
    volatile MediaStreamTrack track;

    public MediaStreamTrack track() {
        return track;
    }
}
