package com.jaldatro.safetyai_android.feature.workplan

/** Item lambda for a lazy list: reads the element at the given index and always yields null. */
class ListItemAccessor(
    val items: List<*>,
    val variant: Int,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside items, although the result is discarded.
        items[index]
        return null
    }
}
