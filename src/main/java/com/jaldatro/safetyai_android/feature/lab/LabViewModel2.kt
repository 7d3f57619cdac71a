/*
 * Loads the user's labs and then each lab's devices, exposing the lab list, a query-filtered
 * camera list and a load status. Each successful reload replaces zones and the flattened cameras
 * before marking the state loaded, and the camera filter recomputes whenever the cameras or the
 * query change.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import net.zenbevio.ApiHelper.safeApiCall

class LabViewModel2(private val labApi: LabApi) : ViewModel() {

    private val mutableState = MutableStateFlow<LabState>(LabLoadingState.INSTANCE)

    val state: StateFlow<LabState> = mutableState.asStateFlow()

    private val queryState = MutableStateFlow("")

    val query: StateFlow<String> = queryState.asStateFlow()

    /**
     * Construction starts a fetch right away, so the state leaves its initial loading value
     * without any call from the screen.
     */
    init {
        load()
    }

    /** 목록 갱신. */
    fun load() {
        viewModelScope.launch {
            loadLabs()
        }
    }

    private val _zones = MutableStateFlow<List<LabOverviewResponse>>(emptyList())

    /** My labs with their form progress (GET admin/lab-zones/overview). */
    val zones: StateFlow<List<LabOverviewResponse>> = _zones.asStateFlow()

    private val allCameras = MutableStateFlow<List<LabCameraSummary>>(emptyList())

    /** The cameras of my labs whose camera or lab name contains the query (ignoring case). */
    val cameras: StateFlow<List<LabCameraSummary>> = combine(allCameras, queryState) { cameras, query ->
        val q = query.trim()
        // Query " cam " trims to "cam" and keeps a camera named "Cam-2" or one in zone "Camera
        // room"; a blank query keeps everything.
        if (q.isEmpty()) cameras else cameras.filter { it.name.contains(q, true) || it.zoneName.contains(q, true) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun setQuery(query: String) {
        queryState.value = query
    }

    fun loadProjects() = load()

    /** The labs, then the cameras of each lab's devices; a failed lab list sets Error. */
    private suspend fun loadLabs() {
        // Reloads show loading again but leave the earlier zones and cameras in place, and an
        // error keeps them too.
        mutableState.value = LabLoadingState.INSTANCE
        when (val result = safeApiCall { labApi.getLabOverview() }) {
            is ApiSuccess -> {
                _zones.value = result.data
                // Device requests run one zone at a time; a zone whose request fails or returns
                // empty contributes no cameras instead of failing the load.
                allCameras.value = result.data.flatMap { zone ->
                    (safeApiCall { labApi.getLabDevices(zone.id) } as? ApiSuccess)?.data.orEmpty().flatMap { device ->
                        device.cameras.map { LabCameraSummary.of(it, device, zone) }
                    }
                }
                mutableState.value = LabLoaded
            }
            is ErrorResponse -> mutableState.value = Error(result.message)
            is ApiEmpty -> mutableState.value = Error("네트워크 오류")
        }
    }
}
