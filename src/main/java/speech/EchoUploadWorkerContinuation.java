/*
 * Resumes a suspended EchoUploadWorker.doWork call. invokeSuspend stores the value the coroutine
 * resumed with, sets the sign bit of state to mark a resume, and calls doWork again with this
 * continuation.
 */
package speech;

import com.jaldatro.safetyai_android.core.echo.EchoUploadWorker;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EchoUploadWorkerContinuation extends ContinuationImpl {
    public final EchoUploadWorker worker;
    public Object result;
    public int state;

    public EchoUploadWorkerContinuation(EchoUploadWorker echoUploadWorker, Continuation continuation) {
        super(continuation);
        this.worker = echoUploadWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
