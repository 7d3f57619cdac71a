/*
 * Empty interface with no members, so it declares no behaviour of its own.
 */
package com.jaldatro.safetyai_android.feature.lab;

public interface LabUiMarker {
}
