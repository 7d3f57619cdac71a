package t;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Index-based iterator: mode 0 walks map keys, 1 map values, 2 set elements.
public final class IndexBasedArrayIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * c is the cursor and b the exclusive bound. m records whether next() has run since the last
     * remove().
     */
    public int c;
    public boolean m;
    public int b;
    public int n;
    public Object o;

    public IndexBasedArrayIterator(int b) {
        this.b = b;
    }

    public IndexBasedArrayIterator(androidx.collection.ArraySet set) {
        // The bound is fixed at creation. Only remove() through this iterator adjusts it.
        this(set.size());
        this.n = 2;
        this.o = set;
    }

    public IndexBasedArrayIterator(androidx.collection.ArrayMap map, int mode) {
        this(map.size());
        this.n = mode;
        switch (mode) {
            case 1:
                this.o = map;
                return;
            default:
                this.o = map;
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.c < this.b;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.c;
        Object element;
        switch (this.n) {
            case 0:
                element = ((androidx.collection.ArrayMap) this.o).keyAt(index);
                break;
            case 1:
                element = ((androidx.collection.ArrayMap) this.o).valueAt(index);
                break;
            default:
                element = ((androidx.collection.ArraySet) this.o).valueAt(index);
                break;
        }
        this.c++;
        // Allows exactly one remove() after each next().
        this.m = true;
        return element;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.m) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Moves the cursor and the bound back by one, so the walk stays in step with the shorter
        // container.
        int index = this.c - 1;
        this.c = index;
        switch (this.n) {
            case 0:
                ((androidx.collection.ArrayMap) this.o).removeAt(index);
                break;
            case 1:
                ((androidx.collection.ArrayMap) this.o).removeAt(index);
                break;
            default:
                ((androidx.collection.ArraySet) this.o).removeAt(index);
                break;
        }
        this.b--;
        this.m = false;
    }
}
