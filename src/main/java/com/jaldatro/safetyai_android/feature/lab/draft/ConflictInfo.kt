package com.jaldatro.safetyai_android.feature.lab.draft

import app.seldario.DraftDiff

/**
 * What the conflict dialog shows; serverRev may be null.
 */
data class ConflictInfo(
    val who: String, val from: String, val at: String,
    val serverRev: Int?, val diffs: List<DraftDiff>,
) {
    /** The dialog text: who saved first, from where and when, and how many fields differ. */
    val message: String
        get() = "$who 님이 먼저 저장했습니다 ($from" + (if (at.isNotBlank()) " · " + at.take(16) else "") +
            ")" + (if (diffs.isNotEmpty()) "\n달라진 칸 ${diffs.size}개" else "")
}
