/*
 * Walks one of four sources with a single shared position counter, picking the source by kind.
 * hasNext compares the counter with the source's current size. next reads at the counter and then
 * advances it. For the view-group kind, remove deletes the element just returned by stepping the
 * counter back, so calls must alternate next and remove.
 */
package app.collections

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat

/**
 * Index-based iterator whose source depends on [kind]: 0 a [ReadOnlyList], 1 an array,
 * 2 the values of a [SparseArrayCompat], otherwise the children of a [ViewGroup].
 */
internal class IndexedIterator<out T>(
    private val source: Any,
    private val kind: Int
) : MutableIterator<T> {
    /**
     * Array sources always get kind 1.
     */
    constructor(source: Array<out T>) : this(source, 1)

    /**
     * Position of the next element to return.
     */
    private var index: Int = 0

    /**
     * Size is read on every call, so children added to or removed from a view group move the end
     * during iteration.
     */
    override fun hasNext(): Boolean = when (kind) {
        0 -> index < (source as ReadOnlyList<*>).size
        1 -> index < (source as Array<*>).size
        2 -> index < (source as SparseArrayCompat<*>).size()
        else -> index < (source as ViewGroup).childCount
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        return when (kind) {
            0 -> if (!hasNext()) throw NoSuchElementException()
            else (source as ReadOnlyList<T>)[index++]
            // The bounds exception stands in for a hasNext check, and index-- undoes the
            // increment: with size 2 and index 2, index becomes 3, the access throws, and index
            // returns to 2.
            1 -> try {
                (source as Array<T>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                index--
                throw NoSuchElementException(e.message)
            }
            2 -> (source as SparseArrayCompat<*>).valueAt(index++) as T
            else -> (source as ViewGroup).getChildAt(index++) as? T
                ?: throw IndexOutOfBoundsException()
        }
    }

    /**
     * Removing child 0 right after next returned it turns index 1 into 0, which now points at the
     * child that shifted into slot 0.
     */
    override fun remove() {
        when (kind) {
            0 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            2 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> (source as ViewGroup).removeViewAt(--index)
        }
    }
}
