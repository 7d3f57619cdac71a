/*
 * Walks an ArrayMap or ArraySet by position and supports removal during the walk; the key and
 * value views create it in modes 0 and 1. next reads the element at cursor for the current mode,
 * and remove deletes that element from the container and pulls cursor and end back so the walk
 * stays aligned.
 */
package t;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Index-based iterator: mode 0 walks map keys, 1 map values, 2 set elements.
public final class IndexBasedArrayIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * cursor is the index of the next element and end the exclusive bound. canRemove records whether
     * next() has run since the last remove().
     */
    public int cursor;
    public boolean canRemove;
    public int end;
    public int mode;
    public Object container;

    /**
     * end is taken from the size once, here; changes made to the container other than through
     * remove are not seen by hasNext.
     */
    public IndexBasedArrayIterator(int end) {
        this.end = end;
    }

    public IndexBasedArrayIterator(androidx.collection.ArraySet set) {
        this(set.size());
        this.mode = 2;
        this.container = set;
    }

    public IndexBasedArrayIterator(androidx.collection.ArrayMap map, int mode) {
        this(map.size());
        this.mode = mode;
        // Both branches store the same map; only mode decides between keys and values in next.
        switch (mode) {
            case 1:
                this.container = map;
                return;
            default:
                this.container = map;
                return;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.cursor < this.end;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.cursor;
        Object element;
        // Any mode other than 0 or 1 reads the container as an ArraySet.
        switch (this.mode) {
            case 0:
                element = ((androidx.collection.ArrayMap) this.container).keyAt(index);
                break;
            case 1:
                element = ((androidx.collection.ArrayMap) this.container).valueAt(index);
                break;
            default:
                element = ((androidx.collection.ArraySet) this.container).valueAt(index);
                break;
        }
        this.cursor++;
        this.canRemove = true;
        return element;
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Stepping cursor back means the element that removeAt shifts into this slot is returned
        // by the following next. With three elements and two next calls, remove deletes index 1,
        // and next then yields the former index 2.
        int index = this.cursor - 1;
        this.cursor = index;
        switch (this.mode) {
            // Modes 0 and 1 both remove the whole map entry, key and value together.
            case 0:
                ((androidx.collection.ArrayMap) this.container).removeAt(index);
                break;
            case 1:
                ((androidx.collection.ArrayMap) this.container).removeAt(index);
                break;
            default:
                ((androidx.collection.ArraySet) this.container).removeAt(index);
                break;
        }
        // end shrinks along with the container, so hasNext stops at the new size.
        this.end--;
        this.canRemove = false;
    }
}
