/*
 * Maps a numeric case index to one of four pttApi lookups for the given id, and falls back to
 * fetching utterances for any other index.
 */
package com.jaldatro.safetyai_android.feature.ptt

internal suspend fun PttViewModel.requestApi(caseIndex: Int, targetId: String): Any? {
    val api = pttApi
    return when (caseIndex) {
        0 -> api.getGroupDetail(targetId)
        1 -> api.getUtterances(targetId)
        2 -> api.getCctvBroadcastChannel(targetId)
        3 -> api.getUtterancePlayUrl(targetId)
        else -> api.getUtterances(targetId)
    }
}
