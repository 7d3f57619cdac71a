/*
 * Turns per-file byte counts into overall download progress. Each invoke adds the bytes of earlier
 * files, publishes a DownloadProgress on the store's status flow, and then forwards the percent to
 * an optional listener.
 */
package speech;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function1;

public final class ProgressCallback implements Function1 {
    public final long baseBytes;
    public final WhisperModelStore downloader;
    public final int fileIndex;
    public final Function1 listener;
    public final Manifest manifest;
    public final long totalBytes;

    public ProgressCallback(long baseBytes, long totalBytes, WhisperModelStore downloader, int fileIndex, Manifest manifest, Function1 listener) {
        this.baseBytes = baseBytes;
        this.totalBytes = totalBytes;
        this.downloader = downloader;
        this.fileIndex = fileIndex;
        this.manifest = manifest;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object received) {
        // Overall percentage across all files, clamped to 0..100.
        int percent = kotlin.ranges.RangesKt.coerceIn((int) (((((Long) received) + this.baseBytes) * 100) / this.totalBytes), 0, 100);
        // For example, baseBytes 50000 with 25000 bytes received and totalBytes 100000 gives
        // 75000*100/100000 = 75; a zero totalBytes would make the division above throw
        // ArithmeticException.
        MutableStateFlow status = this.downloader.status;
        // fileIndex counts from zero, so one is added for display.
        DownloadProgress downloadProgress = new DownloadProgress(percent, this.fileIndex + 1, this.manifest.files.size());
        status.setValue(downloadProgress);
        // The listener is optional; the status flow is updated either way.
        Function1 function1 = this.listener;
        if (function1 != null) {
            function1.invoke(Integer.valueOf(percent));
        }
        return kotlin.Unit.INSTANCE;
    }
}
