/*
 * Deferred callback that reports one connection outcome of an RtspClient to its streamSession. The
 * variant chosen at construction picks which StreamManager method runs and which message it gets,
 * and each call returns Unit.
 */
package rtsp.stream;

import android.util.Log;

import fn.ThunkFunction;

import kotlin.Unit;

import rennevia.StreamManager;

public final class ErrorReporter implements ThunkFunction {
    /**
     * Fixed for the object's whole life, so each outcome to report needs its own instance.
     */
    public final int variant;
    public final RtspClient client;

    public ErrorReporter(RtspClient rtspClient, int variant) {
        this.variant = variant;
        this.client = rtspClient;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.client.streamSession.onDisconnected();
                return Unit.INSTANCE;
            case 1:
                this.client.streamSession.onConnectionFailed("No response from server");
                return Unit.INSTANCE;
            case 2:
                this.client.streamSession.onConnectionFailed("Error configure stream, announce failed");
                return Unit.INSTANCE;
            case 3:
                this.client.streamSession.onConnectionFailed("Error configure stream, access denied");
                return Unit.INSTANCE;
            // Variants 4 and 5 both end in onAuthError, so they produce the same result.
            case 4:
                this.client.streamSession.onAuthError();
                return Unit.INSTANCE;
            case 5:
                this.client.streamSession.onAuthError();
                return Unit.INSTANCE;
            case 6:
                // Auth success only writes a debug log under the StreamManager tag; no
                // streamSession callback runs for this variant.
                StreamManager session = this.client.streamSession;
                Log.d("StreamManager", "RTSP auth success");
                return Unit.INSTANCE;
            case 7:
                this.client.streamSession.onConnectionFailed("Error configure stream, announce with auth failed");
                return Unit.INSTANCE;
            case 8:
                this.client.streamSession.onConnected();
                return Unit.INSTANCE;
            // Variants 9 and 10 send the same endpoint-format message.
            case 9:
                this.client.streamSession.onConnectionFailed("Endpoint malformed, should be: rtsp://ip:port/appname/streamname");
                return Unit.INSTANCE;
            case 10:
                this.client.streamSession.onConnectionFailed("Endpoint malformed, should be: rtsp://ip:port/appname/streamname");
                return Unit.INSTANCE;
            // Any variant outside 0 to 10, negatives included, lands here, so an unexpected
            // variant is reported as missing sps or pps instead of throwing.
            default:
                this.client.streamSession.onConnectionFailed("sps or pps is null");
                return Unit.INSTANCE;
        }
    }
}
