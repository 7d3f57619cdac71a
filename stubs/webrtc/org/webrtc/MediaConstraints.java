// Stand-in for org.webrtc.MediaConstraints (WebRTC SDK not available): the app passes an empty set.
package org.webrtc;

public class MediaConstraints {
    public MediaConstraints() {
    }
}
