/*
 * Each function builds a new LinkedHashSet with the receiver's elements first, in their order, and
 * leaves the receiver unchanged.
 */
package app.collections

fun <T> Set<T>.plusCollection(elements: Iterable<T>): LinkedHashSet<T> {
    // The capacity hint uses both sizes when elements is a Collection, otherwise twice the
    // receiver's size.
    val result = LinkedHashSet<T>(mapCapacity((elements as? Collection<*>)?.let { size + it.size } ?: (size * 2)))
    result.addAll(this)
    result.addAll(elements)
    return result
}

fun <T> Set<T>.plusElement(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

fun <T> Set<T>.minusElement(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // The flag drops only the first equal element; {a, b, c} minus b gives {a, c}.
    return this.filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}
