/*
 * Adds one lazy-list row per item in the load state's data, with kind selecting the key mapper and
 * CctvRowContent variant.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.jaldatro.safetyai_android.feature.cctv.CctvRowContent

class LazyColumnContent<T>(private val kind: Int,private val state: LoadState<List<T>>,val itemContent: (T) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Null data adds no rows rather than failing.
        val data = state.data ?: emptyList()
        when(kind){
            0 ->   scope.items(data, key = LabItemKeyMapper(5)) { item -> CctvRowContent(4, item, itemContent) }
            else ->scope.items(data, key = LabItemKeyMapper(7)) { item -> CctvRowContent(5, item, itemContent) }

        }
    }
}
