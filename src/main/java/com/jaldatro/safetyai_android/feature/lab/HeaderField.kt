/*
 * Immutable record of a key, a label and a nullable auto string.
 */
package com.jaldatro.safetyai_android.feature.lab

data class HeaderField(val key: String, val label: String, val auto: String?)
