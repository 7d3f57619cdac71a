/*
 * Holds the shared PttManager in a lifecycle-scoped ViewModel.
 */
package com.jaldatro.safetyai_android.feature.ptt

import androidx.lifecycle.ViewModel
import app.ptt.PttManager

class GlobalPttViewModel(
    val pttManager: PttManager
) : ViewModel()
