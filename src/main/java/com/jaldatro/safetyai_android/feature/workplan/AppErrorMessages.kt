package com.jaldatro.safetyai_android.feature.workplan

import java.io.IOException
import retrofit2.HttpException

/** A failure as the wizard reports it: the server's HTTP code, or none when it was not reached. */
internal data class AppError(val code: Int?, val offline: Boolean)

internal fun Throwable.asAppError(): AppError =
    AppError((this as? HttpException)?.code(), this is IOException)

/** User messages of [AppError]s. */
internal object AppErrorMessages {
    fun getUserMessage(error: AppError): String = when {
        error.offline -> "네트워크 오류 — 연결을 확인하세요"
        error.code == 422 -> "입력값이 서버 검증을 통과하지 못했습니다 (422)"
        error.code == 403 -> "권한이 없습니다"
        error.code != null -> "요청 실패 (${error.code})"
        else -> "알 수 없는 오류"
    }
}
