package com.jaldatro.safetyai_android.feature.rennevia

import androidx.lifecycle.ViewModel
import rennevia.RenneViaSettings

// ─── ViewModel ──────────────────────────────────────────────────────────────

class RenneViaSettingsViewModel(
    val preferences: RenneViaSettings,
) : ViewModel()
