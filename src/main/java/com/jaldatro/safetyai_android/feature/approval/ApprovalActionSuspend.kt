package com.jaldatro.safetyai_android.feature.approval

import net.zenbevio.ApiHelper.safeApiCall
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanActionRequest
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

/**
 * 작업 재개 승인 요청 후 결과 메시지를 보낸다.
 * 네트워크 오류일 때만 false 를 돌려준다.
 */
internal suspend fun ApprovalViewModel.resumeWithMessage(welneVanId: String): Boolean {
    when (val res = safeApiCall {
        // The request reason is a fixed string; callers cannot supply their own.
        welneVanApi.approveResume(welneVanId, WelneVanActionRequest(comment = "재개 승인"))
    }) {
        is ApiSuccess -> actionChannel.send("작업 재개를 승인했습니다")
        is ErrorResponse -> actionChannel.send(
            when (res.code) {
                // 400 and 404 share one message: the request was already handled or its target no
                // longer exists.
                400, 404 -> "이미 처리됐거나 대상이 없습니다"
                409 -> "중지 승인 이력이 없어 재개할 수 없습니다"
                else -> "재개 승인 실패 (${res.code})"
            },
        )
        is ApiEmpty -> {
            actionChannel.send("네트워크 오류 — 다시 시도하세요")
            // Only ApiEmpty returns false; server error codes fall through to return true.
            return false
        }
    }
    return true
}

/**
 * 작업 중지 승인 요청 후 결과 메시지를 보낸다.
 * 네트워크 오류일 때만 false 를 돌려준다.
 */
internal suspend fun ApprovalViewModel.stopWithMessage(welneVanId: String): Boolean {
    when (val res = safeApiCall {
        welneVanApi.approveWelneVan(welneVanId, WelneVanActionRequest(comment = "즉시 중지"))
    }) {
        is ApiSuccess -> actionChannel.send("작업을 중지했습니다")
        is ErrorResponse -> {
            // 400 = 이미 처리됨 — 그대로 true
            val msg = when (res.code) {
                400 -> "이미 처리된 요청입니다"
                else -> "중지 승인 실패 (${res.code})"
            }
            actionChannel.send(msg)
        }
        is ApiEmpty -> {
            actionChannel.send("네트워크 오류 — 다시 시도하세요")
            // As in resumeWithMessage, only a missing response yields false.
            return false
        }
    }
    return true
}
