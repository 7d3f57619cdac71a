// Stand-in for org.webrtc.MediaStreamTrack (WebRTC SDK not available): a received track with its id
// and kind.
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    final String id;
    final MediaType type;
    volatile boolean disposed;

    MediaStreamTrack(String id, MediaType type) {
        this.id = id;
        this.type = type;
    }

    void dispose() {
        disposed = true;
    }
}
