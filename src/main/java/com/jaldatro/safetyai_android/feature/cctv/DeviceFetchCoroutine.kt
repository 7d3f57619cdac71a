/*
 * Wrappers over the grid view model's device API, filtered to kind DEVICE, and its MediaMTX path
 * list.
 */
package com.jaldatro.safetyai_android.feature.cctv

internal class DeviceFetchCoroutine(val viewModel: CctvGridViewModel) {
    suspend fun fetchDevices() = viewModel.deviceApi.listDevices(
        kinds = "DEVICE"
    )
    suspend fun fetchPaths() = viewModel.mediaMtxApi.getPathList()
}
