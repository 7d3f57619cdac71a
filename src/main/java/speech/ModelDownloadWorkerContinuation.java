/*
 * Resume object for ModelDownloadWorker.doWork. invokeSuspend records the resumed value, sets the
 * sign bit of state to mark a resume, and calls doWork again with itself.
 */
package speech;

import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelDownloadWorkerContinuation extends ContinuationImpl {
    public final ModelDownloadWorker worker;
    public Object result;
    public int state;

    public ModelDownloadWorkerContinuation(ModelDownloadWorker modelDownloadWorker, Continuation continuation) {
        super(continuation);
        this.worker = modelDownloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
