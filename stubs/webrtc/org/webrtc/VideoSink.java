// Stand-in for org.webrtc.VideoSink (WebRTC SDK not available): receives the frames of a VideoTrack.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
