package rtsp.stream;

import fn.ThunkFunction;

import kotlin.Unit;

public final class SetupErrorReporter implements ThunkFunction {
    public final int variant;
    public final RtspClient client;
    public final int code;

    /**
     * The argument order differs from the fields: the second int is the code and the third is the
     * variant.
     */
    public SetupErrorReporter(RtspClient rtspClient, int code, int variant) {
        this.variant = variant;
        this.client = rtspClient;
        this.code = code;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                RtspClient rtspClient = this.client;
                int i = this.code;
                rtspClient.streamSession.onConnectionFailed("Error configure stream, setup video " + i);
                return Unit.INSTANCE;
            case 1:
                RtspClient rtspClient2 = this.client;
                int i2 = this.code;
                rtspClient2.streamSession.onConnectionFailed("Error configure stream, setup audio " + i2);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 reports a record failure carrying the code.
            default:
                RtspClient rtspClient3 = this.client;
                int i3 = this.code;
                rtspClient3.streamSession.onConnectionFailed("Error configure stream, record " + i3);
                return Unit.INSTANCE;
        }
    }
}
