// Stand-in for org.webrtc.VideoFrame (WebRTC SDK not available). No media is decoded here: a frame
// carries only its size, its track and its time, and a renderer draws it as a plain frame.
package org.webrtc;

public class VideoFrame {
    final String trackId;
    final int width;
    final int height;
    final long timestampNs;

    VideoFrame(String trackId, int width, int height, long timestampNs) {
        this.trackId = trackId;
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
    }
}
