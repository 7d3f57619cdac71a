/*
 * Immutable progress event carrying an overall percent, the one-based number of the file now
 * downloading, and the file count. Instances are compared and hashed by all three values.
 */
package speech;


public final class DownloadProgress implements ProgressEvent {
    public final int pct;
    public final int fileIndex;
    public final int fileCount;

    public DownloadProgress(int pct, int fileIndex, int fileCount) {
        this.pct = pct;
        this.fileIndex = fileIndex;
        this.fileCount = fileCount;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof DownloadProgress) && this.pct == ((DownloadProgress) obj).pct && this.fileIndex == ((DownloadProgress) obj).fileIndex && this.fileCount == ((DownloadProgress) obj).fileCount;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, so pct 1, fileIndex 2 and fileCount 3 give
        // (1*31+2)*31+3 = 1026.
        return Integer.hashCode(this.fileCount) + (Integer.hashCode(this.pct) * 31 + Integer.hashCode(this.fileIndex)) * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Downloading(pct=" + this.pct + ", fileIndex=" + this.fileIndex + ", fileCount=" + this.fileCount + ")";
    }
}
