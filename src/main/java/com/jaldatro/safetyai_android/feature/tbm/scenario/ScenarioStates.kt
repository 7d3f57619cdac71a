package com.jaldatro.safetyai_android.feature.tbm.scenario

/** How far loading the scenario got. UNSUPPORTED (no scenario for the work) falls back to the plain TBM. */
enum class LoadState { LOADING, READY, EMPTY, NOT_REQUIRED, UNSUPPORTED, ERROR }

/** This device's hold on the scenario session. */
enum class ClaimState { PENDING, OWNER, OBSERVER, SOLO, COMPLETED }
