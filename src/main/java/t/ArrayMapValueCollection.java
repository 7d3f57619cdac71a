/*
 * Presents the values of an androidx ArrayMap as a live Collection that allows duplicates. Lookups
 * and removals act on the map's entries by index, adding is refused, and iteration uses
 * IndexBasedArrayIterator in value mode. equals and hashCode come from Object, so two views
 * compare by identity.
 */
package t;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ArrayMapValueCollection implements Collection {
    public final androidx.collection.ArrayMap map;

    public ArrayMapValueCollection(androidx.collection.ArrayMap map) {
        this.map = map;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.__restricted$indexOfValue(obj) >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection collection) {
        // Stops at the first element that is not present; an empty collection gives true.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new IndexBasedArrayIterator(this.map, 1);
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        androidx.collection.SimpleArrayMap map = this.map;
        // Removes only the one entry at the index the lookup returns, key included, even when the
        // value occurs more than once.
        int index = map.__restricted$indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        boolean changed = false;
        // After a removal, i and size step back so the entry shifted into slot i is checked too:
        // values a,b,b,c with {b} remove index 1 twice and leave a,c.
        for (int i = 0; i < size; i++) {
            if (collection.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                size--;
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        boolean changed = false;
        // Uses the same step-back walk as removeAll but keeps only entries whose value the
        // collection contains; changed tells whether anything was removed.
        for (int i = 0; i < size; i++) {
            if (!collection.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                size--;
                changed = true;
            }
        }
        return changed;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.map.size();
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        // Arrays are handled as in the key view: a short array is replaced by one of matching
        // component type, and a longer one gets null after the last value.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = map.valueAt(i);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    @Override // java.util.Collection
    public final Object[] toArray() {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        Object[] array = new Object[size];
        // Values are copied in the map's index order.
        for (int i = 0; i < size; i++) {
            array[i] = map.valueAt(i);
        }
        return array;
    }
}
