/*
 * Builds lazy list or grid contents, or registers a callback, with proxyPrompt picking the branch
 * in invoke. The four constructors store their arguments in the same five Any? fields, but each
 * fills them in a different order. For example, counter holds a state in one variant and a
 * function or a view model in another, and invoke casts each field back to match that layout.
 * Variants 0 to 3 receive a scope in o and add keyed items to it, sometimes with headers or an
 * empty-state item. The else branch assigns a registration to holder.a and returns a
 * CctvResourceDisposer over that holder.
 */
package com.jaldatro.safetyai_android.feature.approval

import androidx.lifecycle.x0_2
import com.jaldatro.safetyai_android.app.NavArgumentsConfigurator
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlContentLambda
import com.jaldatro.safetyai_android.feature.cctv.CctvResourceDisposer
import com.jaldatro.safetyai_android.feature.cctv.CctvRowItem
import com.jaldatro.safetyai_android.feature.cctv.CctvScreens
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.lab.LabViewModel2
import com.jaldatro.safetyai_android.feature.lab.Ready
import com.jaldatro.safetyai_android.feature.lab.project.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsReady
import app.ui.compose.i0_2
import w0.l2_2
import w0.y0_2

/**
 * Lazy list and grid content builders; [proxyPrompt] selects the variant.
 */
class ApprovalLazyListContent : Function1<Any?, Any?> {
    /**
     * Fixed to 4, 1 or 0 by three of the constructors, while the second constructor passes its
     * variant argument through unchanged.
     */
    @JvmField val proxyPrompt: Int
    /**
     * These fields have no fixed meaning; what each one holds depends on which constructor ran.
     */
    @JvmField val isJsonUpdate: Any?
    @JvmField val payloadJson: Any?
    @JvmField val dataDispatcher: Any?
    @JvmField val counter: Any?
    @JvmField val chunks: Any?

    constructor(holder: e.a_2, registry: h.h_2, key: String, contract: i.a_2, callbackState: y0_2) {
        proxyPrompt = 4
        isJsonUpdate = holder
        payloadJson = registry
        dataDispatcher = key
        counter = contract
        chunks = callbackState
    }

    /**
     * Stores the view model in chunks and the state in dataDispatcher, matching the casts in
     * branches 2 and 3.
     */
    constructor(source: Any?, list: List<*>, viewModel: x0_2, state: l2_2, function: Function1<*, *>, variant: Int) {
        proxyPrompt = variant
        isJsonUpdate = source
        payloadJson = list
        chunks = viewModel
        dataDispatcher = state
        counter = function
    }

    /**
     * Stores the items in isJsonUpdate and the function in payloadJson, the layout that branch 1
     * expects.
     */
    constructor(items: List<*>, state: l2_2, function: Function1<*, *>, homeViewModel: HomeViewModel, mutableState: y0_2) {
        proxyPrompt = 1
        isJsonUpdate = items
        dataDispatcher = state
        payloadJson = function
        counter = homeViewModel
        chunks = mutableState
    }

    /**
     * firstState goes into chunks and secondState into counter, and branch 0 reads them back in
     * that order for ApprovalItemContent.
     */
    constructor(uiState: nc.e_2, viewModel: ApprovalViewModel, state: l2_2, firstState: y0_2, secondState: y0_2) {
        proxyPrompt = 0
        isJsonUpdate = uiState
        payloadJson = viewModel
        dataDispatcher = state
        chunks = firstState
        counter = secondState
    }

    /**
     * A scope of the wrong type in o, or fields that do not match the branch's layout, throw
     * ClassCastException on the casts below.
     */
    override fun invoke(o: Any?): Any? {
        return when (proxyPrompt) {
            0 -> {
                val uiState = isJsonUpdate as nc.e_2
                val viewModel = payloadJson as ApprovalViewModel
                val state = dataDispatcher as l2_2
                val firstState = chunks as y0_2
                val secondState = counter as y0_2
                val scope = o as d0.k_2
                // Throws ClassCastException when uiState.a holds anything other than
                // ApprovalListData.
                val items = (uiState.a as ApprovalListData).items
                val keySelector = NavArgumentsConfigurator(10)
                val size = items.size
                // The count, key lambda, content-type lambda and item content passed to scope.P
                // are all built over the same items list, so they stay consistent with each other.
                val key = b2.c0_2(3, keySelector, items)
                val contentType = ItemContentTypeLambda(0, items)
                val itemContent = ApprovalItemContent(items, viewModel, state, firstState, secondState)
                scope.P(size, key, contentType, e1.c_2(-632812321, itemContent, true))
                Unit
            }
            1 -> {
                val items = isJsonUpdate as List<*>
                val state = dataDispatcher as l2_2
                val function = payloadJson as Function1<*, *>
                val homeViewModel = counter as HomeViewModel
                val mutableState = chunks as y0_2
                // Unlike branch 0, the scope here is e0.i_2, and items are added with O rather
                // than P.
                val scope = o as e0.i_2
                val keySelector = NavArgumentsConfigurator(22)
                val size = items.size
                val key = b2.c0_2(7, keySelector, items)
                val contentType = CctvRowItem(items, 6)
                val itemContent = ApprovalItemContent(items, state, function, homeViewModel, mutableState)
                scope.O(size, key, contentType, e1.c_2(699646206, itemContent, true))
                Unit
            }
            2 -> {
                val ready = isJsonUpdate as Ready
                val groups = payloadJson as List<*>
                val viewModel = chunks as LabViewModel2
                val state = dataDispatcher as l2_2
                val onItemClick = counter as Function1<*, *>
                val scope = o as d0.k_2
                // The header appears only when ready.items has more than five entries; with
                // exactly five it is left out.
                if (ready.items.size > 5) {
                    val header = b3.a_2(8, viewModel, state)
                    d0.k_2.O(scope, null, e1.c_2(-256975419, header, true), 3)
                }
                // Each group adds a header keyed "h_" plus its title, then its entries, so two
                // groups with the same title produce the same header key.
                for (group in groups as List<he.j_2>) {
                    val title = group.b as String
                    val entries = group.c as List<*>
                    val headerKey = i0_2.h("h_", title)
                    val headerContent = AiControlContentLambda(title, 3)
                    d0.k_2.O(scope, headerKey, e1.c_2(251687017, headerContent, true), 2)
                    val keyMapper = LabItemKeyMapper(4)
                    val size = entries.size
                    val key = b2.c0_2(17, keyMapper, entries)
                    val contentType = CctvRowItem(entries, 12)
                    val itemContent = CctvScreens(entries, onItemClick, 3)
                    scope.P(size, key, contentType, e1.c_2(-632812321, itemContent, true))
                }
                // The empty-state item depends only on groups being empty, not on ready.items.
                if (groups.isEmpty()) {
                    d0.k_2.O(scope, null, LabComposablesKt.emptyContent, 3)
                }
                Unit
            }
            3 -> {
                val ready = isJsonUpdate as ProjectsReady
                val projects = payloadJson as List<*>
                val viewModel = chunks as LabListViewModel
                val state = dataDispatcher as l2_2
                val onItemClick = counter as Function1<*, *>
                val scope = o as d0.k_2
                // The threshold here is more than three items: four add the header, three do not.
                if (ready.items.size > 3) {
                    val header = b3.a_2(12, viewModel, state)
                    d0.k_2.O(scope, null, e1.c_2(1408568381, header, true), 3)
                }
                // The summary item is always added, ahead of the empty-state item and the project
                // rows.
                val summary = AiControlComposeLambda(viewModel, ready)
                d0.k_2.O(scope, null, e1.c_2(-982520478, summary, true), 3)
                // When projects is empty, the empty item is added and scope.P still runs with a
                // size of 0.
                if (projects.isEmpty()) {
                    d0.k_2.O(scope, null, LabProjectComposablesKt.emptyContent, 3)
                }
                val keyMapper = LabItemKeyMapper(13)
                val size = projects.size
                val key = b2.c0_2(24, keyMapper, projects)
                val contentType = CctvRowItem(projects, 17)
                val itemContent = CctvScreens(projects, onItemClick, 6)
                scope.P(size, key, contentType, e1.c_2(-632812321, itemContent, true))
                Unit
            }
            else -> {
                val holder = isJsonUpdate as e.a_2
                val registry = payloadJson as h.h_2
                val key = dataDispatcher as String
                val contract = counter as i.a_2
                val callbackState = chunks as y0_2
                // The result of registry.c is kept in holder.a, and the disposer returned below
                // receives that same holder; b5.s_2 wraps callbackState as the callback argument.
                holder.a = registry.c(key, contract, b5.s_2(callbackState, 16))
                CctvResourceDisposer(holder, 6)
            }
        }
    }
}
