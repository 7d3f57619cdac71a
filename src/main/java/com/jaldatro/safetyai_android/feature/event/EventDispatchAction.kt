/*
 * Routes no-argument callbacks to the view model held in b, picked by kind. Kind 0 loads events
 * through EventViewModel.load with the arguments 0 and 3. Every other kind refreshes the bound
 * WorkPlanListViewModel. A receiver of the wrong type throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.event

import com.jaldatro.safetyai_android.feature.workplan.WorkPlanListViewModel

/** Bound no-argument callable references; [kind] selects the target. */
class EventDispatchAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.a_2(arity, flags, owner, boundReceiver, name, signature), we.a_2 {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                EventViewModel.load(b as EventViewModel, 0, 3)
                Unit
            }
            1 -> {
                // Kind 1, kind 2 and every other value all take this same refresh path.
                WorkPlanListViewModel.refresh(b as WorkPlanListViewModel)
                Unit
            }
            2 -> {
                WorkPlanListViewModel.refresh(b as WorkPlanListViewModel)
                Unit
            }
            else -> {
                WorkPlanListViewModel.refresh(b as WorkPlanListViewModel)
                Unit
            }
        }
    }
}
