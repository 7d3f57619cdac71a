/*
 * Resumes PttManager.syncChannels: invokeSuspend stores the resumed value in result and calls
 * syncChannels with this object again. The members, iterator and label fields are not written in
 * this class.
 */
package app.ptt;

import java.util.Iterator;
import java.util.List;

public final class MembersContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List members;
    public final PttManager owner;
    public Iterator iterator;
    public Object result;
    public int labelBits;
    public int label;
    public MembersContinuation(PttManager pttManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = pttManager;
    }
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Here the sign bit goes on labelBits, not label, before syncChannels is
        // re-entered.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.syncChannels(this);
    }
}
