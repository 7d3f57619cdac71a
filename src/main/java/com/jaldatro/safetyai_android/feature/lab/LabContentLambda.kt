/*
 * Renders one of four screen bodies as a single composable function object, picked by switchId: a
 * lab form item screen (0), a lab project dashboard (1), a channel list (2), and a searchable
 * picker (3 and any value not matched earlier). The nine constructor slots hold values typed as
 * Any?, and invoke casts each slot back to the type its branch expects. A slot holding the wrong
 * type therefore throws during composition, not at construction. The two secondary constructors
 * fix the slot order for branches 1 and 3, while branches 0 and 2 are built through the primary
 * constructor. Branches 0 to 2 cast the scope argument to PaddingValues, and the picker ignores
 * it.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RadioButtonChecked
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectUiState
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel2
import com.jaldatro.safetyai_android.feature.lab.project.ProjectActionCard
import com.jaldatro.safetyai_android.feature.lab.project.ProjectDetailHeader
import com.jaldatro.safetyai_android.feature.lab.project.ProjectEmptyContent
import com.jaldatro.safetyai_android.feature.lab.project.ProjectErrorContent
import com.jaldatro.safetyai_android.feature.lab.project.ProjectShortcut
import com.jaldatro.safetyai_android.feature.lab.project.ProjectStateBox
import com.jaldatro.safetyai_android.feature.lab.project.EmptyState
import components.ErrorState
import components.LoadingState
import status.ReceiverStatus
import theme.AppColors

/**
 * Lambda body shared by several screen contents. [switchId] selects the body.
 */
class LabContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val eighth: Any?,
    private val ninth: Any?,
    private val switchId: Int,
) : @Composable (Any?) -> Unit {

    /**
     * Packs the dashboard inputs for branch 1. The view model goes in first and the UI state
     * second, the reverse of the parameter order. The three count states fill slots three to five,
     * and the four callbacks fill the rest.
     */
    constructor(
        uiState: MutableState<LabProjectUiState>,
        project: LabProjectViewModel2,
        onOpenShortcut: () -> Unit,
        onOpenDrafts: (String) -> Unit,
        tbmDraftsState: MutableState<Int>,
        checklistDraftsState: MutableState<Int>,
        onOpenDocuments: () -> Unit,
        onOpenMembers: () -> Unit,
        documentCountState: MutableState<Int?>,
    ) : this(
        first = project,
        second = uiState,
        third = tbmDraftsState,
        fourth = checklistDraftsState,
        fifth = documentCountState,
        sixth = onOpenShortcut,
        seventh = onOpenDrafts,
        eighth = onOpenDocuments,
        ninth = onOpenMembers,
        switchId = 1,
    )

    /**
     * Packs the picker inputs for the default branch. visibleState lands in eighth and queryState
     * in ninth, swapped relative to the parameter list, and this matches the casts in the else
     * branch.
     */
    constructor(
        title: String,
        items: List<Any?>,
        emptyMessage: String,
        selected: Any?,
        onSelect: (Any?) -> Unit,
        label: (Any?) -> Any?,
        subtitle: (Any?) -> String?,
        queryState: MutableState<String>,
        visibleState: MutableState<Boolean>,
    ) : this(
        first = title,
        second = items,
        third = emptyMessage,
        fourth = selected,
        fifth = onSelect,
        sixth = label,
        seventh = subtitle,
        eighth = visibleState,
        ninth = queryState,
        switchId = 3,
    )

    /**
     * Every branch reads State.value during composition, so a change to any state read by the
     * chosen branch recomposes it. Every cast here is unchecked on generics, so a mismatched
     * payload type may only fail later, where the value is used.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // switchId is fixed for each instance, so one object always renders the same body.
        when (switchId) {
            0 -> {
                val padding = scope as PaddingValues
                val vm = first as LabViewModel
                val itemState = second as State<LabItemUiState>
                val entriesState = third as State<List<Any?>>
                val committedState = fourth as State<Set<String>>
                val valuesState = fifth as State<Map<String, String>>
                val savingState = sixth as State<Boolean>
                val signersState = seventh as State<Map<String, String>>
                val membersState = eighth as State<List<LabMemberResponse>>
                // Only this slot is written to. The Record body's last callback stores the current
                // Record item in it.
                val recordTargetState = ninth as MutableState<LabItemUiState.Record?>
                Box(Modifier.fillMaxSize().padding(padding)) {
                    // Each LabItemUiState variant maps to exactly one body. Draft and Record read
                    // entries, committed keys, values, signers and the saving flag from the other
                    // states, and their callbacks are bound to the current item before being
                    // passed down.
                    when (val item = itemState.value) {
                        is LabItemUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }

                        is LabItemUiState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // Retry calls vm.load, so this screen is left only when the view model
                            // publishes a new item state.
                            SearchPanel(
                                title = "서식을 불러오지 못했습니다",
                                detail = item.message,
                                onRetry = vm::load,
                            )
                        }

                        is LabItemUiState.UnsupportedSpec -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // No retry is offered here. The detail text depends on spec.kind:
                            // "ledger" and "session" each get their own text, and any other kind
                            // gets a generic one.
                            SearchPanel(
                                title = "${item.spec.name} 작성은 준비 중입니다",
                                detail = when (item.spec.kind) {
                                    "ledger" -> "대장 서식은 행을 쌓는 화면이 따로 필요합니다."
                                    "session" -> "회차 서식은 참석자 명단 화면이 따로 필요합니다."
                                    else -> "이 형태의 서식은 아직 그리지 못합니다."
                                },
                            )
                        }

                        is LabItemUiState.Draft -> EntryList(
                            item.spec,
                            entriesState.value,
                            committedState.value,
                            valuesState.value,
                            savingState.value,
                            { entry -> vm.addEntry(item, entry) },
                            vm::undoEntry,
                            vm::setValue,
                            { vm.submit(item) },
                        )

                        is LabItemUiState.Record -> CameraGridPanel(
                            item.spec,
                            valuesState.value,
                            signersState.value,
                            // distinct user names of the lab members
                            ie.p_2.m0(membersState.value.mapNotNull { it.userName }),
                            savingState.value,
                            { entry -> vm.submitRecord(item, entry) },
                            vm::setValue,
                            vm::setSigner,
                            { recordTargetState.value = item },
                        )
                    }
                }
            }

            // Project dashboard. Loading, Empty and Error each delegate to ProjectStateBox with
            // the padding, and only Ready draws the cards.
            1 -> {
                val padding = scope as PaddingValues
                val project = first as LabProjectViewModel2
                val uiState = second as State<LabProjectUiState>
                val tbmDraftsState = third as State<Int>
                val checklistDraftsState = fourth as State<Int>
                val documentCountState = fifth as State<Int?>
                val onOpenShortcut = sixth as () -> Unit
                val onOpenDrafts = seventh as (String) -> Unit
                val onOpenDocuments = eighth as () -> Unit
                val onOpenMembers = ninth as () -> Unit
                when (val state = uiState.value) {
                    is LabProjectUiState.Loading -> ProjectStateBox(padding) { CircularProgressIndicator() }

                    is LabProjectUiState.Empty -> ProjectStateBox(padding) { ProjectEmptyContent(project) }

                    is LabProjectUiState.Error -> ProjectStateBox(padding) { ProjectErrorContent(state, project) }

                    is LabProjectUiState.Ready -> Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Adds 4dp above the header, on top of the Column's 12dp spacing.
                        Box(Modifier.height(4.dp))
                        val detail: LabProjectDetailResponse = state.detail
                        ProjectDetailHeader(detail)
                        // Two rows of cards with equal weight, so each card takes half the width
                        // less the 12dp gap.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // Draft subtitle rule: with 3 TBM drafts it reads "작성중 3건" and the
                            // highlight flag is true. With 0 drafts it shows the no-draft text and
                            // no highlight.
                            ProjectActionCard(
                                Modifier.weight(1f),
                                bg.d_2.r(),
                                "TBM 회의록",
                                if (tbmDraftsState.value > 0) "작성중 %d건".format(tbmDraftsState.value) else "작성중 없음",
                                tbmDraftsState.value > 0,
                                { onOpenDrafts("tbm") },
                            )
                            // Same rule for checklist drafts. Both cards open the drafts screen,
                            // and the only difference between them is the key string "tbm" or
                            // "checklist".
                            ProjectActionCard(
                                Modifier.weight(1f),
                                bg.d_2.s(),
                                "작업안전 체크리스트",
                                if (checklistDraftsState.value > 0) "작성중 %d건".format(checklistDraftsState.value) else "작성중 없음",
                                checklistDraftsState.value > 0,
                                { onOpenDrafts("checklist") },
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            // A count of 5 shows "5건", while a null count shows the fallback label
                            // instead of a number. The highlight flag is always false.
                            ProjectActionCard(
                                Modifier.weight(1f),
                                a.a_2.A(),
                                "비치 문서",
                                documentCountState.value?.let { "${it}건" } ?: "실험실 합산",
                                false,
                                onOpenDocuments,
                            )
                            // The member count comes from the loaded detail, not from a separate
                            // state. It changes only when a new Ready state arrives.
                            ProjectActionCard(
                                Modifier.weight(1f),
                                z1.c_2.s(),
                                "멤버 · 권한",
                                "${detail.members.size}명",
                                false,
                                onOpenMembers,
                            )
                        }
                        ProjectShortcut(bg.l_2.t(), onOpenShortcut)
                        // Static hint line with extra bottom padding at the end of the scrolling
                        // column.
                        Text(
                            "교육 영상 · 공지사항 · CCTV 는 메인 화면에 있습니다.",
                            modifier = Modifier.padding(top = 2.dp, bottom = 20.dp),
                            color = AppColors.hintText,
                            fontSize = 12.sp,
                        )
                    }
                }
            }

            // Channel list. The Success payload is cast to List before the emptiness check, so a
            // data value that is not a list throws.
            2 -> {
                val innerPadding = scope as PaddingValues
                val state = first as ReceiverStatus<*>
                val unreadCounts = second as Map<*, *>
                val lastMessages = third as Map<*, *>
                val onMute = fourth as (Any?, Any?) -> Unit
                val onLeave = fifth as (Any?, Any?) -> Unit
                val onCreate = sixth as () -> Unit
                val onOpen = seventh as (Any?) -> Unit
                val onPin = eighth as (Any?) -> Unit
                val onRetry = ninth as () -> Unit
                // Error falls back to a string resource when its message is empty. NetworkError
                // uses only the resource text. Empty draws nothing, leaving the padded area blank.
                when (state) {
                    is ReceiverStatus.Loading -> LoadingState(Modifier.padding(innerPadding))

                    is ReceiverStatus.Success<*> -> if ((state.data as List<*>).isEmpty()) {
                        // An empty successful list shows a placeholder rather than an empty
                        // LazyColumn.
                        EmptyState(
                            Icons.Outlined.RadioButtonChecked,
                            "가입된 채널이 없습니다",
                            "관리자에게 채널 배정을 요청하세요",
                            Modifier.padding(innerPadding),
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize().padding(innerPadding),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // channelItems builds the rows from the status plus the unread and
                            // last-message maps, which are passed on untyped, exactly as received.
                            channelItems(state, lastMessages, onMute, onLeave, onCreate, onOpen, onPin, unreadCounts)
                        }
                    }

                    is ReceiverStatus.Error -> ErrorState(
                        "오류가 발생했습니다",
                        if (state.message.isEmpty()) stringResource(R.string.error_unknown) else state.message,
                        onRetry,
                        Modifier.padding(innerPadding),
                    )

                    is ReceiverStatus.NetworkError -> ErrorState(
                        stringResource(R.string.error_network),
                        onRetry = onRetry,
                        modifier = Modifier.padding(innerPadding),
                    )

                    is ReceiverStatus.Empty -> Unit
                }
            }

            else -> {
                // Reached for switchId 3 and for any other value not matched above.
                val title = first as String
                val items = second as List<Any?>
                val emptyMessage = third as String
                // selected stays uncast, because it is only forwarded to pickerItems.
                val selected = fourth
                val onSelect = fifth as (Any?) -> Unit
                val label = sixth as (Any?) -> Any?
                val subtitle = seventh as (Any?) -> String?
                val visibleState = eighth as MutableState<Boolean>
                val queryState = ninth as MutableState<String>
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                ) {
                    Text(title, fontSize = 17.sp, fontWeight = w2.t_2.r)
                    Spacer(Modifier.height(10.dp))
                    // The field writes straight into queryState, so each keystroke recomposes this
                    // branch and reruns the filter below.
                    OutlinedTextField(
                        value = queryState.value,
                        onValueChange = { queryState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("검색") },
                        leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
                        singleLine = true,
                    )
                    Spacer(Modifier.height(8.dp))
                    // Matches the trimmed query against "label subtitle" of each item.
                    val filtered = remember(queryState.value, items) {
                        // A whitespace-only query counts as blank and shows the full list, instead
                        // of being trimmed and matched.
                        if (queryState.value.isBlank()) {
                            items
                        } else {
                            // Example: the query " ab " trims to "ab". An item labelled "Lab A"
                            // with a null subtitle becomes "Lab A ", which matches when case is
                            // ignored, while a label "Room" does not.
                            items.filter { item ->
                                "${label(item)} ${subtitle(item) ?: ""}".contains(queryState.value.trim(), ignoreCase = true)
                            }
                        }
                    }
                    // The empty message appears only when the source list is empty. A query that
                    // filters everything out still takes the else path, showing "0건" above an
                    // empty list.
                    if (items.isEmpty()) {
                        Text(
                            emptyMessage,
                            modifier = Modifier.padding(vertical = 20.dp),
                            color = AppColors.mutedText,
                            fontSize = 14.sp,
                        )
                    } else {
                        Text(
                            "${filtered.size}건",
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = AppColors.mutedText,
                            fontSize = 12.sp,
                        )
                        // Height is capped at 420dp, so a long list scrolls inside the picker
                        // instead of stretching the column.
                        LazyColumn(
                            modifier = Modifier.heightIn(max = 420.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // pickerItems gets both mutable states along with the callbacks, so
                            // code in the rows can write to visibility and to the query.
                            pickerItems(selected, filtered, onSelect, label, subtitle, visibleState, queryState)
                        }
                    }
                    // Bottom gap of 24dp after the list or the empty message.
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
