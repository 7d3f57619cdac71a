package com.jaldatro.safetyai_android.feature.lab.draft

import java.util.ArrayList

/**
 * Private, so only this file can use it; serverRev may be null.
 */
private data class ConflictInfo(
    val who: String, val from: String, val at: String,
    val serverRev: Int?, val diffs: ArrayList<Holder>,
)
