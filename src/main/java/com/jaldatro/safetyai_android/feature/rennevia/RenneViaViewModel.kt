package com.jaldatro.safetyai_android.feature.rennevia

import androidx.lifecycle.ViewModel
import rennevia.RenneViaSettings

// ─── ViewModel ──────────────────────────────────────────────────────────────

class RenneViaViewModel(
    val preferences: RenneViaSettings,
) : ViewModel()
