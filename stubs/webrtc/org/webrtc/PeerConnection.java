// Stand-in for org.webrtc.PeerConnection (WebRTC SDK not available). No media flows: it writes a
// real SDP offer for its transceivers, checks the answer it is given against that offer (type,
// signaling order, m-lines, codecs, ICE credentials, DTLS fingerprint), then creates the remote
// tracks the answer sends and reports ICE CONNECTED when the answer carries a candidate (FAILED
// otherwise). Callbacks arrive on the connection's own signaling thread, as with the real SDK.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the SDK, this class gathers no candidates and runs no connectivity checks. The ICE
 * servers in the configuration are stored but never read, the offer carries no a=candidate lines,
 * and the DTLS fingerprint is random bytes rather than the hash of a certificate. It also plays
 * only the offering side, taking one local offer and then one remote answer, where the SDK accepts
 * a remote offer as well.
 */
public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum SdpSemantics { UNIFIED_PLAN }

    public enum BundlePolicy { MAXBUNDLE }

    public static class IceServer {
        final String url;

        private IceServer(String url) {
            this.url = url;
        }

        public static Builder builder(String url) {
            return new Builder(url);
        }

        public static class Builder {
            private final String url;

            Builder(String url) {
                this.url = url;
            }

            public IceServer createIceServer() {
                if (url == null || !(url.startsWith("stun:") || url.startsWith("turn:") || url.startsWith("turns:"))) {
                    throw new IllegalArgumentException("Invalid ICE server url: " + url);
                }
                return new IceServer(url);
            }
        }
    }

    public static class RTCConfiguration {
        final List<IceServer> iceServers;
        public SdpSemantics sdpSemantics;
        public BundlePolicy bundlePolicy;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onTrack(RtpTransceiver transceiver);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final PeerConnectionFactory factory;
    private final RTCConfiguration config;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private volatile boolean closed;

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
        this.factory = factory;
        this.config = config;
        this.observer = observer;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType,
            RtpTransceiver.RtpTransceiverInit init) {
        if (closed) throw new IllegalStateException("PeerConnection is closed");
        RtpTransceiver transceiver = new RtpTransceiver(mediaType, init.direction, String.valueOf(transceivers.size()));
        transceivers.add(transceiver);
        return transceiver;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (closed) {
                sdpObserver.onCreateFailure("PeerConnection is closed");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildOffer()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            synchronized (this) {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                // The SDK also lets an answer be set locally after a remote offer; here only a
                // single local offer is ever accepted.
                if (sdp == null || sdp.type != SessionDescription.Type.OFFER || localDescription != null) {
                    sdpObserver.onSetFailure("Called in wrong state: only one local offer can be set");
                    return;
                }
                localDescription = sdp;
            }
            sdpObserver.onSetSuccess();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            List<RtpTransceiver> withTracks = new ArrayList<>();
            boolean hasCandidate;
            synchronized (this) {
                String error = closed ? "PeerConnection is closed" : checkAnswer(sdp);
                if (error != null) {
                    sdpObserver.onSetFailure(error);
                    return;
                }
                remoteDescription = sdp;
                List<List<String>> sections = mediaSections(sdp.description);
                for (int i = 0; i < sections.size(); i++) {
                    List<String> section = sections.get(i);
                    RtpTransceiver transceiver = transceivers.get(i);
                    String direction = direction(section);
                    if (!direction.equals("sendonly") && !direction.equals("sendrecv")) continue;
                    String trackId = attribute(section, "msid:");
                    trackId = trackId != null && trackId.contains(" ") ? trackId.substring(trackId.indexOf(' ') + 1)
                            : (transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "video" : "audio") + transceiver.mid;
                    // Remote video tracks get a fixed 1280x720 size in this stub, where the SDK's
                    // sizes come from the frames actually decoded.
                    transceiver.getReceiver().track =
                            transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
                                    ? new VideoTrack(trackId, 1280, 720)
                                    : new MediaStreamTrack(trackId, MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO);
                    withTracks.add(transceiver);
                }
                hasCandidate = sdp.description.contains("a=candidate:");
            }
            sdpObserver.onSetSuccess();
            for (RtpTransceiver transceiver : withTracks) observer.onTrack(transceiver);
            // Both state changes are reported back to back on the signaling thread, with nothing
            // checked in between. FAILED therefore arrives at once when the answer has no
            // candidate line, where the SDK would first run real checks and wait for them to time
            // out.
            setIceState(IceConnectionState.CHECKING);
            setIceState(hasCandidate ? IceConnectionState.CONNECTED : IceConnectionState.FAILED);
        });
    }

    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
            iceState = IceConnectionState.CLOSED;
        }
        for (RtpTransceiver transceiver : transceivers) {
            MediaStreamTrack track = transceiver.getReceiver().track;
            if (track instanceof VideoTrack) ((VideoTrack) track).setLive(false);
        }
    }

    public void dispose() {
        close();
        for (RtpTransceiver transceiver : transceivers) {
            MediaStreamTrack track = transceiver.getReceiver().track;
            if (track != null) track.dispose();
        }
        signaling.shutdown();
    }

    private void post(Runnable task) {
        try {
            signaling.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            throw new IllegalStateException("PeerConnection has been disposed", e);
        }
    }

    private void setIceState(IceConnectionState state) {
        if (closed) return;
        iceState = state;
        boolean live = state == IceConnectionState.CONNECTED;
        for (RtpTransceiver transceiver : transceivers) {
            MediaStreamTrack track = transceiver.getReceiver().track;
            if (track instanceof VideoTrack) ((VideoTrack) track).setLive(live);
        }
        observer.onIceConnectionChange(state);
    }

    private synchronized String buildOffer() {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n")
                .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        if (config.bundlePolicy == BundlePolicy.MAXBUNDLE && !transceivers.isEmpty()) {
            sdp.append("a=group:BUNDLE");
            for (RtpTransceiver transceiver : transceivers) sdp.append(' ').append(transceiver.mid);
            sdp.append("\r\n");
        }
        sdp.append("a=msid-semantic: WMS\r\n");
        String ufrag = token(4);
        String pwd = token(24);
        String fingerprint = fingerprint();
        for (RtpTransceiver transceiver : transceivers) {
            boolean video = transceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
            String[] codecs = video
                    ? (factory.decoderFactory != null ? factory.decoderFactory.supportedCodecs() : new String[] {"96 VP8/90000"})
                    : new String[] {"111 opus/48000/2"};
            sdp.append(video ? "m=video 9 UDP/TLS/RTP/SAVPF" : "m=audio 9 UDP/TLS/RTP/SAVPF");
            for (String codec : codecs) sdp.append(' ').append(codec, 0, codec.indexOf(' '));
            sdp.append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=ice-options:trickle\r\n")
                    .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                    .append("a=setup:actpass\r\n")
                    .append("a=mid:").append(transceiver.mid).append("\r\n")
                    .append("a=recvonly\r\n")
                    .append("a=rtcp-mux\r\n");
            for (String codec : codecs) {
                sdp.append("a=rtpmap:").append(codec).append("\r\n");
            }
        }
        return sdp.toString();
    }

    /** Returns why [sdp] can't be applied as the answer to the local offer, or null. */
    private String checkAnswer(SessionDescription sdp) {
        if (localDescription == null) return "Called in wrong state: no local offer";
        if (remoteDescription != null) return "Called in wrong state: answer already set";
        if (sdp == null || sdp.type != SessionDescription.Type.ANSWER) return "Expected an answer";
        if (sdp.description == null || !sdp.description.startsWith("v=0")) return "Failed to parse SessionDescription";
        List<List<String>> offered = mediaSections(localDescription.description);
        List<List<String>> answered = mediaSections(sdp.description);
        if (answered.size() != offered.size()) {
            return "The order of m-lines in answer doesn't match order in offer";
        }
        String session = sdp.description.split("\r?\nm=", 2)[0];
        for (int i = 0; i < answered.size(); i++) {
            List<String> section = answered.get(i);
            String mline = section.get(0);
            if (!mline.regionMatches(0, offered.get(i).get(0), 0, 7)) return "m-line " + i + " kind differs from offer";
            if (mline.startsWith("m=video 0") || mline.startsWith("m=audio 0")) continue;
            if (attribute(section, "ice-ufrag:") == null && !session.contains("a=ice-ufrag:")) return "Missing ICE ufrag";
            if (attribute(section, "fingerprint:") == null && !session.contains("a=fingerprint:")) return "Missing DTLS fingerprint";
            boolean codecOffered = false;
            for (String line : section) {
                if (!line.startsWith("a=rtpmap:")) continue;
                String codec = line.substring(line.indexOf(' ') + 1).toLowerCase(Locale.ROOT);
                for (String offeredLine : offered.get(i)) {
                    if (offeredLine.toLowerCase(Locale.ROOT).endsWith(" " + codec)) codecOffered = true;
                }
            }
            if (!codecOffered) return "No codec of the offer in m-line " + i;
        }
        return null;
    }

    private static List<List<String>> mediaSections(String sdp) {
        List<List<String>> sections = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) sections.add(new ArrayList<>());
            if (!sections.isEmpty() && !line.isEmpty()) sections.get(sections.size() - 1).add(line);
        }
        return sections;
    }

    private static String attribute(List<String> section, String name) {
        for (String line : section) {
            if (line.startsWith("a=" + name)) return line.substring(2 + name.length()).trim();
        }
        return null;
    }

    private static String direction(List<String> section) {
        for (String line : section) {
            switch (line) {
                case "a=sendonly": return "sendonly";
                case "a=sendrecv": return "sendrecv";
                case "a=recvonly": return "recvonly";
                case "a=inactive": return "inactive";
                default: break;
            }
        }
        return "sendrecv";
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return out.toString();
    }

    private static String fingerprint() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            if (i > 0) out.append(':');
            out.append(String.format(Locale.ROOT, "%02X", RANDOM.nextInt(256)));
        }
        return out.toString();
    }
}
