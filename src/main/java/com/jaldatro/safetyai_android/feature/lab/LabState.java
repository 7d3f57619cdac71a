/*
 * Marker type for lab screen states, implemented here by LabLoadingState and LabReadyState.
 */
package com.jaldatro.safetyai_android.feature.lab;

public interface LabState {
}
