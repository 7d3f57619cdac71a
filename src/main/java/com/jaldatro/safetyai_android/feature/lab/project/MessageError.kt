/*
 * Holds an error message for LabProjectCallbacks; toString prints Error(message=...).
 */
package com.jaldatro.safetyai_android.feature.lab.project

data class MessageError(val message: String) : LabProjectCallbacks {
    override fun toString(): String = "Error(message=$message)"
}
