/*
 * Draws one of eight screen bodies or menu contents from a single function object. invoke forwards
 * the argument, the composer and the change flags to a composable that switches on caseIndex and
 * casts the four captured slots to the types that case expects. The secondary constructors reorder
 * their parameters into those slots, so where a value lands depends on which constructor built the
 * object. Cases 0 and 2 to 5 take scaffold padding and pick a loading, error, empty or list view
 * from state read during composition. Case 1, case 6 and the default case draw rows inside a lazy
 * item or a dropdown column.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.jaldatro.safetyai_android.app.AppCallback
import com.jaldatro.safetyai_android.app.ComposableIconContent
import com.jaldatro.safetyai_android.app.ComposeLambdaDispatcher
import com.jaldatro.safetyai_android.app.DispatchLambda
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.feature.approval.ApprovalLazyListContent
import com.jaldatro.safetyai_android.feature.approval.ApprovalSectionLambda
import com.jaldatro.safetyai_android.feature.approval.ApprovalStateSetter
import com.jaldatro.safetyai_android.feature.lab.LabEmptyContent
import com.jaldatro.safetyai_android.feature.lab.LabErrorState
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec
import com.jaldatro.safetyai_android.feature.lab.LabLoadingContent
import com.jaldatro.safetyai_android.feature.lab.LabStateContentLambda
import com.jaldatro.safetyai_android.feature.lab.LabStatePane
import com.jaldatro.safetyai_android.feature.lab.LabUiLoading
import com.jaldatro.safetyai_android.feature.lab.LabUiNetworkError
import com.jaldatro.safetyai_android.feature.lab.LabUiReady
import com.jaldatro.safetyai_android.feature.lab.LabUiState
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.SignatureSelector
import com.jaldatro.safetyai_android.feature.lab.SignerInfo
import com.jaldatro.safetyai_android.feature.lab.draft.GroupSelectAction
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordsViewModel
import com.jaldatro.safetyai_android.feature.lab.project.ProjectContentLambda
import com.jaldatro.safetyai_android.feature.lab.project.ProjectStatePane
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsEmptyContent
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsError
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsLoading
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsLoadingContent
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsOffline
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsReady
import com.jaldatro.safetyai_android.feature.lab.project.ProjectsState
import com.jaldatro.safetyai_android.feature.lab.project.RecordsError
import com.jaldatro.safetyai_android.feature.lab.project.RecordsLoading
import com.jaldatro.safetyai_android.feature.lab.project.RecordsLoadingContent
import com.jaldatro.safetyai_android.feature.lab.project.RecordsOffline
import com.jaldatro.safetyai_android.feature.lab.project.RecordsReady
import com.jaldatro.safetyai_android.feature.lab.project.RecordsState
import com.jaldatro.safetyai_android.feature.news.NewsFilterLabels
import com.jaldatro.safetyai_android.feature.news.SafetyNewsFlagAction
import com.jaldatro.safetyai_android.feature.news.SafetyNoticeViewModel
import components.EmptyState
import components.ErrorState
import components.LoadingState
import theme.AppColors
import uistate.UiError
import uistate.UiIdle
import uistate.UiLoading
import uistate.UiOffline
import uistate.UiState
import uistate.UiSuccess

/**
 * Composable content lambdas of several screens, selected by [caseIndex].
 */
class ComposeContentLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Puts filterState into capturedSecond and context into capturedThird, which is the reverse of
     * the parameter order, and fixes caseIndex to 5. Case 5 reads capturedSecond as State<Boolean>
     * and capturedThird as Context, so the swap is required for those casts to succeed.
     */
    constructor(
        viewModel: SafetyNoticeViewModel,
        context: Context,
        filterState: MutableState<*>,
        uiState: MutableState<*>,
    ) : this(viewModel, filterState, context, uiState, 5)

    /**
     * Swaps the last two values: state goes to capturedThird and fourth goes to capturedFourth.
     * Case 6 and the default case read capturedThird as the expanded MutableState<Boolean> and
     * capturedFourth as the labels or the selection callback. A call that passes a List and a
     * MutableState resolves to this overload rather than the primary constructor, because this one
     * is more specific.
     */
    constructor(
        list: List<*>,
        second: Any?,
        fourth: Any?,
        state: MutableState<*>,
        caseIndex: Int,
    ) : this(list, second, state, fourth, caseIndex)

    /**
     * Reorders the values to viewModel first, state second, function third and secondState fourth.
     * This matches cases 2 to 4, which read capturedFirst as the view model, capturedSecond as the
     * query, capturedThird as the click callback and capturedFourth as the screen state.
     */
    constructor(
        state: MutableState<*>,
        viewModel: ViewModel,
        function: Function1<*, *>,
        secondState: MutableState<*>,
        caseIndex: Int,
    ) : this(viewModel, state, function, secondState, caseIndex)

    // Runtime form of a composable lambda with one argument: (argument, composer, changed).
    private val content: @Composable (Any?) -> Unit = { argument -> Content(argument) }

    /**
     * p2 must be a Composer and p3 an Int, or the casts throw ClassCastException before anything
     * is drawn. p1 is passed through unchanged as the argument that Content receives.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit).invoke(p1, p2 as Composer, p3 as Int)
    }

    /**
     * Every branch casts captured values without checking them first. A plain type mismatch throws
     * ClassCastException during composition. Generic casts such as State<List<CctvDevice>> are
     * unchecked, so a wrong element type only fails later, when a value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content(argument: Any?) {
        // caseIndex is fixed at construction, so an instance always renders the same branch. Only
        // the state objects it reads can change what that branch shows.
        when (caseIndex) {
            0 -> {
                // The nullable cast accepts null, which is how the "no camera chosen" case reaches
                // the pager branch below.
                val selectedDevice = capturedFirst as CctvDevice?
                val isLoading = capturedSecond as State<Boolean>
                val devices = capturedThird as State<List<CctvDevice>>
                val selectedCamera = capturedFourth as MutableState<CctvDevice?>
                val padding = argument as PaddingValues
                val view = Modifier.fillMaxSize().padding(padding)
                // The conditions are tested in order. A spinner appears only while loading with no
                // devices yet, so a reload with existing devices keeps showing them. An empty list
                // that is not loading shows the message. A chosen device shows the single view,
                // and anything else shows the pager. For example, isLoading true with three
                // devices and no selection goes to the pager.
                when {
                    isLoading.value && devices.value.isEmpty() -> {
                        Box(view, contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                    devices.value.isEmpty() -> {
                        Box(view, contentAlignment = Alignment.Center) {
                            Column(
                                Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Icon(Icons.Filled.VideocamOff, contentDescription = null, tint = Color.Gray)
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    "\ud45c\uc2dc\ud560 \uc601\uc0c1\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                                    color = Color.Gray,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                    }
                    // selectedDevice is the value captured when this object was built. The
                    // selectedCamera state is only handed to the pager's callback in the else
                    // branch.
                    selectedDevice != null -> {
                        SelectedCameraView(selectedDevice, view)
                    }
                    else -> {
                        // remember without keys builds the setter once at this position and reuses
                        // it on every recomposition, so the pager always gets the same callback
                        // wrapping selectedCamera.
                        val onSelect = remember { ApprovalStateSetter(4, selectedCamera) }
                        CameraPager(devices.value, view, onSelect)
                    }
                }
            }
            1 -> {
                val formSpec = capturedFirst as LabFormSpec
                val selections = capturedSecond as Map<String, String>
                val options = capturedThird as List<String>
                val onSignerChange = capturedFourth as Function2<String, String, Unit>
                // The cast requires the caller to pass a LazyItemScope; any other argument throws
                // ClassCastException.
                argument as LazyItemScope
                Column(Modifier.padding(vertical = 12.dp)) {
                    val colors = AppColors
                    Text(
                        "\uc11c\uba85",
                        Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        color = colors.labelText,
                        style = MaterialTheme.typography.labelLarge,
                    )
                    HorizontalDivider(color = colors.divider)
                    // One selector is drawn per signer, in the order of formSpec.signers. With no
                    // signers, only the header text and the divider appear.
                    for (signer: SignerInfo in formSpec.signers) {
                        val label = signer.label
                        // A signer id missing from selections is shown with an empty string as its
                        // current value.
                        val value = selections[signer.id] ?: ""
                        // Keying on both onSignerChange and signer gives each row its own
                        // callback. It is rebuilt only when the outer callback or that signer
                        // changes, not on every recomposition.
                        val onChange = remember(onSignerChange, signer) { DispatchLambda(8, onSignerChange, signer) }
                        SignatureSelector(label, value, options, onChange)
                    }
                }
            }
            2 -> {
                val query = capturedSecond as State<String>
                val viewModel = capturedFirst as LabViewModel
                val onLabClick = capturedThird as Function1<*, *>
                val uiState = capturedFourth as State<LabUiState>
                val pad = argument as PaddingValues
                // Reading uiState.value here subscribes this composition to the state, so a new
                // screen state recomposes this branch and may switch panes.
                when (val state = uiState.value) {
                    is LabUiLoading -> {
                        LabStatePane(pad, LabLoadingContent)
                    }
                    is LabUiNetworkError -> {
                        LabStatePane(
                            pad,
                            rememberComposableLambda(-338695156, true, ComposableIconContent(viewModel, 12))
                                as @Composable () -> Unit,
                        )
                    }
                    is LabErrorState -> {
                        LabStatePane(
                            pad,
                            rememberComposableLambda(1870429325, true, ComposeLambdaDispatcher(27, state, viewModel))
                                as @Composable () -> Unit,
                        )
                    }
                    is LabUiReady -> {
                        val labs = state.labs
                        // Emptiness is checked before filtering. A query that matches nothing
                        // therefore yields an empty LazyColumn, not the empty-labs pane.
                        if (labs.isEmpty()) {
                            LabStatePane(pad, LabEmptyContent)
                        } else {
                            // The grouping is recomputed only when the labs list or the query text
                            // changes. The query is trimmed, and a blank query keeps every lab. A
                            // lab matches when its name or roomNo contains the query, ignoring
                            // case, and a null roomNo never matches. For example, " b2 " becomes
                            // "b2" and matches roomNo "B2-101". groupBy keeps headers in
                            // first-seen order and labs in their original order within each group.
                            val grouped = remember(labs, query.value) {
                                val q = query.value.trim()
                                val filtered = if (q.isNotEmpty()) {
                                    labs.filter { lab: LabOverviewResponse ->
                                        lab.name.contains(q, ignoreCase = true) ||
                                            lab.roomNo?.contains(q, ignoreCase = true) == true
                                    }
                                } else {
                                    labs
                                }
                                filtered.groupBy { it.groupHeader }.toList()
                            }
                            // The query State object is a key, but its changing text is not. The
                            // list content is rebuilt when grouped changes, which does follow the
                            // text.
                            val listContent = remember(state, query, viewModel, grouped, onLabClick) {
                                ApprovalLazyListContent(state, grouped, viewModel, query, onLabClick, 2)
                            }
                            LazyColumn(
                                modifier = Modifier.fillMaxSize().padding(pad),
                                contentPadding = PaddingValues(24.dp),
                                content = listContent,
                            )
                        }
                    }
                }
            }
            3 -> {
                val viewModel = capturedFirst as LabProjectViewModel
                val query = capturedSecond as State<String>
                val onProjectClick = capturedThird as Function1<*, *>
                val uiState = capturedFourth as State<ProjectsState>
                val pad = argument as PaddingValues
                when (val state = uiState.value) {
                    is ProjectsLoading -> {
                        ProjectStatePane(pad, ProjectsLoadingContent)
                    }
                    is ProjectsOffline -> {
                        ProjectStatePane(
                            pad,
                            rememberComposableLambda(-1768495366, true, ComposableIconContent(viewModel, 17))
                                as @Composable () -> Unit,
                        )
                    }
                    is ProjectsError -> {
                        ProjectStatePane(
                            pad,
                            rememberComposableLambda(-1175006695, true, LabStateContentLambda(10, state, viewModel))
                                as @Composable () -> Unit,
                        )
                    }
                    is ProjectsReady -> {
                        // The empty check happens before filtering, as in the labs case, so a
                        // query with no matches shows an empty list rather than
                        // ProjectsEmptyContent.
                        var projects = state.projects
                        if (projects.isEmpty()) {
                            ProjectStatePane(pad, ProjectsEmptyContent)
                        } else {
                            val q = query.value.trim()
                            if (q.isNotEmpty()) {
                                // The filter runs on every composition and is not remembered. A
                                // project matches on name, projectNo or any zone's zoneName, each
                                // compared ignoring case. Null fields never match, and a project
                                // with no zones can match only on name or projectNo.
                                projects = projects.filter { project: LabProjectResponse ->
                                    project.name?.contains(q, ignoreCase = true) == true ||
                                        project.projectNo?.contains(q, ignoreCase = true) == true ||
                                        project.zones.any { zone ->
                                            zone.zoneName?.contains(q, ignoreCase = true) == true
                                        }
                                }
                            }
                            // filter returns a new list each time, but remember compares keys with
                            // equals. A list with the same contents in the same order does not
                            // rebuild the content.
                            val listContent = remember(state, query, viewModel, projects, onProjectClick) {
                                ApprovalLazyListContent(state, projects, viewModel, query, onProjectClick, 3)
                            }
                            LazyColumn(
                                modifier = Modifier.fillMaxSize().padding(pad),
                                contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 24.dp),
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                content = listContent,
                            )
                        }
                    }
                }
            }
            4 -> {
                val query = capturedSecond as State<String>
                val viewModel = capturedFirst as LabRecordsViewModel
                val onRecordClick = capturedThird as Function1<*, *>
                val uiState = capturedFourth as State<RecordsState>
                val pad = argument as PaddingValues
                when (val state = uiState.value) {
                    is RecordsLoading -> {
                        ProjectStatePane(pad, RecordsLoadingContent)
                    }
                    is RecordsOffline -> {
                        ProjectStatePane(
                            pad,
                            rememberComposableLambda(563363048, true, ProjectContentLambda(viewModel, 0))
                                as @Composable () -> Unit,
                        )
                    }
                    is RecordsError -> {
                        ProjectStatePane(
                            pad,
                            rememberComposableLambda(2116450409, true, LabStateContentLambda(11, state, viewModel))
                                as @Composable () -> Unit,
                        )
                    }
                    is RecordsReady -> {
                        // This case has no empty pane and no query filtering. The ready state, the
                        // query and the view model all go to RecordsListContent, which builds the
                        // rows.
                        val listContent = remember(query, viewModel, state, onRecordClick) {
                            RecordsListContent(state, query, viewModel, onRecordClick)
                        }
                        LazyColumn(
                            modifier = Modifier.fillMaxSize().padding(pad),
                            contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 24.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            content = listContent,
                        )
                    }
                }
            }
            5 -> {
                val viewModel = capturedFirst as SafetyNoticeViewModel
                val context = capturedThird as Context
                val secondFilterSelected = capturedSecond as State<Boolean>
                val uiState = capturedFourth as State<UiState>
                val inner = argument as PaddingValues
                // Only the scaffold's top padding is applied, so side and bottom insets are not
                // added to this column.
                Column(Modifier.fillMaxSize().padding(top = inner.calculateTopPadding())) {
                    Row(
                        Modifier
                            .fillMaxWidth(1.0f)
                            .background(AppColors.toolbarBackground, RectangleShape)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both chips call SafetyNewsFlagAction on the same view model, one with 0
                        // and one with 1. Their selected flags come from one boolean, so exactly
                        // one chip appears selected at a time.
                        val onFirstFilter = remember(viewModel) { SafetyNewsFlagAction(viewModel, 0) }
                        FilterChip(
                            selected = !secondFilterSelected.value,
                            onClick = onFirstFilter,
                            label = NewsFilterLabels.firstFilterLabel,
                        )
                        val onSecondFilter = remember(viewModel) { SafetyNewsFlagAction(viewModel, 1) }
                        FilterChip(
                            selected = secondFilterSelected.value,
                            onClick = onSecondFilter,
                            label = NewsFilterLabels.secondFilterLabel,
                        )
                    }
                    // UiIdle draws nothing, leaving only the filter row on screen.
                    when (val state = uiState.value) {
                        is UiLoading -> {
                            LoadingState()
                        }
                        is UiIdle -> {}
                        is UiError -> {
                            // Both the error and the offline branches retry through the bound
                            // reference viewModel::load. The error branch also shows the state's
                            // message.
                            ErrorState(
                                "\uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4",
                                state.message,
                                onRetry = viewModel::load,
                            )
                        }
                        is UiOffline -> {
                            ErrorState(
                                "\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc5c6\uc74c",
                                onRetry = viewModel::load,
                            )
                        }
                        is UiSuccess -> {
                            // state.data must be a List, or this cast throws ClassCastException.
                            // Only its emptiness is checked here, and the rows themselves come
                            // from the remembered content below.
                            if ((state.data as List<*>).isEmpty()) {
                                EmptyState(
                                    Icons.Outlined.Notifications,
                                    "\ud45c\uc2dc\ud560 \uc548\uc804 \ub274\uc2a4\uac00 \uc5c6\uc2b5\ub2c8\ub2e4",
                                    "\uc0c8 \uacf5\uc9c0\uac00 \ubc30\ud3ec\ub418\uba74 \uc5ec\uae30\uc5d0 \ud45c\uc2dc\ub429\ub2c8\ub2e4",
                                )
                            } else {
                                // The row content is rebuilt when the success state or the context
                                // changes, and reused otherwise.
                                val listContent = remember(state, context) { DispatchLambda(15, state, context) }
                                // No padding modifier is applied here because the enclosing Column
                                // has already applied the top inset.
                                LazyColumn(
                                    contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                    content = listContent,
                                )
                            }
                        }
                    }
                }
            }
            6 -> {
                // Items are drawn in list order. An empty groups list produces a menu with no
                // items.
                val groups = capturedFirst as List<PttGroupResponse>
                val selectedGroupId = capturedSecond as String?
                val onGroupSelected = capturedFourth as Function1<*, *>
                val expanded = capturedThird as MutableState<Boolean>
                argument as ColumnScope
                for (group in groups) {
                    // A group is marked selected when its id equals selectedGroupId, compared with
                    // ==.
                    val selected = group.id == selectedGroupId
                    // The click action also receives the expanded state. expanded is not a key,
                    // but it is fixed for this instance, so the cached action always holds the
                    // same state.
                    val onClick = remember(selected, onGroupSelected, group) {
                        GroupSelectAction(selected, onGroupSelected, group, expanded)
                    }
                    DropdownMenuItem(
                        text = rememberComposableLambda(893942254, true, ApprovalSectionLambda(group, selected))
                            as @Composable () -> Unit,
                        onClick = onClick,
                        leadingIcon = rememberComposableLambda(969282225, true, AppCallback(7, selected))
                            as @Composable () -> Unit,
                    )
                }
            }
            else -> {
                // Every element of values must be a Number, or the cast throws ClassCastException.
                // Each one is converted with toInt, so 2.7 becomes 2.
                val values = capturedFirst as List<*>
                val onValueSelected = capturedSecond as Function1<*, *>
                val labels = capturedFourth as List<*>
                val expanded = capturedThird as MutableState<Boolean>
                argument as ColumnScope
                // The labels are looked up by the same index as values, so labels[i] supplies the
                // text for values[i].
                values.forEachIndexed { index, item ->
                    val value = (item as Number).toInt()
                    val onClick = remember(onValueSelected, value) {
                        // The click action is cached per onValueSelected and integer value, and it
                        // carries the shared expanded state along with them.
                        MenuItemClickAction(value, onValueSelected, expanded)
                    }
                    DropdownMenuItem(
                        text = rememberComposableLambda(-1766431292, true, MenuItemTextLambda(labels, index))
                            as @Composable () -> Unit,
                        onClick = onClick,
                    )
                }
            }
        }
    }
}
