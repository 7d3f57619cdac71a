package com.jaldatro.safetyai_android.feature.aicontrol

import com.jaldatro.safetyai_android.data.remote.dto.CameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse

/**
 * AI 기능 설정 + 장비 선택 + 카메라 선택 상태.
 * - pending: 장비 단위로 사용자가 바꾼 값.
 * - current: 현재 적용된 값.
 * - pendingCameras: 카메라별 기능 토글 pending(cameraId → 변경 필드).
 * hasPending 은 pending 또는 pendingCameras 가 비어 있지 않으면 true.
 */
data class UiState(
    val loading: Boolean,
    val applying: Boolean,
    val fatal: String?,
    val devices: List<DeviceResponse>,
    val deviceId: String?,
    val cameras: List<CameraResponse>,
    val current: Map<String, Any?>,
    val pending: Map<String, Boolean>,
    val pendingCameras: Map<String, Boolean>,
    val notice: String?,
) {
    /**
     * A cameraId entry in pendingCameras counts as pending even when its inner map is empty. To
     * make this false, the cameraId key itself has to be removed.
     */
    val hasPending: Boolean get() = pending.isNotEmpty() || pendingCameras.isNotEmpty()
}
