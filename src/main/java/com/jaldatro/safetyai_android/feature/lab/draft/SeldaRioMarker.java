/*
 * Declares SeldaRioMarker, an empty interface with no methods or constants.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

public interface SeldaRioMarker {}
