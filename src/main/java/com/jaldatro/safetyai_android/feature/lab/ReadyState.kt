/*
 * Holds a LabItem spec as the ready variant of lab item state.
 */
package com.jaldatro.safetyai_android.feature.lab

data class ReadyState(
    val spec: LabItem,
) : LabItemState {
    override fun toString(): String = "Ready(spec=$spec)"
}
