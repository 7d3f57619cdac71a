/*
 * Runs one suspending call chosen by an integer kind against a receiver of matching type, and
 * returns its result as Any?. Kinds 0 to 16 each cast the receiver to a single type and call a
 * single API or function on it, and any other kind falls to the flag manager branch. The caller
 * must pair each kind with the right receiver type, because the cast is checked only when invoke
 * runs.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatViewModel
import com.jaldatro.safetyai_android.feature.edu.EduListViewModel
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabViewModel2
import com.jaldatro.safetyai_android.feature.lab.LabZoneViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabOptionsViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import app.featureflags.FeatureFlagManager
import kotlinx.coroutines.Job
import app.ptt.SipManager

// Runs the suspending call selected by [kind] against [receiver].
class AiControlSuspendLambda(val receiver: Any, val kind: Int) : suspend () -> Any? {

    /**
     * Wraps a ready-made suspending block under kind 6, so invoke just calls the block and returns
     * its result.
     */
    constructor(block: suspend () -> Any?) : this(block, 6)

    /**
     * A receiver that does not match its kind fails its cast here with ClassCastException, and
     * that failure surfaces only when invoke is called.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> (receiver as AiControlViewModel).deviceApi.listDevices(size = 200)
        1 -> (receiver as AuthViewModel).authApi.me()
        2 -> (receiver as ChatViewModel).workPlanApi.getWorkPlans(1, 50, active = true)
        // Throws NullPointerException if loadingState has no value yet.
        3 -> (receiver as EduListViewModel).run { api.getVideos(loading = loadingState.value!!) }
        4 -> (receiver as InstructionViewModel).workPlanApi.getWorkPlans(1, 50, active = true)
        5 -> (receiver as LabDetailViewModel).labApi.getLabOverview()
        6 -> (receiver as suspend () -> Any?)()
        7 -> (receiver as LabViewModel2).labApi.getLabOverview()
        8 -> (receiver as LabZoneViewModel).labApi.getForms()
        9 -> (receiver as ApiCallCoroutine).invoke()
        10 -> (receiver as LabOptionsViewModel).labApi.getMyApprovals()
        11 -> (receiver as LabListViewModel).labApi.getMyProjects()
        12 -> (receiver as LabProjectViewModel).run { labApi.getFormTemplates(projectId, form) }
        // Passes true when mutableLoading is true, and null otherwise.
        13 -> (receiver as SafetyNoticeViewModel).run { api.listNotices(loading = mutableLoading.value.takeIf { it }) }
        14 -> (receiver as WorkPlanViewModel).run { workPlanDocumentApi.listDocuments(workPlanId) }
        15 -> (receiver as SipManager).authApi.sipCredential()
        // Suspends until the job completes, then returns Unit so the branch still yields a value.
        16 -> { (receiver as Job).join(); Unit }
        else -> (receiver as FeatureFlagManager).authApi.features()
    }
}
