/*
 * Deferred callback that reports a failed RTSP setup step to the client's streamSession and
 * appends the numeric code to the message. Variant 0 names video setup, 1 names audio setup, and
 * any other value names the record step.
 */
package rtsp.stream;

import fn.ThunkFunction;

import kotlin.Unit;

public final class SetupErrorReporter implements ThunkFunction {
    public final int variant;
    public final RtspClient client;
    /**
     * Appended in decimal. For example, code 401 with variant 1 gives "Error configure stream,
     * setup audio 401".
     */
    public final int code;

    public SetupErrorReporter(RtspClient rtspClient, int code, int variant) {
        this.variant = variant;
        this.client = rtspClient;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.client.streamSession.onConnectionFailed("Error configure stream, setup video " + this.code);
                return Unit.INSTANCE;
            case 1:
                this.client.streamSession.onConnectionFailed("Error configure stream, setup audio " + this.code);
                return Unit.INSTANCE;
            default:
                this.client.streamSession.onConnectionFailed("Error configure stream, record " + this.code);
                return Unit.INSTANCE;
        }
    }
}
