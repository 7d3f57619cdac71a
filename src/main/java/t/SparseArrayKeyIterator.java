package t;

/**
 * The bound array.size() is read again on every hasNext call, so a size change during the walk takes
 * effect.
 */
public final class SparseArrayKeyIterator extends kotlin.collections.IntIterator {
    public int index;
    public final androidx.collection.SparseArrayCompat array;

    public SparseArrayKeyIterator(androidx.collection.SparseArrayCompat array) {
        this.array = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.array.size();
    }

    @Override
    public final int nextInt() {
        int i = this.index;
        this.index = i + 1;
        return this.array.keyAt(i);
    }
}
