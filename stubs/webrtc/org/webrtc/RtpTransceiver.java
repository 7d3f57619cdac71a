// Stand-in for org.webrtc.RtpTransceiver (WebRTC SDK not available): one m-line of the peer
// connection, with its media type, direction, mid and receiver.
package org.webrtc;


public class RtpTransceiver {
    public enum RtpTransceiverDirection { RECV_ONLY }

    public static final class RtpTransceiverInit {
        final RtpTransceiverDirection direction;

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }
    }

    final MediaStreamTrack.MediaType mediaType;
    final RtpTransceiverDirection direction;
    final String mid;
    private final RtpReceiver receiver = new RtpReceiver();

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverDirection direction, String mid) {
        this.mediaType = mediaType;
        this.direction = direction;
        this.mid = mid;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}
