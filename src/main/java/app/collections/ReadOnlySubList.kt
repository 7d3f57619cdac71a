/*
 * Maps each index onto the backing ReadOnlyList by adding fromIndex; the range is checked once, at
 * construction.
 */
package app.collections

/** Live view of [list] from [fromIndex] (inclusive) to [toIndex] (exclusive). */
internal class ReadOnlySubList<out E>(
    private val list: ReadOnlyList<E>,
    private val fromIndex: Int,
    toIndex: Int,
) : ReadOnlyList<E>(), RandomAccess {
    override val size: Int

    init {
        if (fromIndex < 0 || toIndex > list.size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
        }
        // Bounds are checked before order, so fromIndex 4 with toIndex 2 on a list of 5 throws
        // IllegalArgumentException.
        require(fromIndex <= toIndex) { "fromIndex: $fromIndex > toIndex: $toIndex" }
        // fromIndex 2, toIndex 5 gives size 3, and get(0) reads list[2].
        size = toIndex - fromIndex
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return list[fromIndex + index]
    }
}
