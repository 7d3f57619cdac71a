// Stand-in for org.webrtc.PeerConnectionFactory (WebRTC SDK not available). initialize() records the
// options instead of loading the native library; the builder makes a factory whose peer
// connections negotiate SDP in Java (see PeerConnection).
package org.webrtc;

import android.content.Context;

/**
 * Both codec factories are only stored: the encoder factory is never read, and the decoder factory
 * matters only through its codec list in the offer, which falls back to VP8 alone when none was
 * set. The native library name and tracer flag given to initialize are never used.
 */
public class PeerConnectionFactory {
    private static volatile InitializationOptions initialized;

    public static final class InitializationOptions {
        final Context applicationContext;
        final String nativeLibraryName;
        final boolean enableInternalTracer;

        private InitializationOptions(Context applicationContext, String nativeLibraryName,
                boolean enableInternalTracer) {
            this.applicationContext = applicationContext;
            this.nativeLibraryName = nativeLibraryName;
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static final class Builder {
            private final Context applicationContext;
            private String nativeLibraryName = "jingle_peerconnection_so";
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setNativeLibraryName(String name) {
                this.nativeLibraryName = name;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                this.enableInternalTracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, nativeLibraryName, enableInternalTracer);
            }
        }
    }

    public static void initialize(InitializationOptions options) {
        if (options.applicationContext == null) throw new IllegalArgumentException("applicationContext is null");
        initialized = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private DefaultVideoEncoderFactory encoderFactory;
        private DefaultVideoDecoderFactory decoderFactory;

        Builder() {
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            this.encoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            this.decoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initialized == null) {
                throw new IllegalStateException(
                        "PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(encoderFactory, decoderFactory);
        }
    }

    final DefaultVideoEncoderFactory encoderFactory;
    final DefaultVideoDecoderFactory decoderFactory;

    private PeerConnectionFactory(DefaultVideoEncoderFactory encoderFactory,
            DefaultVideoDecoderFactory decoderFactory) {
        this.encoderFactory = encoderFactory;
        this.decoderFactory = decoderFactory;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
            PeerConnection.Observer observer) {
        if (rtcConfig == null || observer == null) return null;
        return new PeerConnection(this, rtcConfig, observer);
    }
}
