/*
 * Builds the CCTV grid's list of devices with their channels and exposes it, together with a
 * loading flag, as StateFlows. On creation a coroutine first asks the device API for devices and
 * then the camera API for each device's cameras. If that yields nothing, it falls back to the
 * MediaMTX path list and groups path names into devices. A 403 or 404 from the device or camera
 * calls sets accessDenied, which makes later device lookups return null at once and stops the
 * fallback from running. isLoading starts true and is set false on every exit of the startup
 * coroutine.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper.safeApiCall
import com.jaldatro.safetyai_android.data.remote.api.CameraApi
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi
import com.jaldatro.safetyai_android.data.remote.api.MediaMtxApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import mediamtx.isPathAlive
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.stream.StreamTarget

class CctvGridViewModel(
    internal val mediaMtxApi: MediaMtxApi,
    internal val deviceApi: DeviceApi,
    private val cameraApi: CameraApi,
) : ViewModel() {

    private val _groups = MutableStateFlow<List<CctvDevice>>(emptyList())
    val groups: StateFlow<List<CctvDevice>> = _groups.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // MediaMTX 경로 조회를 이미 시작했는지 여부.
    private var mediaPathsLoaded = false

    // 403/404 응답을 받은 뒤에는 장치 API를 다시 조회하지 않는다.
    private var accessDenied = false

    init {
        viewModelScope.launch {
            loadDeviceGroups()?.let { devices ->
                _groups.value = devices
                _isLoading.value = false
                return@launch
            }
            // When the device lookup failed because of a 403 or 404, no fallback runs and the grid
            // stays empty.
            if (accessDenied || mediaPathsLoaded) {
                _isLoading.value = false
                return@launch
            }
            // The flag is set before the call so the fallback is marked as started even if loading
            // does not finish.
            mediaPathsLoaded = true
            loadMediaPaths()
            _isLoading.value = false
        }
    }

    /**
     * DB 기반 채널 구성. 활성(isActive) camera만 표시한다.
     * 장치 목록을 받은 뒤 장치마다 카메라 목록을 조회하며, 실패하거나 결과가 비어 있으면 null을 돌려준다.
     */
    private suspend fun loadDeviceGroups(): List<CctvDevice>? {
        if (accessDenied) return null
        val devicesResult = safeApiCall { deviceApi.listDevices() }
        if (devicesResult !is ApiSuccess) {
            if (devicesResult is ErrorResponse &&
                (devicesResult.code == 403 || devicesResult.code == 404)) {
                accessDenied = true
            }
            return null
        }
        val devices = devicesResult.data.items
        if (devices.isEmpty()) return null

        // A 403 or 404 for one device's cameras sets accessDenied but does not stop the loop; the
        // remaining devices are still queried. Any failed device is simply dropped.
        val cameraGroups = devices.mapNotNull { device ->
            val camerasResult = safeApiCall { cameraApi.getCameras(device.id) }
            when {
                camerasResult is ApiSuccess -> Pair(
                    device.serialNo ?: device.name,
                    camerasResult.data,
                )
                camerasResult is ErrorResponse &&
                    (camerasResult.code == 403 || camerasResult.code == 404) -> {
                    accessDenied = true
                    null
                }
                else -> null
            }
        }

        // Channels keep only active cameras that have a deviceId, in channelNo order. A device
        // with no such camera is dropped, and if every device is dropped takeIf returns null so
        // the caller falls back.
        return cameraGroups.mapNotNull { cameraGroup ->
            // 채널 그룹은 장치 일련번호(없으면 장치 이름)로 묶는다.
            val channels = cameraGroup.second
                .filter { it.isActive }
                .sortedWith(compareBy { it.channelNo })
                .mapNotNull { camera ->
                    val deviceId = camera.deviceId ?: return@mapNotNull null
                    CctvChannel(
                        no = camera.channelNo,
                        target = StreamTarget(
                            baseKey = camera.streamKey,
                            deviceId = deviceId,
                            cameraId = camera.id,
                        ),
                    )
                }
            if (channels.isEmpty()) null else CctvDevice(cameraGroup.first, channels)
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * MediaMTX 경로 목록 기반 fallback. 경로 이름을 장치 일련번호와 채널 번호로 나눠 묶는다.
     */
    private suspend fun loadMediaPaths() {
        val pathsResult = safeApiCall { mediaMtxApi.getPathList() }
        // On failure the groups keep their current value, which is the empty initial list at
        // startup.
        if (pathsResult !is ApiSuccess) return

        // A ready path must pass isPathAlive, while a path that is not ready is kept only if it
        // has a source. The result is a sorted list of names, without "all_others".
        val activePaths = pathsResult.data.items.orEmpty()
            .filter { path ->
                if (path.ready) isPathAlive(path) else path.source != null
            }
            .map { it.name }
            .filterNot { it == "all_others" }
            .sorted()

        // LinkedHashMap keeps devices in the order their first path appears in the sorted list.
        val grouped = LinkedHashMap<String, MutableList<CctvChannel>>()
        for (path in activePaths) {
            val matchResult = channelMatcher.matchEntire(path)
            // A name that channelMatcher does not fully match becomes its own device with a null
            // channel number. A non-numeric second group also yields null.
            val serialNo = matchResult?.groupValues?.get(1) ?: path
            val number = matchResult?.groupValues?.get(2)?.toIntOrNull()
            grouped.getOrPut(serialNo) { ArrayList() }.add(
                CctvChannel(
                    no = number,
                    target = StreamTarget(baseKey = path, deviceId = null, cameraId = null),
                ),
            )
        }
        // compareBy puts channels with a null number before numbered ones, so unmatched paths come
        // first in their group.
        val devices = grouped.map { (serialNo, channels) ->
            CctvDevice(
                serial = serialNo,
                channels = channels.sortedWith(compareBy { it.no }),
            )
        }
        // The new list is assigned only when it differs from the current one.
        if (devices != _groups.value) {
            _groups.value = devices
        }
    }
}
