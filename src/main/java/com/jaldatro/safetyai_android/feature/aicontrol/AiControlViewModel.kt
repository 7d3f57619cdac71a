/*
 * Backs the AI-control screen: init lists devices, opens the first one, and loadDevice fetches its
 * CCTV settings and then its cameras into one UiState flow. Toggles collect edits in pending and
 * pendingCameras, and applyChanges PATCHes them and merges the reply into current. Each apply
 * result goes into the state's notice and is also emitted once on events. pollHomeStatus refreshes
 * current every 30 s for whichever device is open.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.CameraApi
import com.jaldatro.safetyai_android.data.remote.api.CctvSettingsApi
import com.jaldatro.safetyai_android.data.remote.api.DeviceApi
import android.content.Context
import android.util.Log
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import retrofit2.HttpException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AiControlViewModel(
    val deviceApi: DeviceApi,
    val cameraApi: CameraApi,
    val settingsApi: CctvSettingsApi,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(
        UiState(true, false, null, emptyList(), null, emptyList(), emptyMap(), emptyMap(), emptyMap(), null)
    )
    /**
     * This is the same object as mutableUiState, so applyChanges reads the latest state through
     * it.
     */
    val uiState: MutableStateFlow<UiState> = mutableUiState

    /**
     * The buffer of 4 lets tryEmit succeed without suspending, and when the buffer is full the
     * emit fails and the notice survives only in uiState.
     */
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 4)
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    init {
        // Requests up to 200 devices but keeps only the first. An empty list ends loading with a
        // "no registered device" message.
        viewModelScope.launch {
            try {
                // 첫 기기를 연다. 없으면 안내.
                val device = deviceApi.listDevices(size = 200).items.firstOrNull()
                if (device == null) {
                    mutableUiState.update {
                        it.copy(loading = false, fatal = "등록된 기기가 없습니다")
                    }
                    return@launch
                }
                mutableUiState.update { it.copy(devices = listOf(device)) }
                loadDevice(device.id)
            } catch (e: HttpException) {
                mutableUiState.update {
                    it.copy(loading = false, fatal = if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) "이 서버는 AI 제어를 지원하지 않습니다" else e.message)
                }
            } catch (e: Exception) {
                mutableUiState.update { it.copy(loading = false, fatal = e.message ?: "네트워크 오류") }
            }
        }
    }

    /**
     * Holds only the most recent device load, so the previous one can be cancelled.
     */
    private var loadJob: Job? = null

    fun loadDevice(deviceId: String) {
        // Cancelling first stops an older device's slower reply from overwriting a device chosen
        // later.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            mutableUiState.update {
                it.copy(deviceId = deviceId, loading = true, fatal = null, cameras = emptyList())
            }
            try {
                // Settings load first and end loading on their own, with nothing pending yet
                // (pending holds only changes). A later camera failure keeps these settings.
                val settings = settingsApi.getSettings(deviceId)
                mutableUiState.update {
                    it.copy(loading = false, current = settings, pending = emptyMap(), pendingCameras = emptyMap())
                }
                val cameras = cameraApi.getCameras(deviceId)
                mutableUiState.update { it.copy(cameras = cameras) }
            } catch (e: HttpException) {
                val m = if (e.code() == HttpURLConnection.HTTP_NOT_FOUND) "이 장치는 아직 개통되지 않았습니다(장치 주소 없음)" else e.message
                mutableUiState.update { it.copy(loading = false, fatal = m) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A plain exception whose message contains E_DEVICE_NOT_LINKED gets the same "not
                // yet activated" text as a 404.
                val m = if (e.message?.contains("E_DEVICE_NOT_LINKED") == true) "이 장치는 아직 개통되지 않았습니다(장치 주소 없음)" else (e.message ?: "네트워크 오류")
                mutableUiState.update { it.copy(loading = false, fatal = m) }
            }
        }
    }

    fun selectDevice(device: DeviceResponse) = loadDevice(device.id)

    /**
     * Features use kind 0 and cameras use kind 1, and both pass this view model and the key to
     * AiControlToggleHandler.
     */
    fun toggleFeature(key: String, value: Boolean) = AiControlToggleHandler(0, this, key).invoke(value)

    fun toggleCamera(key: String, value: Boolean) = AiControlToggleHandler(1, this, key).invoke(value)

    fun resetChanges() {
        mutableUiState.update { it.copy(pending = emptyMap(), pendingCameras = emptyMap(), notice = null) }
    }

    /**
     * PATCHes the pending feature switches, and the camera switches merged into the device's
     * camera_ai_enabled map, to the device's CCTV settings; success makes them current.
     */
    fun applyChanges() {
        val state = uiState.value
        val deviceId = state.deviceId ?: return
        // Nothing pending, or a PATCH still in flight, makes this a no-op, which keeps a second
        // tap from sending a duplicate.
        if (!state.hasPending || state.applying) return
        val body = LinkedHashMap<String, Any?>(state.pending)
        if (state.pendingCameras.isNotEmpty()) {
            // The camera map is sent whole, with pending values taking precedence. For example,
            // current {c1=true, c2=true} with pending {c2=false} sends {c1=true, c2=false}.
            val cameraMap = (state.current["camera_ai_enabled"] as? Map<*, *>).orEmpty().mapKeys { it.key.toString() }
            body["camera_ai_enabled"] = cameraMap + state.pendingCameras
        }
        viewModelScope.launch {
            mutableUiState.update { it.copy(applying = true, notice = null) }
            val notice = try {
                val applied = settingsApi.patchSettings(deviceId, body)
                mutableUiState.update {
                    // Later maps win, so the server's reply overrides the sent body. For example,
                    // body {x=1} with applied {x=2} leaves x=2.
                    it.copy(current = it.current + body + applied, pending = emptyMap(), pendingCameras = emptyMap())
                }
                "설정을 적용했습니다"
            } catch (e: HttpException) {
                messageForStatus(e.code(), this@AiControlViewModel, e.message ?: "HTTP ${e.code()}")
            } catch (e: Exception) {
                e.message ?: "네트워크 오류"
            }
            // Reached after both success and error, so applying is always cleared unless the
            // coroutine is cancelled.
            mutableUiState.update { it.copy(applying = false, notice = notice) }
            mutableEvents.tryEmit(notice)
        }
    }

    /** Re-reads the open device's settings every 30 s while the screen is shown; a failed read is logged. */
    suspend fun pollHomeStatus(context: Context) {
        while (currentCoroutineContext().isActive) {
            // The delay comes before the first read, so the first poll happens 30 s after the
            // call. Cancellation ends the loop either here or at the isActive check.
            delay(30_000)
            // When no device is open, the loop waits another full interval instead of stopping.
            val deviceId = uiState.value.deviceId ?: continue
            runCatching { settingsApi.getSettings(deviceId) }
                .onSuccess { settings -> mutableUiState.update { if (it.deviceId == deviceId) it.copy(current = settings) else it } }
                .onFailure { Log.w("AiControl", "status poll failed", it) }
        }
    }

    companion object {
        // Maps known HTTP statuses to a user message; any other status keeps [fallback].
        @JvmStatic
        fun messageForStatus(status: Int, viewModel: AiControlViewModel, fallback: String): String = when (status) {
            HttpURLConnection.HTTP_NOT_FOUND -> "이 서버는 AI 제어를 지원하지 않습니다"
            HttpURLConnection.HTTP_FORBIDDEN -> "변경 권한이 없습니다 — 회사관리자만 가능합니다"
            // A 400 during apply gets the same "not yet activated" text that loadDevice shows for
            // a 404.
            HttpURLConnection.HTTP_BAD_REQUEST -> "이 장치는 아직 개통되지 않았습니다(장치 주소 없음)"
            HttpURLConnection.HTTP_BAD_GATEWAY -> "장치에 연결하지 못했습니다(보드 응답 없음)"
            else -> fallback
        }
    }
}
