package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.LayoutWeightElement
import com.jaldatro.safetyai_android.app.AppLambda
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioLambda
import theme.AppColors
import util.displayName

/**
 * kind 0 draws the role chips for pick. Any other kind draws the worker card.
 */
class WorkerCardLambda : (Any?, Any?, Any?) -> Any? {
	val kind: Int
	val pick: WorkerPick?
	val user: UserListItem
	val viewModel: WorkPlanFormViewModel

	/**
	 * The user-then-viewModel parameter order selects kind 1, the card body.
	 */
	constructor(pick: WorkerPick?, user: UserListItem, viewModel: WorkPlanFormViewModel) {
		kind = 1
		this.pick = pick
		this.user = user
		this.viewModel = viewModel
	}

	/**
	 * The viewModel-then-user parameter order selects kind 0, the role chips.
	 */
	constructor(pick: WorkerPick?, viewModel: WorkPlanFormViewModel, user: UserListItem) {
		kind = 0
		this.pick = pick
		this.viewModel = viewModel
		this.user = user
	}

	override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
		when (kind) {
			0 -> {
				// 역할 선택 칩 목록
				first as c0.v0_2
				val composer = second as w0.p_2
				val changed = third as Int
				if (composer.S(changed and 1, (changed and 0x11) != 16)) {
					for (option in listOf("SUPERVISOR" to "관리감독자", "WORKER" to "작업자", "OBSERVER" to "감시자")) {
						val role = option.first
						val label = option.second
						// pick must be non-null here. The card only builds these chips when pick
						// is present.
						val selected = pick!!.role == role
						// The click lambda is rebuilt only when viewModel, user or role changed,
						// or nothing was remembered yet. Otherwise the remembered lambda is
						// reused.
						val invalid = composer.h(viewModel) or composer.h(user) or composer.f(role)
						var onClick = composer.P()
						if (invalid || onClick === w0.l_2.a) {
							onClick = AppLambda(viewModel, user, role)
							composer.l0(onClick)
						}
						t0.v0_2.a(selected, onClick as () -> Unit,
							e1.i_2.d(2068101974, ScenarioLambda(label, 7), composer), null, false,
							null, null, null, null, composer, 384, 4088)
					}
				} else {
					composer.V()
				}
			}
			else -> {
				// 작업자 카드 본문
				first as c0.a0_2
				val composer = second as w0.p_2
				val changed = third as Int
				if (composer.S(changed and 1, (changed and 0x11) != 16)) {
					val modifier = i1.o_2.a
					val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, 12f)
					val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
					val columnKeyHash = composer.T.hashCode()
					val columnLocals = composer.l()
					val columnModifier = i1.a_2.c(paddedModifier, composer)
					val nodeFactory = h2.j_2.b
					composer.e0()
					if (composer.S) {
						composer.k(nodeFactory)
					} else {
						composer.o0()
					}
					val setMeasurePolicy = h2.j_2.f
					w0.x_2.B(columnPolicy, composer, setMeasurePolicy)
					val setLocals = h2.j_2.e
					w0.x_2.B(columnLocals, composer, setLocals)
					val setKeyHash = h2.j_2.g
					if (composer.S || composer.P() != columnKeyHash) {
						u4.b_2.p(columnKeyHash, composer, columnKeyHash, setKeyHash)
					}
					val setModifier = h2.j_2.d
					w0.x_2.B(columnModifier, composer, setModifier)
					val rowPolicy = c0.s1_2.a(c0.j_2.a, i1.c_2.u, composer, 48)
					val rowKeyHash = composer.T.hashCode()
					val rowLocals = composer.l()
					val rowModifier = i1.a_2.c(modifier, composer)
					composer.e0()
					if (composer.S) {
						composer.k(nodeFactory)
					} else {
						composer.o0()
					}
					w0.x_2.B(rowPolicy, composer, setMeasurePolicy)
					w0.x_2.B(rowLocals, composer, setLocals)
					if (composer.S || composer.P() != rowKeyHash) {
						u4.b_2.p(rowKeyHash, composer, rowKeyHash, setKeyHash)
					}
					w0.x_2.B(rowModifier, composer, setModifier)
					val user = this.user
					val name = displayName(user.name, user.email)
					val nameSize = c8.a0_2.B(15)
					val pick = this.pick
					// Picked workers are drawn in a different font weight from unpicked ones.
					val fontWeight = if (pick != null) w2.t_2.r else w2.t_2.o
					val weight = 1.0f
					if (!(1.0f > 0.0)) {
						throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
					}
					t0.m7_2.b(name, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true), 0L, nameSize,
						null, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131028)
					val departmentName = user.departmentName
					// Blank parts are dropped. For example, department "Safety" and role "WORKER"
					// give "Safety · WORKER", one part gives just that part, and none gives "".
					val department = if (departmentName == null || departmentName.isBlank()) null else departmentName
					val role = user.role
					val details = listOfNotNull(department, if (role != null && !role.isBlank()) role else null)
						.joinToString(" · ")
					val detailSize = c8.a0_2.B(12)
					t0.m7_2.b(details, null, AppColors.textSecondary, detailSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072,
						0, 131058)
					// Closes the row, so the role chips sit below the name line rather than inside
					// it.
					composer.q(true)
					if (pick != null) {
						// Both branches open a group that the q(false) after the branch closes,
						// keeping the group count balanced.
						composer.a0(160888746)
						val gap = 6f
						c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, gap), composer)
						c0.o0_2.a(null, c0.j_2.g(gap), null, 0, 0, null,
							e1.i_2.d(715646992, WorkerCardLambda(pick, viewModel, user), composer), composer, 1572912, 61)
					} else {
						composer.a0(142747794)
					}
					composer.q(false)
					composer.q(true)
				} else {
					composer.V()
				}
			}
		}
		return Unit
	}
}
