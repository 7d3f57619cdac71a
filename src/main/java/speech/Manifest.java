/*
 * Value object pairing a version string with a list of files; ProgressCallback reads the list's
 * size as the file count shown in download progress.
 */
package speech;

import java.util.ArrayList;

public final class Manifest {
    public final ArrayList files;
    public final String version;

    public Manifest(String version, ArrayList files) {
        this.version = version;
        this.files = files;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Manifest)) {
            return false;
        }
        Manifest manifest = (Manifest) obj;
        // Both fields must be non-null here and in hashCode, because they are dereferenced without
        // checks. Two manifests are equal when their versions match and their file lists match
        // element by element.
        return this.version.equals(manifest.version) && this.files.equals(manifest.files);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.files.hashCode() + (this.version.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Manifest(version=" + this.version + ", files=" + this.files + ")";
    }
}
