/*
 * Holds an error message as the error variant of lab item state.
 */
package com.jaldatro.safetyai_android.feature.lab

data class ErrorState(
    val message: String,
) : LabItemState {
    override fun toString(): String = "Error(message=$message)"
}
