package com.jaldatro.safetyai_android.feature.edu

/** 0: 영상 목록 조회, 그 외: 재생 URL 새로 발급. */
internal class EduFetchContinuation(
    private val viewModel: EduPlayerViewModel,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * kind 0 fetches the list; any other kind requests a new play URL for videoId.
     */
    override suspend fun invoke(): Any? =
        when (kind) {
            0 -> viewModel.api.getVideos()
            else -> viewModel.api.getPlayUrl(viewModel.videoId, true)
        }
}
