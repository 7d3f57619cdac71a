package com.jaldatro.safetyai_android.feature.lab

/** 구역 다시 불러오기 — 선택 상태를 비우고 해당 구역을 다시 로드한다. */
class ZoneRetryAction(
    val viewModel: LabDetailViewModel,
    val zone: LabZone,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val zoneId = zone.id
        // Selection is cleared first, so the reload starts with nothing selected.
        viewModel.selectedId = null
        viewModel.load(zoneId)
    }
}
