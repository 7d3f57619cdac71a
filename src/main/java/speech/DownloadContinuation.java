/*
 * Holds the state of a suspended WhisperModelStore.downloadFile call so that the call can resume.
 * The public fields keep its working values across suspensions, and invokeSuspend re-enters
 * downloadFile with this object.
 */
package speech;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public File file;
    public int index;
    public String name;
    public Function1 onProgress;
    public final WhisperModelStore owner;
    public long offset;
    public Object result;
    public int state;

    public DownloadContinuation(WhisperModelStore whisperModelStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = whisperModelStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resume rather than a first call, under
        // Kotlin's suspend-function convention.
        this.state |= Integer.MIN_VALUE;
        return WhisperModelStore.downloadFile(this.owner, null, null, 0L, null, this);
    }
}
