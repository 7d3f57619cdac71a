/*
 * Adds one lazy-row item per entry of WorkPlanTab.allTabs to the given scope, taking the count
 * from tabs.a(). Each item uses a key provider and a WorkPlanTabItem that gets the selected tab
 * and the click callback. Index 0 uses CctvRowItem variant 27 with item variant 0; any other index
 * uses ListItemAccessor variant 3 with item variant 1.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.workplan.ListItemAccessor
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanTab

/**
 * Fills a lazy row with one item per work-plan tab; [index] selects the item key provider.
 */
class TbmLazyRowContent(
    @JvmField val index: Int,
    @JvmField val selectedTab: WorkPlanTab?,
    @JvmField val onItemClick: Function1<*, *>?
) : Function1<Any?, Any?> {

    override fun invoke(scopeArg: Any?): Any? {
        // The non-null cast fails if invoke is called with null.
        val scope = scopeArg as d0.k_2
        when (index) {
            0 -> {
                val tabs = WorkPlanTab.allTabs
                val count = tabs.a()
                val key = CctvRowItem(tabs, 27)
                val item = WorkPlanTabItem(tabs, selectedTab, onItemClick, 0)
                scope.P(count, null, key, e1.c_2(-632812321, item, true))
            }
            else -> {
                val tabs = WorkPlanTab.allTabs
                val count = tabs.a()
                val key = ListItemAccessor(tabs, 3)
                val item = WorkPlanTabItem(tabs, selectedTab, onItemClick, 1)
                scope.P(count, null, key, e1.c_2(-632812321, item, true))
            }
        }
        return Unit
    }
}
