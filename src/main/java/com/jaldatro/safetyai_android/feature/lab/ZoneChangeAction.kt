/*
 * A no-argument callback that launches chooseZone for its fixed zoneId in the view model's scope
 * and returns without waiting.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ZoneChangeAction(
    private val viewModel: LabProjectHubViewModel,
    private val zoneId: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.chooseZone(zoneId) }
    }
}
