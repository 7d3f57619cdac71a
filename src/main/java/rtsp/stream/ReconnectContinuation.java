package rtsp.stream;

public final class ReconnectContinuation extends ne.c_2 {
    public boolean flag;
    public final RenneViaManager owner;
    public Object result;
    public int label;

    public ReconnectContinuation(RenneViaManager renneViaManager, ne.c_2 continuation) {
        super(continuation);
        this.owner = renneViaManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets label's top bit; reconnect is re-entered with false and restores from this frame.
        this.label |= 0x80000000;
        return this.owner.reconnect(false, this);
    }
}
