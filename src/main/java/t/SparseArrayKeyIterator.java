package t;

/**
 * The bound c.f() is read again on every hasNext call, so a size change during the walk takes
 * effect.
 */
public final class SparseArrayKeyIterator extends kotlin.collections.IntIterator {
    public int b;
    public final androidx.collection.SparseArrayCompat c;

    public SparseArrayKeyIterator(androidx.collection.SparseArrayCompat c) {
        this.c = c;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.b < this.c.size();
    }

    @Override
    public final int nextInt() {
        int i = this.b;
        this.b = i + 1;
        return this.c.keyAt(i);
    }
}
