/*
 * Snapshot of a group's floor state and holder, as FloorListener builds it.
 */
package app.ptt

import com.norbelio.ptt.PttFloor

data class Floor(
    val group: String,
    val state: PttFloor.Floor,
    val holder: String,
)
