/*
 * Fetches one lab zone's data through LabApi and EventApi and publishes each list as its own
 * StateFlow for the zone screen. loadZone starts five independent coroutines: devices, cameras,
 * events, work types followed by hazard logs, and the work-type list. load adds members, forms
 * with their record status, and overview progress. Each request goes through safeApiCall, and its
 * ApiSuccess, ErrorResponse or ApiEmpty result is mapped onto a LoadState. The coroutines finish
 * in no fixed order.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper.safeApiCall
import com.jaldatro.safetyai_android.data.remote.api.EventApi
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabCameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabWorkTypeResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabZoneRecordStatusResponse
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse

/**
 * Loads the data of one lab zone.
 */
class LabZoneViewModel(
    val labApi: LabApi,
    val eventApi: EventApi,
) : ViewModel() {
    /**
     * Id of the last zone passed to loadZone. It is set before any request starts, so a repeat
     * call with the same id does nothing, even if the first loads failed.
     */
    private var loadedZoneId: String? = null
    private val _devices = MutableStateFlow(LoadState<List<LabDeviceResponse>>())
    val devices: StateFlow<LoadState<List<LabDeviceResponse>>> = _devices.asStateFlow()
    /**
     * Filled from its own getLabDevices request, separate from the one that fills devices.
     */
    private val _cameras = MutableStateFlow(LoadState<List<LabCameraResponse>>())
    val cameras: StateFlow<LoadState<List<LabCameraResponse>>> = _cameras.asStateFlow()
    private val _events = MutableStateFlow(LoadState<List<LabEventEntry>>())
    val events: StateFlow<LoadState<List<LabEventEntry>>> = _events.asStateFlow()
    /**
     * _workTypes and _workTypeList come from two separate getLabWorkTypes requests for the same
     * zone. Only _workTypes drives the hazard-log load.
     */
    private val _workTypes = MutableStateFlow(LoadState<List<LabWorkTypeResponse>>())
    val workTypesState: StateFlow<LoadState<List<LabWorkTypeResponse>>> = _workTypes.asStateFlow()
    private val _workTypeList = MutableStateFlow(LoadState<List<LabWorkTypeResponse>>())
    val workTypeListState: StateFlow<LoadState<List<LabWorkTypeResponse>>> = _workTypeList.asStateFlow()
    /**
     * Holds the form fetched for the first work type, wrapped in a one-element list.
     */
    private val _labHazardLogs = MutableStateFlow(LoadState<List<HazardLogResponse>>())
    val labHazardLogs: StateFlow<LoadState<List<HazardLogResponse>>> = _labHazardLogs.asStateFlow()

    fun loadZone(zoneId: String) {
        // Blank ids are ignored, and a repeat of the recorded id starts no requests.
        if (zoneId.isBlank() || zoneId == loadedZoneId) return
        loadedZoneId = zoneId
        viewModelScope.launch {
            // Each stream is set back to a default LoadState before its request and holds it until
            // the result lands.
            _devices.value = LoadState()
            // An ErrorResponse keeps its message. ApiEmpty becomes the same fixed message string
            // in every branch of this class.
            _devices.value = when (val result = safeApiCall { labApi.getLabDevices(zoneId) }) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data)
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
        viewModelScope.launch {
            _cameras.value = LoadState()
            // Example: a device with id d1 whose two cameras have a null deviceId gives two flat
            // entries with deviceId d1. A camera that already has a deviceId keeps it.
            _cameras.value = when (val result = safeApiCall { labApi.getLabDevices(zoneId) }) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data.flatMap { device ->
                    // Cameras without a device id take the id of their device.
                    device.cameras.map { camera -> camera.copy(deviceId = camera.deviceId ?: device.id) }
                })
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
        viewModelScope.launch {
            _events.value = LoadState()
            // Asks for a page of size 30 for this zone, and the state takes the response's items.
            _events.value = when (val result = safeApiCall { eventApi.getEvents(size = 30, zoneId = zoneId) }) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data.items)
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
        viewModelScope.launch {
            _workTypes.value = LoadState()
            val result = safeApiCall { labApi.getLabWorkTypes(zoneId) }
            _workTypes.value = when (result) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data)
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
            // The follow-up load uses the first entry of the loaded list.
            val latest = (result as? ApiSuccess<List<LabWorkTypeResponse>>)?.data?.firstOrNull()
            // A failed or empty work-type request, or an empty list, leaves hazard logs with no
            // data and no error, and no second request is made.
            if (latest == null) {
                _labHazardLogs.value = LoadState(isLoading = false, error = null)
                return@launch
            }
            // The form is looked up by the first work type's templateId.
            _labHazardLogs.value = when (val workTypes = safeApiCall { listOf(labApi.getWorkTypeKepcoForm(latest.templateId)) }) {
                is ApiSuccess -> LoadState(isLoading = false, data = workTypes.data)
                is ErrorResponse -> LoadState(isLoading = false, error = workTypes.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
        viewModelScope.launch {
            _workTypeList.value = LoadState()
            _workTypeList.value = when (val result = safeApiCall { labApi.getLabWorkTypes(zoneId) }) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data)
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
    }

    // ── What the zone screen (LabScreen) reads ──

    val paged: StateFlow<LoadState<List<LabEventEntry>>> get() = events
    /**
     * These return the same StateFlow objects as workTypesState and workTypeListState.
     */
    val workTypes: StateFlow<LoadState<List<LabWorkTypeResponse>>> get() = workTypesState
    val workTypeList: StateFlow<LoadState<List<LabWorkTypeResponse>>> get() = workTypeListState

    private val _overviews = MutableStateFlow<List<LabOverviewResponse>>(emptyList())

    /** This zone's form progress (from GET admin/lab-zones/overview). */
    val overviews: StateFlow<List<LabOverviewResponse>> = _overviews.asStateFlow()

    private val _members = MutableStateFlow(LoadState<List<LabMemberResponse>>())

    /** The zone's members (members tab), through LabLoadSuspend kind 0. */
    val members: StateFlow<LoadState<List<LabMemberResponse>>> = _members.asStateFlow()

    private val _forms = MutableStateFlow<List<LabFormRow>>(emptyList())

    /** The lab forms with this zone's record status of each (LabLoadSuspend kind 4); a row opens lab_form. */
    val forms: StateFlow<List<LabFormRow>> = _forms.asStateFlow()

    /** Loads the zone's lists and its progress. */
    fun load(zoneId: String) {
        // loadZone may skip its part for an id it has already loaded, but the three requests below
        // run on every call.
        loadZone(zoneId)
        viewModelScope.launch {
            // LabLoadSuspend with kind 0 is cast to a member list. _members is not reset first, so
            // it keeps its previous value until this finishes.
            _members.value = when (val result = safeApiCall { LabLoadSuspend(this@LabZoneViewModel, zoneId, 0)() as List<LabMemberResponse> }) {
                is ApiSuccess -> LoadState(isLoading = false, data = result.data)
                is ErrorResponse -> LoadState(isLoading = false, error = result.message)
                is ApiEmpty -> LoadState(isLoading = false, error = "네트워크 오류")
            }
        }
        viewModelScope.launch {
            // If the forms request fails, this coroutine ends and _forms is left unchanged.
            val forms = (safeApiCall { labApi.getForms() } as? ApiSuccess)?.data ?: return@launch
            // The status request runs after forms, not alongside it. If it fails, status is null
            // and every row gets a null status.
            val status = (safeApiCall { LabLoadSuspend(this@LabZoneViewModel, zoneId, 4)() as LabZoneRecordStatusResponse } as? ApiSuccess)?.data
            // Each row's status is looked up by its formCode, and a code with no entry also gives
            // null.
            _forms.value = forms.map { LabFormRow(it, status?.forms?.get(it.formCode)) }
        }
        // Keeps only the overview entries whose id equals zoneId. If the request fails, _overviews
        // keeps its previous value.
        viewModelScope.launch {
            (safeApiCall { labApi.getLabOverview() } as? ApiSuccess)?.let { result ->
                _overviews.value = result.data.filter { it.id == zoneId }
            }
        }
    }
}
