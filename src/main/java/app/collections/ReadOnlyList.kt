/*
 * Base for read-only lists whose iteration goes through IndexedIterator kind 0, which reads
 * elements by position, so subclasses supply size and get. Equality and hashing are element-wise
 * and in order, so instances compare equal to any List with the same elements.
 */
package app.collections

internal abstract class ReadOnlyList<out E> : AbstractCollection<E>(), List<E> {
    override fun listIterator(): ListIterator<E> = ReadOnlyListIterator(this, 0)

    override fun listIterator(index: Int): ListIterator<E> = ReadOnlyListIterator(this, index)

    /**
     * The size check comes first, so otherIterator.next() cannot run out before thisIterator does.
     */
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        if (size != other.size) return false
        val otherIterator = other.iterator()
        val thisIterator = iterator()
        while (thisIterator.hasNext()) {
            if (thisIterator.next() != otherIterator.next()) return false
        }
        return true
    }

    /**
     * For [1, 2] this gives (1*31+1)*31+2 = 994, and a null element counts as 0.
     */
    final override fun hashCode(): Int {
        var result = 1
        for (element in this) {
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        return result
    }

    /**
     * Returns the first position from the front whose item equals element, including null;
     * otherwise -1.
     */
    override fun indexOf(element: @UnsafeVariance E): Int {
        var index = 0
        for (item in this) {
            if (item == element) return index
            index++
        }
        return -1
    }

    override fun iterator(): Iterator<E> = IndexedIterator(this, 0)

    /**
     * Walks back from past the end; under the ListIterator contract, nextIndex() after previous()
     * is the position of the element just returned.
     */
    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<E> = ReadOnlySubList(this, fromIndex, toIndex)
}
