/*
 * Presents the keys of an androidx ArrayMap as a live Set: reads and removals go straight to the
 * map, adding is refused, and iteration uses IndexBasedArrayIterator in key mode. Removing a key
 * removes its whole entry from the map.
 */
package t;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ArrayMapKeySet implements Set {
    public final androidx.collection.ArrayMap map;

    public ArrayMapKeySet(androidx.collection.ArrayMap map) {
        this.map = map;
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        // A key needs a value to enter the map, which a Set add cannot supply, so both add methods
        // throw.
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection collection) {
        return this.map.containsAll(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        androidx.collection.ArrayMap map = this.map;
        if (this != obj) {
            if (obj instanceof Set) {
                Set set = (Set) obj;
                try {
                    // The sets are equal when their sizes match and every element of the other set
                    // is a key here. A NullPointerException or ClassCastException raised during
                    // the check counts as not equal.
                    if (map.size() == set.size() && map.containsAll(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException ignored) {
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        androidx.collection.SimpleArrayMap map = this.map;
        // Sums the key hash codes, with null counting as 0, so the result does not depend on
        // order, as the Set contract requires: keys a and b give a.hashCode() + b.hashCode() in
        // either order.
        int result = 0;
        for (int i = map.size() - 1; i >= 0; i--) {
            Object key = map.keyAt(i);
            result += key == null ? 0 : key.hashCode();
        }
        return result;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new IndexBasedArrayIterator(this.map, 0);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object obj) {
        androidx.collection.SimpleArrayMap map = this.map;
        // A negative index means the key is absent, and nothing changes.
        int index = map.indexOfKey(obj);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection collection) {
        return this.map.removeAll(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection collection) {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        // Walks from the end so that removeAt, which shifts later entries down, never moves an
        // unchecked entry into a slot that was already checked.
        for (int i = size - 1; i >= 0; i--) {
            if (!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
        }
        // Reports a change by comparing the size before and after.
        return size != map.size();
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size();
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] array) {
        androidx.collection.SimpleArrayMap map = this.map;
        int size = map.size();
        // A too-small array is replaced by a new one of the same component type and the exact
        // size.
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = map.keyAt(i);
        }
        // A larger array gets null right after the last key: with length 5 and 3 keys, index 3 is
        // set to null and index 4 is left as it was.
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
        for (int i = 0; i < size; i++) {
            array[i] = map.keyAt(i);
        }
        return array;
    }
}
