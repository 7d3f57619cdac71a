/*
 * Draws one worker card and, for a picked worker, a row of role chips whose clicks update the view
 * model's state. One lambda class holds both bodies: kind 1 lays out the card and calls RoleChips,
 * which invokes a kind 0 instance inside a FlowRow. Both bodies read the composer and changed
 * flags from their second and third arguments and skip to the group end when shouldExecute returns
 * false.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.feature.chat.ChatOutboxUpdate
import theme.AppColors
import app.ui.common.displayNameOrFallback as displayName

class WorkerCardLambda : (Any?, Any?, Any?) -> Any? {
	val kind: Int
	val pick: WorkerPick?
	val user: UserListItem
	val viewModel: WorkPlanCreateViewModel

	/**
	 * Argument order picks the body: pick, user, viewModel builds the card (kind 1), while pick,
	 * viewModel, user below builds the chips (kind 0).
	 */
	constructor(pick: WorkerPick?, user: UserListItem, viewModel: WorkPlanCreateViewModel) {
		kind = 1
		this.pick = pick
		this.user = user
		this.viewModel = viewModel
	}

	constructor(pick: WorkerPick?, viewModel: WorkPlanCreateViewModel, user: UserListItem) {
		kind = 0
		this.pick = pick
		this.viewModel = viewModel
		this.user = user
	}

	@OptIn(androidx.compose.runtime.InternalComposeApi::class)
	override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
		when (kind) {
			0 -> {
				// 역할 선택 칩 목록
				val composer = second as Composer
				val changed = third as Int
				if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
					for (option in listOf("SUPERVISOR" to "관리감독자", "WORKER" to "작업자", "OBSERVER" to "감시자")) {
						val role = option.first
						val label = option.second
						// pick is non-null when built by RoleChips, whose parameter is non-null; a
						// chip is selected when its code equals the pick's role.
						val selected = pick!!.role == role
						// The click handler is rebuilt only when viewModel, user or role changed,
						// or when nothing was remembered yet.
						val invalid = composer.changed(viewModel) or composer.changed(user) or composer.changed(role)
						var onClick = composer.rememberedValue()
						if (invalid || onClick === Composer.Empty) {
							// Applies a ChatOutboxUpdate of the user's id, this role and 1 to the
							// current state; a result other than WizardState throws
							// ClassCastException.
							onClick = { viewModel.updateState { ChatOutboxUpdate(user.id, role, 1).invoke(this) as WizardState } }
							composer.updateRememberedValue(onClick)
						}
						compose(composer) { FilterChip(selected, onClick as () -> Unit,
							{ Text(label) }) }
					}
				} else {
					composer.skipToGroupEnd()
				}
			}
			else -> {
				// 작업자 카드 본문
				val composer = second as Composer
				val changed = third as Int
				if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
					val modifier = Modifier
					val paddedModifier = modifier.padding(12.dp)
					val user = this.user
					val name = displayName(user.name, user.email)
					val nameSize = 15.sp
					val pick = this.pick
					// Picked workers show their name in bold.
					val fontWeight = if (pick != null) FontWeight.Bold else FontWeight.Normal
					val weight = 1.0f
					if (!(1.0f > 0.0)) {
						throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
					}
					val departmentName = user.departmentName
					val department = if (departmentName == null || departmentName.isBlank()) null else departmentName
					val role = user.role
					// Blank parts are dropped before joining: department "Safety" with role "Lead"
					// gives "Safety · Lead", and with a blank role just "Safety".
					val details = listOfNotNull(department, if (role != null && !role.isBlank()) role else null)
						.joinToString(" · ")
					val detailSize = 12.sp
					// The same 6 serves as the spacer height and as the chip spacing in RoleChips.
					val gap = 6f
					compose(composer) {
						Column(paddedModifier) {
							Row(verticalAlignment = Alignment.CenterVertically) {
								Text(name, Modifier.weight(weight), fontSize = nameSize, fontWeight = fontWeight)
								Text(details, color = AppColors.textSecondary, fontSize = detailSize)
							}
							// The role chips sit below the name line rather than inside it.
							if (pick != null) {
								Spacer(modifier.height(gap.dp))
								RoleChips(pick, viewModel, user, gap)
							}
						}
					}
				} else {
					composer.skipToGroupEnd()
				}
			}
		}
		return Unit
	}
}

/** The role chips of a picked worker (kind 0 of [WorkerCardLambda]) in a flow row. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RoleChips(pick: WorkerPick, viewModel: WorkPlanCreateViewModel, user: UserListItem, gap: Float) {
	// Kind 0 ignores its first argument, so the FlowRowScope receiver carries no data into the
	// chips.
	FlowRow(horizontalArrangement = Arrangement.spacedBy(gap.dp)) {
		@Suppress("UNCHECKED_CAST")
		(WorkerCardLambda(pick, viewModel, user) as @Composable FlowRowScope.() -> Unit)()
	}
}

/** Runs [content] with the [composer] of the lambda being invoked. */
internal fun compose(composer: Composer, content: @Composable () -> Unit) {
	// content is called with changed value 1 and the caller's composer, not a fresh one.
	@Suppress("UNCHECKED_CAST")
	(content as (Composer, Int) -> Unit).invoke(composer, 1)
}
