/*
 * Holds a LabItem spec as the ledger variant of lab item state.
 */
package com.jaldatro.safetyai_android.feature.lab

data class LedgerState(
    val spec: LabItem,
) : LabItemState {
    override fun toString(): String = "Ledger(spec=$spec)"
}
