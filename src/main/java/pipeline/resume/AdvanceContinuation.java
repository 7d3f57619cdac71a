package pipeline.resume;

public final class AdvanceContinuation extends ne.c_2 {
    public Object result;
    public int label;
    public final Stage owner;
    public Stage stage;
    public Resolution resolution;

    public AdvanceContinuation(Stage stage, ne.c_2 continuation) {
        super(continuation);
        this.owner = stage;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flags the resume in label's top bit; advance gets null and restores from this frame.
        this.label |= 0x80000000;
        return this.owner.advance(null, this);
    }
}
