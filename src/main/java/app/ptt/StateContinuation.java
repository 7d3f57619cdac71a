/*
 * Resumes PttChannelSource.fetchVisibleGroups by storing the value, setting the sign bit of label
 * and calling fetchVisibleGroups(false, this), so the boolean argument is false on every resume.
 * The active, list, set and map fields are left untouched here.
 */
package app.ptt;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean active;
    public List list;
    public final PttChannelSource owner;
    public Set set;
    public Map map;
    public Object result;
    public int label;
    public StateContinuation(PttChannelSource channelSource, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = channelSource;
    }
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchVisibleGroups(false, this);
    }
}
