package com.jaldatro.safetyai_android.feature.lab

/**
 * 구역별 패널 조회 — [kind] 에 따라
 * 0 = 인원, 1 = 장비, 2 = 이벤트(30건), 3 = 작업 종류, 그 외 = 구역 기록 현황.
 */
class LabLoadSuspend(
    val viewModel: LabZoneViewModel,
    val zoneId: String,
    val kind: Int,
) : suspend () -> Any? {

    /**
     * Unknown kind values fall through to zone record status.
     */
    override suspend fun invoke(): Any? =
        when (kind) {
            0 -> viewModel.labApi.getLabMembers(zoneId)
            1 -> viewModel.labApi.getLabDevices(zoneId)
            // Events are capped at 30 per request for this zone.
            2 -> viewModel.eventApi.getEvents(size = 30, zoneId = zoneId)
            3 -> viewModel.labApi.getLabWorkTypes(zoneId)
            else -> viewModel.labApi.getZoneRecordStatus(zoneId)
        }
}
