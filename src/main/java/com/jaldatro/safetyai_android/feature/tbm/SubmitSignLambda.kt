/*
 * Binds a sign request, an integer kind and the view model into a suspend function that takes a
 * session id.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.SignRequest

import net.zenbevio.ApiHelper

/** 문자열 id를 받아 서명 요청 코루틴([TbmSignCoroutine])을 실행하는 suspend 람다. */
class SubmitSignLambda(
    private val repository: TbmViewModel,
    private val request: SignRequest,
    private val kind: Int,
) : suspend (String) -> Any? {
    /**
     * Each call builds a new TbmSignCoroutine for the given sessionId and runs it inside
     * ApiHelper.safeApiCall, returning whatever that call yields.
     */
    override suspend fun invoke(sessionId: String): Any? =
        ApiHelper.safeApiCall { TbmSignCoroutine(kind, repository, sessionId, request).invoke() }
}
