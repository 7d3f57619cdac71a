package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.ui.geometry.Offset

/** Where one TBM session stands; the session screen and its retries switch on it. */
enum class TbmPhase { IDLE, ACTIVE, COMPLETING, COMPLETED, NOT_REQUIRED, CLOSED, LOCKED, ERROR }

/** The session screen's steps, in the order they are shown. */
enum class TbmStep { BRIEFING, HAZARDS, CHECKLIST, PPE, SIGNATURE, REVIEW }

/** Upload state of a checklist photo or a recorded segment. */
enum class TbmFormState { UPLOADING, DONE, FAILED }

/** Part of the briefing a chat message reports on (sent by name). */
enum class TbmSection { WORK_INFO, HAZARDS, CHECKLIST_ITEM }

/** Completion of one briefing part, keyed like the spoken keys ("work_info", "hazards", ...). */
data class TbmStepState(val done: Boolean = false)

/** One drag gesture on the signature pad. */
data class SignatureStroke(val points: List<Offset>)
