/*
 * Pairs a chosen user with the role code its chips set.
 */
package com.jaldatro.safetyai_android.feature.workplan

import com.jaldatro.safetyai_android.data.remote.dto.UserListItem

data class WorkerPick(
	val user: UserListItem,
	val role: String, // "SUPERVISOR" / "WORKER" / "OBSERVER"
)
