// Stand-in for org.webrtc.VideoTrack (WebRTC SDK not available). A remote video track: while its
// peer connection is connected it hands a (plain) frame to each sink added, and again to all sinks
// when it goes live.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private volatile boolean live;
    final int width;
    final int height;

    VideoTrack(String id, int width, int height) {
        super(id, MediaType.MEDIA_TYPE_VIDEO);
        this.width = width;
        this.height = height;
    }

    public void addSink(VideoSink sink) {
        if (sink == null) throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        if (sinks.addIfAbsent(sink) && live && !disposed) sink.onFrame(frame());
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    void setLive(boolean value) {
        live = value && !disposed;
        if (live) {
            for (VideoSink sink : sinks) sink.onFrame(frame());
        }
    }

    @Override
    void dispose() {
        super.dispose();
        live = false;
        sinks.clear();
    }

    private VideoFrame frame() {
        return new VideoFrame(id, width, height, System.nanoTime());
    }
}
