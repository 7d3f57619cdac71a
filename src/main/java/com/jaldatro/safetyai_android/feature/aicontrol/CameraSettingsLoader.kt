package com.jaldatro.safetyai_android.feature.aicontrol

// Loads the cameras (kind 0) or the CCTV settings (any other kind) for [deviceId].
class CameraSettingsLoader(
    val viewModel: AiControlViewModel,
    val deviceId: String,
    val kind: Int,
) : suspend () -> Any? {
    /**
     * Only 0 selects cameras; every other value, negative included, fetches settings.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> viewModel.cameraApi.getCameras(deviceId)
        else -> viewModel.settingsApi.getSettings(deviceId)
    }
}
