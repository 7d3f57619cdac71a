/*
 * Builds callbacks for the draft screen. Two factories return dispose effects that create a
 * DraftDisposableHandle, passing 0 or 1. The others write checkbox values into the form at fixed
 * dotted paths.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal fun draftDisposeEffect(viewModel: SeldaRioViewModel): DisposableEffectScope.() -> DisposableEffectResult =
    { DraftDisposableHandle(viewModel, 0) }

internal fun sessionDisposeEffect(viewModel: SeldaRioViewModel): DisposableEffectScope.() -> DisposableEffectResult =
    { DraftDisposableHandle(viewModel, 1) }

/**
 * Passes the value first and the dotted form path second.
 */
internal fun selfHealthChanged(viewModel: SeldaRioViewModel): (Boolean) -> Unit = { checked ->
    viewModel.setFormValue(checked, "health_check.self_health")
}

internal fun mutualPpeChanged(viewModel: SeldaRioViewModel): (Boolean) -> Unit = { checked ->
    viewModel.setFormValue(checked, "health_check.mutual_ppe")
}
