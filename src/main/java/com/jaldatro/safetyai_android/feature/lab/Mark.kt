/*
 * Immutable record pairing a value string with a label string.
 */
package com.jaldatro.safetyai_android.feature.lab

data class Mark(val value: String, val label: String)
