/*
 * On resume, stores the value in result, sets the sign bit of label and calls owner.a(null, null,
 * this). The session, socket, step, iterator, buffer, count and retries fields are public slots
 * that this class never writes.
 */
package app.stream.srt;

import java.util.ArrayList;
import java.util.Iterator;

import app.stream.srt.i_2;
import jc.d_2;
import coroutines.semaphore.a_2;

public final class ConnectContinuation extends ne.c_2 {
    public d_2 session;
    public a_2 socket;
    public int step;
    public Iterator iterator;
    public ArrayList buffer;
    public int count;
    public Object result;
    public int label;
    public final i_2 owner;
    public int retries;

    public ConnectContinuation(i_2 srt, ne.c_2 continuation) {
        super(continuation);
        this.owner = srt;
    }

    @Override // ne.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, null, this);
    }
}
