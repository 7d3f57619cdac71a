/*
 * Wraps a TBM start call with its request as a no-argument suspend function.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest

/** TBM 시작 API를 호출하는 suspend 람다. */
class StartTbmLambda(
    private val repository: TbmViewModel,
    private val request: CctvTbmStartRequest,
) : suspend () -> Any? {
    /**
     * Each invocation asks the view model for a new id and sends it with the same stored request.
     */
    override suspend fun invoke(): Any? =
        repository.tbmApi.startTbm(repository.newUuid(), request)
}
