package app.ptt;

import java.util.Iterator;
import java.util.List;

public final class MembersContinuation extends ne.c_2 {
    public List members;
    public final PttManager owner;
    public Iterator iterator;
    public Object result;
    public int labelBits;
    public int label;
    public MembersContinuation(PttManager pttManager, ne.c_2 continuation) {
        super(continuation);
        this.owner = pttManager;
    }
    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here the sign bit goes on labelBits, not label, before the static refreshGroups is
        // re-entered.
        this.labelBits |= Integer.MIN_VALUE;
        return PttManager.refreshGroups(this.owner, this);
    }
}
