/*
 * Moves a cursor between elements of a ReadOnlyList: next reads at the cursor and then advances
 * it, while previous steps back and then reads.
 */
package app.collections

/** List iterator over a [ReadOnlyList]; the first [next] returns the element at [index]. */
internal class ReadOnlyListIterator<out E>(private val list: ReadOnlyList<E>, private var index: Int) : ListIterator<E> {
    init {
        // index equal to size is allowed; for size 3, index 3 starts past the end, so hasNext is
        // false and previous returns element 2.
        if (index < 0 || index > list.size) throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }

    override fun hasNext(): Boolean = index < list.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun previousIndex(): Int = index - 1
}
