package pipeline.resume;

public final class HandleContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public final Resolution owner;
    public Stage stage;
    public Resolution resolution;

    public HandleContinuation(Resolution resolution, ne.c_2 continuation) {
        super(continuation);
        this.owner = resolution;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the resume in label's top bit; handle gets null and restores from this frame.
        this.label |= 0x80000000;
        return this.owner.handle(null, this);
    }
}
