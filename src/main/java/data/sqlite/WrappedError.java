/*
 * Unchecked exception that pairs a Throwable with a StreamStopCallback kept in request; getCause
 * returns the stored field, not the superclass copy.
 */
package data.sqlite;

public final class WrappedError extends RuntimeException {
    public final Throwable cause;
    public final StreamStopCallback request;

    public WrappedError(StreamStopCallback streamStopCallback, Throwable th) {
        super(th);
        this.request = streamStopCallback;
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
