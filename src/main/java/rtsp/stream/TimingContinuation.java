package rtsp.stream;

public final class TimingContinuation extends ne.c_2 {
    public int count;
    public Object first;
    public int index;
    public final RenneViaManager owner;
    public Object result;
    public long startTime;
    public long timeout;
    public int label;

    public TimingContinuation(RenneViaManager renneViaManager, ne.c_2 continuation) {
        super(continuation);
        this.owner = renneViaManager;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets label's top bit; runTimed resumes using count, index, startTime and timeout stored
        // here.
        this.label |= 0x80000000;
        return this.owner.runTimed(this);
    }
}
