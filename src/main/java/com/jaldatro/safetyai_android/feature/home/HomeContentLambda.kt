/*
 * Runs one of five composable bodies from a single three-argument function object, chosen by the
 * variant number that each constructor fixes at 0 to 4. Each constructor stores its six arguments
 * in the shared untyped fields, and invoke casts them back to that constructor's types before
 * building its body. Variant 0 passes weather and counts from HomeUiState to WeatherHeader and
 * feeds items to a three-column grid. Variant 1 filters, groups and searches work plans into a
 * list, variant 2 builds a worker row with signature actions, variant 3 builds a dropdown field
 * with its menu, and variant 4 forwards state to WorkPlanKt.WorkPlanContent. Every body first
 * checks the Int mask passed as p3, and either builds its content or calls V. Handlers are cached:
 * a value read with P() is reused unless an input check reports a change or the value is identical
 * to empty, in which case a new handler is built and stored with l0.
 */
package com.jaldatro.safetyai_android.feature.home

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.ActionDispatchLambda
import com.jaldatro.safetyai_android.app.LambdaDispatcher
import com.jaldatro.safetyai_android.app.SwitchableComposable
import com.jaldatro.safetyai_android.core.common.UiState
import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.approval.ApprovalComparator
import com.jaldatro.safetyai_android.feature.approval.ApprovalLazyListContent
import com.jaldatro.safetyai_android.feature.approval.ApprovalStateSetter
import com.jaldatro.safetyai_android.feature.cctv.CctvListContent
import com.jaldatro.safetyai_android.feature.cctv.ComposeContentLambda
import com.jaldatro.safetyai_android.feature.event.EventActionFunction
import com.jaldatro.safetyai_android.feature.event.EventDispatchAction
import com.jaldatro.safetyai_android.feature.event.EventMenuAction
import com.jaldatro.safetyai_android.feature.instruction.StringStateSetter
import com.jaldatro.safetyai_android.feature.lab.BooleanStateSetter
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import com.jaldatro.safetyai_android.feature.tbm.SignWorkerState
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioComposableLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanKt
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScope
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel2
import core.AppColors
import app.theme.AppFeatures
import java.time.LocalDate
import java.util.ArrayList
import java.util.LinkedHashMap
import ui.CommonComponents
import ui.WorkPlanParsers
import ui.WorkPlanPeriod

// variant 값에 따라 홈·TBM·작업 계획 화면의 컴포저블 본문 중 하나를 실행한다.
class HomeContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Exactly one constructor sets each of the values 0 to 4. invoke has explicit branches for 0
     * to 3, and its else branch reads the variant 4 layout.
     */
    val variant: Int
    /**
     * These six fields are typed Any?, so invoke casts each one to the type its variant's
     * constructor took, and a mismatched value throws ClassCastException. owner holds a
     * WorkPlanViewModel2 in variants 1 and 4, AppFeatures in 0, TbmViewModel in 2 and the selected
     * text in 3. handler holds the navigation function in 0, the open-plan callback in 1 and 4,
     * the worker id in 2 and the option-select function in 3.
     */
    val owner: Any?
    val handler: Any?
    val payload: Any?
    val source: Any?
    val extra: Any?
    val state: w0.l2_2<*>?

    // variant 4: 작업 계획 화면 Scaffold 본문
    constructor(
        owner: WorkPlanViewModel2?,
        handler: Function1<*, *>?,
        payload: Function1<*, *>?,
        source: w0.y0_2<*>?,
        extra: w0.y0_2<*>?,
        state: w0.y0_2<*>?
    ) {
        // In variant 4, payload becomes onCreatePlan, source the plans state, extra the scope
        // state and state the worker map. invoke reads state with !!, so this variant needs a
        // non-null state.
        variant = 4
        this.owner = owner
        this.handler = handler
        this.payload = payload
        this.source = source
        this.extra = extra
        this.state = state
    }

    // variant 1: TBM 대상 작업 목록
    constructor(
        owner: WorkPlanViewModel2?,
        handler: Function1<*, *>?,
        source: w0.y0_2<*>?,
        payload: w0.y0_2<*>?,
        state: w0.y0_2<*>?,
        extra: w0.y0_2<*>?
    ) {
        // In variant 1, source holds the scope state, payload the plans state, state the selected
        // period and extra the search query. invoke casts source and payload to w0.l2_2 and the
        // other two to w0.y0_2.
        variant = 1
        this.owner = owner
        this.handler = handler
        this.source = source
        this.payload = payload
        this.state = state
        this.extra = extra
    }

    // variant 2: 작업자 서명 카드 본문
    constructor(
        handler: String?,
        owner: TbmViewModel?,
        payload: SignWorkerState?,
        source: TbmWorker?,
        state: w0.y0_2<*>?,
        extra: w0.y0_2<*>?
    ) {
        // In variant 2, handler is the worker id and may be null, and payload is the sign state
        // and may also be null. state holds the id of the worker currently signing. extra is
        // handed to ActionDispatchLambda together with the worker when building the absent
        // handler.
        variant = 2
        this.handler = handler
        this.owner = owner
        this.payload = payload
        this.source = source
        this.state = state
        this.extra = extra
    }

    // variant 3: 드롭다운 메뉴 박스 본문
    constructor(
        owner: String?,
        source: String?,
        state: w0.y0_2<*>?,
        payload: List<*>?,
        handler: Function1<*, *>?,
        extra: List<*>?
    ) {
        // In variant 3, owner is the selected text and source the label. state is the expanded
        // flag, payload the option list and extra the already selected options, and all of them go
        // to the menu content.
        variant = 3
        this.owner = owner
        this.source = source
        this.state = state
        this.payload = payload
        this.handler = handler
        this.extra = extra
    }

    // variant 0: 홈 화면 본문 (날씨 헤더 + 메뉴 그리드)
    constructor(
        handler: Function1<*, *>?,
        owner: AppFeatures?,
        payload: je.b_2<*>?,
        source: w0.y0_2<*>?,
        extra: HomeViewModel?,
        state: w0.y0_2<*>?
    ) {
        // In variant 0, payload is read back as the grid item list, source as the home state and
        // extra as the HomeViewModel. state reaches only the grid content, as selectedState.
        variant = 0
        this.handler = handler
        this.owner = owner
        this.payload = payload
        this.source = source
        this.extra = extra
        this.state = state
    }

    /**
     * invoke always ends by returning he.s_2.a. It leaves early only through an exception: a
     * failed cast, the !! in variant 4, or the throw for an unhandled UiState in variant 1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = he.s_2.a
        val modifierCompanion = i1.o_2.a
        // empty is compared by identity with each value read from P(). A match means no handler
        // has been stored there yet, so one is built and stored with l0.
        val empty = w0.l_2.a
        when (variant) {
            0 -> {
                val onNavigate = handler as Function1<Any?, Any?>
                val features = owner as AppFeatures
                val items = payload as List<*>
                val homeState = source as w0.l2_2<*>
                val homeViewModel = extra as HomeViewModel
                val selectedState = state as w0.y0_2<*>
                val innerPadding = p1 as c0.l1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                // If bits 2 and 4 (mask 6) are both clear, the mask gets 4 when
                // composer.f(innerPadding) is true and 2 otherwise. For example, p3 = 0 becomes 4
                // or 2, while p3 = 4 stays 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(innerPadding)) 4 else 2
                }
                // Content is built only when S returns true for bit 1 and for the flag (changed
                // and 0x13) != 18. With changed = 18 that gives 18 and 19 = 18, so the flag is
                // false. With changed = 20 it gives 16, so the flag is true. When S returns false,
                // the else branch calls V.
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val layoutModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.c,
                        0.0f, innerPadding.d(), 0.0f, 0.0f, 13
                    )
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(layoutModifier, composer)
                    val constructor = h2.j_2.b
                    // e0 opens the column, followed by k(constructor) on the S path or o0
                    // otherwise. columnPolicy, localMap and materialized are then passed to B with
                    // h2.j_2.f, e and d in that order. The hash step runs between the last two, on
                    // the S path or when P() differs from keyHash. The q(true) after the grid
                    // closes this e0, and variants 1 and 2 repeat the same order.
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(columnPolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != keyHash) {
                        u4.b_2.p(keyHash, composer, keyHash, setHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    // homeState.value is read and cast to HomeUiState separately for each of the
                    // four header values.
                    val weather: CurrentWeather? = (homeState.value as HomeUiState).weather
                    val workerCount = (homeState.value as HomeUiState).workerCount
                    val taskCount = (homeState.value as HomeUiState).taskCount
                    val alertCount = (homeState.value as HomeUiState).alertCount
                    // Boolean or does not short-circuit, so f runs for both onNavigate and
                    // features on every pass. A new EventMenuAction is built when either check is
                    // true or the stored value is empty.
                    val changedNavigation = composer.f(onNavigate) or composer.f(features)
                    var onHeaderClick = composer.P()
                    if (changedNavigation || onHeaderClick === empty) {
                        onHeaderClick = EventMenuAction(onNavigate, features)
                        composer.l0(onHeaderClick)
                    }
                    HomeSections.WeatherHeader(weather, workerCount, taskCount, alertCount, onHeaderClick as we.a_2, composer, 0)
                    // 3 is passed as columns. The content padding is 12 on three sides with 16 as
                    // its fourth value, and both spacings share the same 10 gap.
                    val columns = e0.a_2(3)
                    val edge = 12f
                    val contentPadding = c0.n1_2(edge, edge, edge, 16f)
                    val gap = 10f
                    val spacing = c0.j_2.g(gap)
                    val itemSpacing = c0.j_2.g(gap)
                    val gridModifier = c0.a0_2.a(modifierCompanion)
                    // The grid content is rebuilt when h reports items or homeViewModel, or f
                    // reports homeState or onNavigate. selectedState is passed to the content but
                    // not checked here.
                    val changedGrid = composer.h(items) or composer.f(homeState) or composer.f(onNavigate) or composer.h(homeViewModel)
                    var gridContent = composer.P()
                    if (changedGrid || gridContent === empty) {
                        val content = ApprovalLazyListContent(items, homeState, onNavigate, homeViewModel, selectedState)
                        composer.l0(content)
                        gridContent = content
                    }
                    d8.s_2.a(
                        columns, gridModifier, null, contentPadding, itemSpacing, spacing, null, false,
                        gridContent as Function1<Any?, Any?>, composer, 1769472
                    )
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
            1 -> {
                // Variant 1 uses the same mask handling and column setup as variant 0, but pads
                // the column with the full padding value through a_2.i.
                val viewModel = owner as WorkPlanViewModel2
                val onOpenPlan = handler as Function1<Any?, Any?>
                val scopeState = source as w0.l2_2<*>
                val plansState = payload as w0.l2_2<*>
                val periodState = state as w0.y0_2<*>
                val queryState = extra as w0.y0_2<*>
                val padding = p1 as c0.l1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(padding)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val layoutModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.c,
                        padding
                    )
                    val columnPolicy = c0.x_2.a(c0.j_2.c, i1.c_2.w, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(layoutModifier, composer)
                    val constructor = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    w0.x_2.B(columnPolicy, composer, h2.j_2.f)
                    w0.x_2.B(localMap, composer, h2.j_2.e)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != keyHash) {
                        u4.b_2.p(keyHash, composer, keyHash, setHash)
                    }
                    w0.x_2.B(materialized, composer, h2.j_2.d)
                    // scope is read once for the tabs. setScope is built from viewModel plus the
                    // name and descriptor of WorkPlanViewModel2.setScope, and is rebuilt only when
                    // h(viewModel) is true.
                    val scope = scopeState.value as WorkPlanScope
                    val changedViewModel = composer.h(viewModel)
                    var setScope = composer.P()
                    if (changedViewModel || setScope === empty) {
                        setScope = EventActionFunction(
                            1, viewModel, WorkPlanViewModel2::class.java, "setScope",
                            "setScope(Lcom/jaldatro/safetyai_android/feature/workplan/WorkPlanScope;)V", 0, 7
                        )
                        composer.l0(setScope)
                    }
                    TbmScreens.ScopeTabs(scope, setScope as Function1<Any?, Any?>, composer, 0)
                    // Branches on the UiState subtype: Loading, Success, Error, NetworkError and
                    // Idle each get their own group. Any other subtype reaches the throw in the
                    // final else.
                    val plans = plansState.value as UiState<*>
                    if (plans is UiState.Loading) {
                        composer.a0(898708825)
                        CommonComponents.LoadingContent(null, composer, 0, 1)
                        composer.q(false)
                    } else if (plans is UiState.Success<*>) {
                        composer.a0(2090347245)
                        // plansState.value is read again and cast to Success of
                        // List<WorkPlanResponse>, and each element is cast back to
                        // WorkPlanResponse inside the loops.
                        val allPlans = (plansState.value as UiState.Success<List<WorkPlanResponse>>).data as List<*>
                        // 승인된 작업만 TBM 대상으로 남긴다
                        val eligible = ArrayList<Any?>()
                        for (item in allPlans) {
                            val plan = item as WorkPlanResponse
                            // A plan is kept only when statusOf applied to its status returns true
                            // from isTbmEligible. Every other plan is counted as excluded.
                            if (WorkPlanParsers.statusOf(plan.status).isTbmEligible()) {
                                eligible.add(item)
                            }
                        }
                        // For example, 10 plans with 7 eligible give excludedCount 3. That value
                        // controls the notice text and the empty-state subtitle.
                        val excludedCount = allPlans.size - eligible.size
                        // 계획 시작·종료일 기준으로 오늘/예정/지난 작업으로 나눈다
                        val grouped = LinkedHashMap<Any?, Any?>()
                        for (item in eligible) {
                            val plan = item as WorkPlanResponse
                            // today is read inside the loop, so each plan is compared against the
                            // date at its own iteration.
                            val today = LocalDate.now()
                            // The planned start and end are preferred, and startDate or endDate is
                            // used only when the planned value is null. A null result from
                            // parseDate is treated as an unknown date.
                            var plannedStartAt = plan.plannedStartAt
                            if (plannedStartAt == null) {
                                plannedStartAt = plan.startDate
                            }
                            val startDate = WorkPlanParsers.parseDate(plannedStartAt)
                            var plannedEndAt = plan.plannedEndAt
                            if (plannedEndAt == null) {
                                plannedEndAt = plan.endDate
                            }
                            val endDate = WorkPlanParsers.parseDate(plannedEndAt)
                            val period: WorkPlanPeriod
                            // With today as day 10: no dates give TODAY, a start on day 12 gives
                            // UPCOMING, no start with an end on day 5 gives PAST, and a start on
                            // day 8 with an end on day 12 gives TODAY. The start check runs first,
                            // so a start after today wins even if the end is before today.
                            if (startDate == null && endDate == null) {
                                period = WorkPlanPeriod.TODAY
                            } else if (startDate != null && startDate.isAfter(today)) {
                                period = WorkPlanPeriod.UPCOMING
                            } else if (endDate != null && endDate.isBefore(today)) {
                                period = WorkPlanPeriod.PAST
                            } else {
                                period = WorkPlanPeriod.TODAY
                            }
                            // A bucket is created for a period when its first plan arrives.
                            // grouped therefore keeps periods in first-seen order, and a period
                            // with no plans has no key at all.
                            var bucket = grouped.get(period)
                            if (bucket == null) {
                                bucket = ArrayList<Any?>()
                                grouped.put(period, bucket)
                            }
                            (bucket as MutableList<Any?>).add(item)
                        }
                        val selectedPeriod = periodState.value as WorkPlanPeriod
                        // counts gets one entry per key of grouped, in the same order, holding
                        // that bucket's size. A period without plans is missing from counts rather
                        // than mapped to 0.
                        val counts = LinkedHashMap<Any?, Any?>(ie.b0_2.Q(grouped.size))
                        for (entry in grouped.entries) {
                            counts.put(entry.key, (entry.value as List<*>).size)
                        }
                        // onSelectPeriod is built only when the stored value is empty. No input is
                        // compared, so the first ApprovalStateSetter around periodState is reused
                        // on later passes.
                        var onSelectPeriod = composer.P()
                        if (onSelectPeriod === empty) {
                            onSelectPeriod = ApprovalStateSetter(20, periodState)
                            composer.l0(onSelectPeriod)
                        }
                        TbmScreens.PeriodTabs(selectedPeriod, counts, onSelectPeriod as Function1<Any?, Any?>, composer, 384)
                        // The notice appears only when excludedCount > 0, and its text places
                        // excludedCount between two fixed parts. Both branches open an a0 group,
                        // and the q(false) after them closes it.
                        if (excludedCount > 0) {
                            composer.a0(2091153958)
                            val notice = "\uc2b9\uc778 \uc804\u00b7\uc885\ub8cc\u00b7\ucde8\uc18c\ub41c \uc791\uc5c5 " +
                                excludedCount +
                                "\uac74\uc740 TBM \ub300\uc0c1\uc774 \uc544\ub2c8\ub77c \uc81c\uc678\ud588\uc2b5\ub2c8\ub2e4"
                            val fontSize = c8.a0_2.B(12)
                            val color = AppColors.palette.textSecondary
                            t0.m7_2.b(
                                notice, androidx.compose.foundation.layout.a_2.k(modifierCompanion, 16f, 2f), color, fontSize,
                                null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3120, 0, 131056
                            )
                        } else {
                            composer.a0(2085693246)
                        }
                        composer.q(false)
                        val query = queryState.value as String
                        // onQueryChange follows the same build-once rule as onSelectPeriod, this
                        // time wrapping queryState.
                        var onQueryChange = composer.P()
                        if (onQueryChange === empty) {
                            onQueryChange = ApprovalStateSetter(21, queryState)
                            composer.l0(onQueryChange)
                        }
                        val queryHandler = onQueryChange as Function1<Any?, Any?>
                        // horizontalPadding is 16 and is also reused as the list's horizontal
                        // padding below.
                        val horizontalPadding = 16f
                        CommonComponents.SearchField(
                            query, queryHandler,
                            "\uc791\uc5c5\uba85\u00b7\uacf5\uc885\u00b7\ud604\uc7a5\uc73c\ub85c \uac80\uc0c9",
                            androidx.compose.foundation.layout.a_2.k(modifierCompanion, horizontalPadding, 4f), composer, 3504, 0
                        )
                        // When the selected period has no bucket, periodPlans is null and ie.w_2.b
                        // is iterated instead.
                        val periodPlans = grouped.get(periodState.value as WorkPlanPeriod) as List<*>?
                        val candidates: Iterable<*> = periodPlans ?: ie.w_2.b
                        // 검색어가 있으면 제목·공종·현장·감독자 중 하나라도 포함하는 작업만 남긴다
                        val matched = ArrayList<Any?>()
                        for (item in candidates) {
                            val plan = item as WorkPlanResponse
                            // When j0 is true for the query, every candidate is kept. Otherwise
                            // the plan's fields are collected with Z, and a plan with an empty
                            // field list is skipped. Each field is tested with Y against E0 of the
                            // query, with true as the third argument, and the loop stops at the
                            // first hit. A plan with no hit is skipped. queryState.value is read
                            // again at each check.
                            if (!ef.h_2.j0(queryState.value as String)) {
                                val fields = ie.n_2.Z(
                                    *arrayOf(
                                        plan.title,
                                        plan.workTypeName, plan.workType, plan.siteName,
                                        plan.supervisorName
                                    )
                                )
                                if (fields.isEmpty()) {
                                    continue
                                }
                                var found = false
                                for (field in fields) {
                                    if (ef.h_2.Y(field as String, ef.h_2.E0(queryState.value as String).toString(), true)) {
                                        found = true
                                        break
                                    }
                                }
                                if (!found) {
                                    continue
                                }
                            }
                            matched.add(item)
                        }
                        // visiblePlans comes from Q0 over matched with ApprovalComparator(7). Only
                        // its emptiness and the list content use it.
                        val visiblePlans = ie.p_2.Q0(matched, ApprovalComparator(7))
                        if (visiblePlans.isEmpty()) {
                            composer.a0(2092402545)
                            val icon = r0.a_2.h()
                            val title: String
                            // The title uses the query text when j0 is false for it, and otherwise
                            // one fixed text per period. The when covers all three WorkPlanPeriod
                            // values.
                            if (!ef.h_2.j0(queryState.value as String)) {
                                title = ag.b_2.n(
                                    "\"", queryState.value as String,
                                    "\" \uac80\uc0c9 \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4"
                                )
                            } else {
                                title = when (periodState.value as WorkPlanPeriod) {
                                    WorkPlanPeriod.TODAY -> "\uc624\ub298 TBM \ub300\uc0c1 \uc791\uc5c5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4"
                                    WorkPlanPeriod.UPCOMING -> "\uc608\uc815\ub41c \uc791\uc5c5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4"
                                    WorkPlanPeriod.PAST -> "\uc9c0\ub09c \uc791\uc5c5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4"
                                }
                            }
                            // The subtitle is chosen in this order. If eligible is non-empty, its
                            // count is shown; it counts eligible plans in all periods, so 5
                            // eligible plans with none in the selected period still show 5.
                            // Otherwise, if excludedCount > 0, the second text is used. If both
                            // are zero, the last text is used.
                            CommonComponents.EmptyContent(
                                icon, title,
                                if (!eligible.isEmpty())
                                    ag.b_2.i(
                                        eligible.size, "\ub2e4\ub978 \uae30\uac04\uc5d0 ",
                                        "\uac74\uc774 \uc788\uc2b5\ub2c8\ub2e4"
                                    )
                                else if (excludedCount > 0)
                                    "\uc2b9\uc778\ub41c \uc791\uc5c5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4 \u2014 TBM \uc740 \uc2b9\uc778 \ud6c4 \uc2e4\ud589\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4"
                                else
                                    "\ubc30\uc815\ub41c \uc791\uc5c5 \uacc4\ud68d\uc774 \ub4f1\ub85d\ub418\uba74 \uc5ec\uae30\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4",
                                null, composer, 0, 8
                            )
                            composer.q(false)
                        } else {
                            // The list fills its space with 16 horizontal and 8 vertical padding
                            // and an 8 gap between items. listContent is rebuilt when h reports
                            // visiblePlans or f reports onOpenPlan.
                            composer.a0(2093483391)
                            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                            val vertical = 8f
                            val listPadding = c0.n1_2(horizontalPadding, vertical, horizontalPadding, vertical)
                            val listSpacing = c0.j_2.g(vertical)
                            val changedList = composer.h(visiblePlans) or composer.f(onOpenPlan)
                            var listContent = composer.P()
                            if (changedList || listContent === empty) {
                                listContent = CctvListContent(visiblePlans, onOpenPlan, 2)
                                composer.l0(listContent)
                            }
                            lg.h_2.b(
                                fill, null, listPadding, listSpacing, null, null, false,
                                listContent as Function1<Any?, Any?>, composer, 24966, 234
                            )
                            composer.q(false)
                        }
                        composer.q(false)
                    } else if (plans is UiState.Error) {
                        // Two a0 groups open here. The inner group closes right after detail is
                        // computed, and the outer group closes after ErrorContent.
                        composer.a0(898834561)
                        composer.a0(898838486)
                        val message = (plansState.value as UiState.Error).message
                        // An empty message is replaced by the value M returns for
                        // R.string.error_unknown. Any other message, including whitespace, is
                        // shown as it is.
                        val detail = if (message.length == 0) a.a_2.M(R.string.error_unknown, composer) else message
                        composer.q(false)
                        val changedReload = composer.h(viewModel)
                        var reload = composer.P()
                        if (changedReload || reload === empty) {
                            // reload is built from viewModel plus the name and descriptor of
                            // loadWorkPlans, and is rebuilt when h(viewModel) is true. The network
                            // branch and variant 4 build the same kind of object with last
                            // arguments 2 and 3.
                            reload = EventDispatchAction(
                                0, viewModel, WorkPlanViewModel2::class.java,
                                "loadWorkPlans",
                                "loadWorkPlans(Lcom/jaldatro/safetyai_android/feature/workplan/WorkPlanScope;)V",
                                0, 1
                            )
                            composer.l0(reload)
                        }
                        CommonComponents.ErrorContent(
                            "TBM \ubaa9\ub85d\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                            detail, reload as we.a_2, null, composer, 6, 8
                        )
                        composer.q(false)
                    } else if (plans is UiState.NetworkError) {
                        composer.a0(898843806)
                        // The network case takes its title from R.string.error_network and passes
                        // null for the detail.
                        val title = a.a_2.M(R.string.error_network, composer)
                        val changedReload = composer.h(viewModel)
                        var reload = composer.P()
                        if (changedReload || reload === empty) {
                            reload = EventDispatchAction(
                                0, viewModel, WorkPlanViewModel2::class.java,
                                "loadWorkPlans",
                                "loadWorkPlans(Lcom/jaldatro/safetyai_android/feature/workplan/WorkPlanScope;)V",
                                0, 2
                            )
                            composer.l0(reload)
                        }
                        CommonComponents.ErrorContent(title, null, reload as we.a_2, null, composer, 0, 10)
                        composer.q(false)
                    } else {
                        // Idle renders an empty a0 group, and every other remaining subtype throws
                        // the value from ag.b_2.d.
                        if (plans !is UiState.Idle) {
                            throw ag.b_2.d(898711519, composer, false)
                        }
                        composer.a0(2094537980)
                        composer.q(false)
                    }
                    // This q(true) closes the column that e0 opened before the scope tabs.
                    composer.q(true)
                } else {
                    composer.V()
                }
            }
            2 -> {
                // Variant 2 does not read p1. Its mask gets no extra bits and is tested with
                // (changed and 0x11) != 16. For example, 16 gives 16 and 17 = 16, so V runs, while
                // 17 gives 17, so the row is built.
                val workerId = handler as String?
                val tbmViewModel = owner as TbmViewModel
                val signState = payload as SignWorkerState?
                val worker = source as TbmWorker
                val signingWorkerId = state as w0.y0_2<*>
                val absentTarget = extra as w0.y0_2<*>
                val composer = p2 as w0.p_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val centerVertically = i1.c_2.u
                    val rowArrangement = c0.j_2.a
                    val rowPolicy = c0.s1_2.a(rowArrangement, centerVertically, composer, 48)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = i1.a_2.c(modifierCompanion, composer)
                    val constructor = h2.j_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = h2.j_2.f
                    w0.x_2.B(rowPolicy, composer, setMeasurePolicy)
                    val setLocalMap = h2.j_2.e
                    w0.x_2.B(localMap, composer, setLocalMap)
                    val setHash = h2.j_2.g
                    if (composer.S || composer.P() != keyHash) {
                        u4.b_2.p(keyHash, composer, keyHash, setHash)
                    }
                    val setModifier = h2.j_2.d
                    w0.x_2.B(materialized, composer, setModifier)
                    val name = worker.name
                    // A worker with no name gets a fixed fallback label.
                    val displayName = name ?: "\uc791\uc5c5\uc790"
                    val bold = w2.t_2.r
                    // The weight is fixed at 1.0f, so it passes the positivity check and the
                    // Float.MAX_VALUE cap unchanged before reaching LayoutWeightElement.
                    if (!(1.0f > 0.0)) {
                        val message = k0.i0_2.g("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    t0.m7_2.b(
                        displayName, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true),
                        0L, 0L, null, bold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131036
                    )
                    // signed is checked before absent, so a state with both flags shows only the
                    // signed badge. With no state, or neither flag, an empty group is opened.
                    if (signState != null && signState.signed) {
                        composer.a0(2140124728)
                        TbmScreens.StatusBadge("\uc11c\uba85 \uc644\ub8cc", AppColors.palette.success, composer, 6)
                        composer.q(false)
                    } else {
                        if (signState != null && signState.absent) {
                            composer.a0(2140127861)
                            TbmScreens.StatusBadge("\ubd88\ucc38", AppColors.palette.warning, composer, 6)
                        } else {
                            composer.a0(1886181426)
                        }
                        composer.q(false)
                    }
                    // This q(true) closes the name row, so everything below is emitted after that
                    // row rather than inside it.
                    composer.q(true)
                    // A null workerId is handled first, so it never reaches the equality test
                    // against signingWorkerId, which could also hold null. The signing test comes
                    // before the signed and absent tests, so a worker whose id is being signed
                    // sees the pad even when already signed or absent.
                    if (workerId == null) {
                        composer.a0(-1468963406)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 4f), composer)
                        val captionStyle = (composer.j(t0.s7_2.a) as t0.r7_2).o
                        t0.m7_2.b(
                            "\uc791\uc5c5\uc790 \uc2dd\ubcc4\uc790\uac00 \uc5c6\uc5b4 \uc11c\uba85\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.",
                            null, AppColors.palette.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0,
                            65530
                        )
                        composer.q(false)
                    } else if ((signingWorkerId.value as String?) == workerId) {
                        composer.a0(-1468632512)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f), composer)
                        // onSave captures tbmViewModel, workerId and signingWorkerId. It is
                        // rebuilt when h(tbmViewModel) or f(workerId) is true, while onCancel is
                        // built only once.
                        val changedSign = composer.h(tbmViewModel) or composer.f(workerId)
                        var onSave = composer.P()
                        if (changedSign || onSave === empty) {
                            onSave = LambdaDispatcher(tbmViewModel, workerId, signingWorkerId, 15)
                            composer.l0(onSave)
                        }
                        val saveHandler = onSave as Function1<Any?, Any?>
                        var onCancel = composer.P()
                        if (onCancel === empty) {
                            onCancel = BooleanStateSetter(22, signingWorkerId)
                            composer.l0(onCancel)
                        }
                        TbmScreens.SignaturePad(null, saveHandler, onCancel as we.a_2, composer, 384)
                        composer.q(false)
                    } else if (signState != null && signState.signed) {
                        // The signed case wraps the optional signature image and the re-sign
                        // button in a nested row. The image and its trailing spacer are emitted
                        // only when signatureImage is non-null.
                        composer.a0(-1468064933)
                        val gap = 8f
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, gap), composer)
                        val innerRowPolicy = c0.s1_2.a(rowArrangement, centerVertically, composer, 48)
                        val innerKeyHash = composer.T.hashCode()
                        val innerLocalMap = composer.l()
                        val innerMaterialized = i1.a_2.c(modifierCompanion, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.o0()
                        }
                        w0.x_2.B(innerRowPolicy, composer, setMeasurePolicy)
                        w0.x_2.B(innerLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != innerKeyHash) {
                            u4.b_2.p(innerKeyHash, composer, innerKeyHash, setHash)
                        }
                        w0.x_2.B(innerMaterialized, composer, setModifier)
                        val signature = signState.signatureImage
                        if (signature == null) {
                            composer.a0(-1011497094)
                        } else {
                            composer.a0(-1011497093)
                            TbmScreens.SignatureImage(signature, null, composer, 0)
                            c0.c_2.b(androidx.compose.foundation.layout.c_2.o(modifierCompanion, gap), composer)
                        }
                        composer.q(false)
                        // onResign, onUndoAbsent and onSign are each a StringStateSetter over
                        // workerId and signingWorkerId, with last arguments 2, 3 and 4. Each is
                        // rebuilt when f(workerId) is true.
                        val changedId = composer.f(workerId)
                        var onResign = composer.P()
                        if (changedId || onResign === empty) {
                            onResign = StringStateSetter(workerId, signingWorkerId, 2)
                            composer.l0(onResign)
                        }
                        t0.q4_2.k(
                            onResign as we.a_2, null, false, null, null, null, null,
                            TbmScreens.ResignButtonLabel, composer, 805306368, 510
                        )
                        // q(true) closes the nested row and q(false) closes the a0 group of the
                        // signed case.
                        composer.q(true)
                        composer.q(false)
                    } else if (signState != null && signState.absent) {
                        composer.a0(-1467618688)
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 8f), composer)
                        val changedId = composer.f(workerId)
                        var onUndoAbsent = composer.P()
                        if (changedId || onUndoAbsent === empty) {
                            onUndoAbsent = StringStateSetter(workerId, signingWorkerId, 3)
                            composer.l0(onUndoAbsent)
                        }
                        t0.q4_2.k(
                            onUndoAbsent as we.a_2, null, false, null, null, null, null,
                            TbmScreens.UndoAbsentButtonLabel, composer, 805306368, 510
                        )
                        composer.q(false)
                    } else {
                        // The default case puts the sign and absent buttons in a row with an 8
                        // gap. The sign button's colours come from t0.z_2.a with
                        // AppColors.palette.primary.
                        composer.a0(-1467401254)
                        val gap = 8f
                        c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifierCompanion, gap), composer)
                        val buttonRowPolicy = c0.s1_2.a(c0.j_2.g(gap), i1.c_2.t, composer, 6)
                        val buttonKeyHash = composer.T.hashCode()
                        val buttonLocalMap = composer.l()
                        val buttonMaterialized = i1.a_2.c(modifierCompanion, composer)
                        composer.e0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.o0()
                        }
                        w0.x_2.B(buttonRowPolicy, composer, setMeasurePolicy)
                        w0.x_2.B(buttonLocalMap, composer, setLocalMap)
                        if (composer.S || composer.P() != buttonKeyHash) {
                            u4.b_2.p(buttonKeyHash, composer, buttonKeyHash, setHash)
                        }
                        w0.x_2.B(buttonMaterialized, composer, setModifier)
                        val changedId = composer.f(workerId)
                        var onSign = composer.P()
                        if (changedId || onSign === empty) {
                            onSign = StringStateSetter(workerId, signingWorkerId, 4)
                            composer.l0(onSign)
                        }
                        val signHandler = onSign as we.a_2
                        t0.q4_2.b(
                            signHandler, null, false, null, t0.z_2.a(AppColors.palette.primary, 0L, composer, 14), null, null, null,
                            TbmScreens.SignButtonLabel, composer, 805306368, 494
                        )
                        // onAbsent captures worker and absentTarget, not workerId, and is rebuilt
                        // when f(worker) is true.
                        val changedWorker = composer.f(worker)
                        var onAbsent = composer.P()
                        if (changedWorker || onAbsent === empty) {
                            onAbsent = ActionDispatchLambda(27, worker, absentTarget)
                            composer.l0(onAbsent)
                        }
                        t0.q4_2.k(
                            onAbsent as we.a_2, null, false, null, null, null, null,
                            TbmScreens.AbsentButtonLabel, composer, 805306368, 510
                        )
                        // q(true) closes the button row and q(false) closes the a0 group of the
                        // default case.
                        composer.q(true)
                        composer.q(false)
                    }
                } else {
                    composer.V()
                }
            }
            3 -> {
                val selectedText = owner as String?
                val label = source as String?
                val expandedState = state as w0.y0_2<*>
                val options = payload as List<*>
                val onSelect = handler as Function1<Any?, Any?>
                val selectedOptions = extra as List<*>
                // p1 is the scope the dropdown body runs in, and its fields a to h feed the
                // anchor, the field modifier and the menu call.
                val menuScope = p1 as t0.y1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    // When the mask has neither bit 2 nor bit 4 set, bit 8 chooses the check: h
                    // when it is set, f when it is clear. A true result adds 4, and a false result
                    // adds 2.
                    changed = changed or if (if ((changed and 8) == 0) composer.f(menuScope) else composer.h(menuScope)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val anchorModifier = androidx.compose.ui.focus.a_2.a(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
                        menuScope.a
                    )
                    val expanded = menuScope.b
                    val anchorType = i2.q1_2(2, menuScope.g, menuScope.h, expanded)
                    val expandedLabel = menuScope.c
                    val collapsedLabel = menuScope.d
                    val toggleLabel = menuScope.e
                    val keyboardController = menuScope.f
                    val fieldModifier = anchorModifier.g(
                        p2.l_2.a(
                            b2.j0_2.b(modifierCompanion, anchorType, t0.a2_2(anchorType, null, 0)), false,
                            o0.k0_2(expanded, expandedLabel, collapsedLabel, toggleLabel, anchorType, keyboardController)
                        )
                    )
                    // onValueChange is built once and reused. The field shows selectedText, puts
                    // label into one slot and the expandedState toggle into another.
                    var onValueChange = composer.P()
                    if (onValueChange === empty) {
                        onValueChange = LabItemKeyMapper(26)
                        composer.l0(onValueChange)
                    }
                    t0.d4_2.a(
                        selectedText, onValueChange as Function1<Any?, Any?>, fieldModifier, false, true, null,
                        e1.i_2.d(1934327376, ScenarioComposableLambda(label, 3), composer), null, null,
                        e1.i_2.d(812784787, SwitchableComposable(17, expandedState), composer), null, null,
                        false, null, null, null, false, 0, 0, null, null, composer, 806903856, 0, 8388008
                    )
                    // isExpanded is read from expandedState, and onDismiss is a BooleanStateSetter
                    // over the same state, built only once.
                    val isExpanded = expandedState.value as Boolean
                    var onDismiss = composer.P()
                    if (onDismiss === empty) {
                        onDismiss = BooleanStateSetter(28, expandedState)
                        composer.l0(onDismiss)
                    }
                    // The last argument is 6 or'ed with mask bits shifted into 0x70. A mask of 4
                    // gives 32, so 38 is passed, and a mask of 2 gives 16, so 22 is passed. The
                    // menu content receives options, onSelect, selectedOptions and expandedState.
                    menuScope.a(
                        isExpanded, onDismiss as we.a_2, null, null, false, null, 0L, 0.0f, 0.0f,
                        e1.i_2.d(
                            -1884685780,
                            ComposeContentLambda(options, onSelect, selectedOptions, expandedState, 7), composer
                        ),
                        composer, 48, 6 or ((changed shl 3) and 0x70)
                    )
                } else {
                    composer.V()
                }
            }
            else -> {
                // The constructors set only 0 to 4, so this branch runs only for variant 4.
                val viewModel = owner as WorkPlanViewModel2
                val onOpenPlan = handler as Function1<Any?, Any?>
                val onCreatePlan = payload as Function1<Any?, Any?>
                val plansState = source as w0.l2_2<*>
                val scopeState = extra as w0.l2_2<*>
                val scaffoldPadding = p1 as c0.l1_2
                val composer = p2 as w0.p_2
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(scaffoldPadding)) 4 else 2
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    val plans = plansState.value as UiState<*>
                    val scope = scopeState.value as WorkPlanScope
                    // state!! throws NullPointerException when state is null, and its value must
                    // be a Map.
                    val workerMap = state!!.value as Map<*, *>
                    // setScope and reload are both rebuilt when h(viewModel) is true. Each is
                    // stored separately in its own P()/l0 pair, in this order.
                    val changedScope = composer.h(viewModel)
                    var setScope = composer.P()
                    if (changedScope || setScope === empty) {
                        setScope = EventActionFunction(
                            1, viewModel, WorkPlanViewModel2::class.java, "setScope",
                            "setScope(Lcom/jaldatro/safetyai_android/feature/workplan/WorkPlanScope;)V", 0, 15
                        )
                        composer.l0(setScope)
                    }
                    val setScopeHandler = setScope as Function1<Any?, Any?>
                    val changedReload = composer.h(viewModel)
                    var reload = composer.P()
                    if (changedReload || reload === empty) {
                        reload = EventDispatchAction(
                            0, viewModel, WorkPlanViewModel2::class.java,
                            "loadWorkPlans",
                            "loadWorkPlans(Lcom/jaldatro/safetyai_android/feature/workplan/WorkPlanScope;)V", 0,
                            3
                        )
                        composer.l0(reload)
                    }
                    // All state and handlers are forwarded unchanged, and scaffoldPadding is
                    // applied to the modifier through a_2.i.
                    WorkPlanKt.WorkPlanContent(
                        plans, scope, workerMap, setScopeHandler, onOpenPlan, onCreatePlan, reload as we.a_2,
                        androidx.compose.foundation.layout.a_2.i(modifierCompanion, scaffoldPadding), composer, 0, 0
                    )
                } else {
                    composer.V()
                }
            }
        }
        // The same he.s_2.a value is returned for every variant, including after V.
        return unit
    }
}
