package com.jaldatro.safetyai_android.feature.aicontrol

// Loads the cameras (kind 0) or the CCTV settings (any other kind) for [cameraId].
class CameraSettingsLoader(
    val viewModel: AiControlViewModel,
    val cameraId: String,
    val kind: Int,
) : suspend () -> Any? {
    /**
     * Only 0 selects cameras; every other value, negative included, fetches settings.
     */
    override suspend fun invoke(): Any? = when (kind) {
        0 -> viewModel.cameraApi.getCameras(cameraId)
        else -> viewModel.settingsApi.getSettings(cameraId)
    }
}
