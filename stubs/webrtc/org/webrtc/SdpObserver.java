// Stand-in for org.webrtc.SdpObserver (WebRTC SDK not available): the callbacks of createOffer and
// set{Local,Remote}Description.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
