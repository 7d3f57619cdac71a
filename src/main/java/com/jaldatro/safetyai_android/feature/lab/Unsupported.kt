/*
 * A LabItemState that holds only a LabFormSpec and is compared by it.
 */
package com.jaldatro.safetyai_android.feature.lab

data class Unsupported(val spec: LabFormSpec) : LabItemState
