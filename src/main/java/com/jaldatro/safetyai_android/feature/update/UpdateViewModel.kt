package com.jaldatro.safetyai_android.feature.update

import android.util.Log
import androidx.lifecycle.ViewModel
import app.update.AppUpdateManager
import app.update.AppUpdateOffer
import kotlinx.coroutines.launch

/**
 * 업데이트 UI 가 따르는 뷰모델 — 코디네이터의 상태를 내보이고,
 * 설치와 미루기를 코디네이터에 넘긴다.
 */
class UpdateViewModel(
    val coordinator: AppUpdateManager,
) : ViewModel() {

    val infoState = coordinator.offer

    val errorState = coordinator.otaState

    /** 설치 시작 — 보류 중인 업데이트가 있으면 코디네이터의 스코프에서 작업을 띄운다. */
    fun installUpdate() {
        // Without a pending offer, installing does nothing.
        val offer = coordinator.offer.value as AppUpdateOffer? ?: return
        // The job runs on the coordinator's scope rather than this ViewModel's, so its lifetime
        // follows the coordinator.
        coordinator.scope.launch { coordinator.install(offer) }
    }

    /** 미루기 — 미룬 시각을 기록하고 보류 중인 업데이트를 비운다. */
    fun postponeUpdate() {
        val pendingOffer = coordinator.offer
        val offer = pendingOffer.value as AppUpdateOffer? ?: return
        val preferences = coordinator.store
        val key = offer.key()
        val currentTimeMillis = System.currentTimeMillis()
        // The time is stored under a key built from the offer's own key, so other offers' records
        // stay untouched. apply() writes asynchronously.
        preferences.prefs.edit().putLong("postponed:" + key, currentTimeMillis).apply()
        pendingOffer.value = null
        // offer was read before pendingOffer changed, so its version is still available for this
        // log.
        Log.i("AppUpdate", "사람이 미뤘다 — 4시간 뒤 다시 묻는다 (" + offer.version + ")")
    }
}
