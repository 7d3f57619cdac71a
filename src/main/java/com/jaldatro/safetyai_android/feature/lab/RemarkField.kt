/*
 * Immutable record of a key and a label, compared by value.
 */
package com.jaldatro.safetyai_android.feature.lab

data class RemarkField(val key: String, val label: String)
