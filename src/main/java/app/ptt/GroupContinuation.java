/*
 * On resume, stores the value in result, sets the sign bit of label and calls owner.bindGroup with
 * a null first argument and this; the group field is not written here.
 */
package app.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse;

public final class GroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PttGroupResponse group;
    public final PttManager owner;
    public Object result;
    public int label;

    public GroupContinuation(PttManager pttManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = pttManager;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.bindGroup(null, this);
    }
}
