/*
 * Maps one list element to the key or label its list uses, with the constructor's kind choosing
 * which cast and expression apply; each instance then serves as an ordinary one-argument function.
 * Every numbered branch casts its argument to a single expected type, so handing an element of
 * another type to a given kind throws ClassCastException instead of returning null.
 */
package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabFormTemplateResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectMember
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabWorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNotice
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioWorker
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanWorker
import com.jaldatro.safetyai_android.data.remote.dto.WorkTypeResponse
import com.jaldatro.safetyai_android.feature.main.ChannelCardData
import com.jaldatro.safetyai_android.feature.tbm.scenario.StepRow
import app.seldario.DraftDiff

// ── 목록 항목의 키/라벨을 만드는 Function1 람다 모음 ──
// kind 로 어떤 람다인지 구분한다. 21, 26, 27, 28 은 값을 돌려주지 않는다(Unit).
class LabItemKeyMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as DocRow).doc.id
        1 -> "i_" + (p1 as Item).key
        2 -> "bt_" + (p1 as LabBlock).key
        3 -> "b_" + (p1 as LabBlock).key
        4 -> (p1 as LabOverviewResponse).id
        5 -> (p1 as LabFormItem).spec.formCode
        6 -> (p1 as LabMemberResponse).id
        7 -> (p1 as EventResponse).id
        8 -> (p1 as LabCameraResponse).id
        9 -> (p1 as LabWorkTypeResponse).label
        // The label goes through a safe call and then String?.plus, so a missing label turns into
        // the text "null"; for example label "A", target "x", text "y" gives "A→ x y", and a
        // missing target shows up as "null" inside the joined part.
        10 -> (p1 as Map<*, *>)["label"]?.toString()      // "label→ target text"
            .plus("→ ${listOf(p1["target"], p1["text"]).joinToString(" ")}")
        11 -> (p1 as DraftDiff).path
        12 -> (p1 as LabRecordResponse).id
        13 -> (p1 as LabProjectResponse).id
        // The result takes the type of whichever field is non-null first, so keys for one list can
        // mix the types of id, userId and displayName.
        14 -> (p1 as LabProjectMember).let {                            // id → userId → displayName 순으로 폴백
            it.id ?: it.userId ?: it.displayName
        }
        15 -> (p1 as LabRecordResponse).id
        16 -> (p1 as LabFormTemplateResponse).let { it.tid ?: it.label } // tid 가 없으면 label
        17 -> (p1 as ChannelCardData).pttGroup.id
        18 -> (p1 as WorkPlanWorker).userId
        19 -> (p1 as SafetyNotice).id
        20 -> (p1 as PttMemberResponse).id
        21 -> { p1 as String; Unit }
        22 -> (p1 as UtteranceResponse).id
        23 -> (p1 as WorkPlanResponse).id
        // A worker whose name is null gets the empty string as its key rather than null.
        24 -> (p1 as TbmScenarioWorker).name ?: ""
        // Here the key is the row's index, not an id.
        25 -> (p1 as StepRow).index
        26 -> { p1 as String; Unit }
        27 -> { p1 as String; Unit }
        28 -> { p1 as String; Unit }
        else -> listOf((p1 as WorkTypeResponse).code, p1.name).joinToString(" ") // "code name"
    }
}
