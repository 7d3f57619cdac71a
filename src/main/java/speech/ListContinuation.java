/*
 * Resume object for KeywordSpotter.matchKeywords. The items list is kept across suspensions, and
 * invokeSuspend re-enters matchKeywords with null placeholders and this continuation.
 */
package speech;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList items;
    public final KeywordSpotter owner;
    public Object result;
    public int state;

    public ListContinuation(KeywordSpotter keywordSpotter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = keywordSpotter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks a resume rather than a first call.
        this.state |= Integer.MIN_VALUE;
        return this.owner.matchKeywords(null, null, this);
    }
}
