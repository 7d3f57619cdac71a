/*
 * Renders the event list screen. EventScreen reads five state flows from its view model, derives a
 * page count and passes everything to EventContent. EventContent stacks a severity filter row, an
 * optional selection bar, a list body chosen by load state, and a pager. Each card reports its
 * event id upward on tap and long press, and EventScreen decides whether a tap opens the event or
 * toggles its selection, so selection mode exists only as a non-empty selectedIds set held by the
 * view model. Severity strings such as CRITICAL or LOW tie together the filter chips, the colours
 * from severityColor and the event data.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.compose.foundation.background
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FirstPage
import androidx.compose.material.icons.filled.LastPage
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.outlined.HealthAndSafety
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import components.EmptyState
import components.ErrorState
import components.LoadingIndicator
import components.ScreenHeader
import theme.AppColors
import uistate.LabUiState as UiState

/**
 * Four fixed EventResponse values built by position. Their severity and status strings cover every
 * named branch of severityColor and both the acknowledged and unacknowledged chip colours.
 */
val sampleEvents = listOf(
    EventResponse("e1", "PPE", "HELMET_OFF", "CRITICAL", "UNACKNOWLEDGED", 0.92f, "d1", "2026-03-27T10:30:00Z", 2),
    EventResponse("e2", "PPE", "VEST_OFF", "HIGH", "ACKNOWLEDGED", 0.87f, "d1", "2026-03-27T10:25:00Z", 5),
    EventResponse("e3", "ZONE", "RESTRICTED_ENTRY", "MEDIUM", "UNACKNOWLEDGED", 0.78f, "d2", "2026-03-27T10:20:00Z", null),
    EventResponse("e4", "FIRE", "SMOKE_DETECTED", "LOW", "RESOLVED", 0.65f, "d3", "2026-03-27T10:15:00Z", null)
)

/**
 * Card for one event showing two chips, severity first and then status. Tap and long press go
 * straight to the caller's lambdas, and the default long press does nothing, so selection by long
 * press works only when the caller supplies one. isSelectionMode only raises the elevation from
 * 1dp to 4dp, and it does so on every card while any event is selected.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventItem(
    response: EventResponse,
    isSelectionMode: Boolean,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit
) {
    val color = severityColor(response.severity)
    // Any status other than exactly UNACKNOWLEDGED counts as handled, including a null status.
    // ACKNOWLEDGED or RESOLVED gets the success colour, while UNACKNOWLEDGED reuses the severity
    // colour, so a CRITICAL unacknowledged event shows two danger-coloured chips.
    val isAcknowledged = response.status != "UNACKNOWLEDGED"
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = if (isSelectionMode) 4.dp else 1.dp)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // orEmpty keeps a null field from breaking the chip; a null severity gives an
                // empty label tinted with the fallback colour from severityColor.
                StatusChip(label = response.severity.orEmpty(), bgColor = color)
                Spacer(modifier = Modifier.width(6.dp))
                StatusChip(
                    label = response.status.orEmpty(),
                    bgColor = if (isAcknowledged) AppColors.success else color
                )
            }
        }
    }
}

/**
 * Holds no state of its own: it draws what it is given and reports user actions through the
 * callbacks, so the paging, filtering and selection rules live in the caller. The page arguments
 * default to a single page with no elements, which hides the pager.
 */
@Composable
fun EventContent(
    state: UiState<List<EventResponse>>,
    selectedSeverity: String?,
    selectedIds: Set<String>,
    currentPage: Int = 1,
    totalPages: Int = 1,
    totalElements: Int = 0,
    onPageChange: (Int) -> Unit = {},
    onSeverityChange: (String?) -> Unit,
    onEventClick: (String) -> Unit,
    onEventLongClick: (String) -> Unit = {},
    onRetry: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        SeverityFilterRow(selected = selectedSeverity, onSelect = onSeverityChange)

        // The bar with the selected count and the delete button shows only while at least one id
        // is selected. The delete callback passes no ids, so the caller must track the selection
        // itself.
        if (selectedIds.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.primary.copy(alpha = 0.1f), RectangleShape)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${selectedIds.size}건 선택",
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = onDeleteClick) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
            }
        }

        // weight(1f) gives the body all the height left after the filter row and the selection
        // bar, which keeps the pager at the bottom whatever state is shown.
        Box(modifier = Modifier.weight(1f)) {
            // The Empty state draws nothing, leaving a blank area between the filter row and the
            // pager.
            when (state) {
                is UiState.Loading -> LoadingIndicator()
                is UiState.Success -> {
                    if (state.data.isEmpty()) {
                        EmptyState(
                            Icons.Outlined.HealthAndSafety,
                            "발생한 이벤트가 없습니다",
                            "현장이 안전한 상태입니다"
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Every card gets the same isSelectionMode flag, and its clicks hand
                            // back only event.id. Because selectedIds is a set, two events sharing
                            // an id would toggle together.
                            items(state.data) { event ->
                                EventItem(
                                    response = event,
                                    isSelectionMode = selectedIds.isNotEmpty(),
                                    onLongClick = { onEventLongClick(event.id) },
                                    onClick = { onEventClick(event.id) }
                                )
                            }
                        }
                    }
                }
                is UiState.Error -> {
                    // The fallback string replaces only an empty message; a message made of
                    // whitespace is shown as it is.
                    val message = state.message.ifEmpty { stringResource(R.string.error_unknown) }
                    ErrorState("이벤트를 불러오지 못했습니다", message, onRetry)
                }
                is UiState.NetworkError -> {
                    ErrorState(stringResource(R.string.error_network), onRetry = onRetry)
                }
                is UiState.Empty -> Unit
            }
        }

        // The pager is hidden when there are no results at all, even though totalPages is never
        // below 1.
        if (totalElements > 0) {
            Pagination(currentPage, totalPages, totalElements, onPageChange)
        }
    }
}

/**
 * Collects each view model flow as Compose state, so a change in any of them recomposes this
 * screen with fresh values for EventContent.
 */
@Composable
fun EventScreen(
    onEventClick: (String) -> Unit,
    viewModel: EventViewModel2 = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val selectedSeverity by viewModel.severityFilter.collectAsState()
    val selectedIds by viewModel.selectedIds.collectAsState()
    val currentPage by viewModel.currentPage.collectAsState()
    // totalItems drives both the page count and whether the pager shows. For example, 41 items
    // gives (41+19)/20 = 3 pages, 40 gives 2, and 0 still gives 1.
    val totalElements by viewModel.totalItems.collectAsState()
    // 20 events per page, at least one page
    val totalPages = if (totalElements <= 0) 1 else (totalElements + 19) / 20

    Column(modifier = Modifier.fillMaxSize()) {
        ScreenHeader("이벤트")
        // A tap navigates through onEventClick only while nothing is selected. Once an event is
        // selected, taps toggle selection instead, and normal taps return only when the view model
        // empties selectedIds. The filter, page, long-press and retry callbacks go straight to
        // view model methods.
        EventContent(
            state = uiState,
            selectedSeverity = selectedSeverity,
            selectedIds = selectedIds,
            currentPage = currentPage,
            totalPages = totalPages,
            totalElements = totalElements,
            onPageChange = viewModel::goToPage,
            onSeverityChange = viewModel::setFilter,
            onEventLongClick = viewModel::toggleSelection,
            onEventClick = { id -> if (selectedIds.isEmpty()) onEventClick(id) else viewModel.toggleSelection(id) },
            onRetry = viewModel::loadEvents,
            onDeleteClick = { viewModel.deleteSelected() }
        )
    }
}

/**
 * Pages are 1-based. The enabled flags stop the buttons from moving past page 1 or totalPages: on
 * page 1 of 3 only next and last are active, and on page 3 only first and previous. If currentPage
 * is already beyond totalPages, next and last stay off, and previous asks for currentPage - 1
 * rather than the last page.
 */
@Composable
fun Pagination(
    currentPage: Int,
    totalPages: Int,
    totalElements: Int,
    onPageChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.surface, RectangleShape)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = { onPageChange(1) }, enabled = currentPage > 1) {
            Icon(Icons.Default.FirstPage, contentDescription = null)
        }
        IconButton(onClick = { onPageChange(currentPage - 1) }, enabled = currentPage > 1) {
            Icon(Icons.Default.ChevronLeft, contentDescription = null)
        }
        Spacer(modifier = Modifier.weight(1f))
        // Shows the position and the full count, for example 2 / 3 with 41 in total. totalElements
        // is the whole result count, not the number of rows on this page.
        Text(
            text = "$currentPage / $totalPages  (총 ${totalElements}건)",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge
        )
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = { onPageChange(currentPage + 1) }, enabled = currentPage < totalPages) {
            Icon(Icons.Default.ChevronRight, contentDescription = null)
        }
        IconButton(onClick = { onPageChange(totalPages) }, enabled = currentPage < totalPages) {
            Icon(Icons.Default.LastPage, contentDescription = null)
        }
    }
}

/**
 * One colour serves twice, at 15% alpha for the rounded background and at full strength for the
 * text, so a single argument styles the whole chip.
 */
@Composable
fun StatusChip(label: String, bgColor: Color) {
    Box(
        modifier = Modifier
            .background(bgColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(
            text = label,
            color = bgColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Chip values must match the exact severity strings used by severityColor and the data. The all
 * chip is selected whenever selected is null. Tapping an already selected chip sends the same
 * value again instead of clearing the filter.
 */
@Composable
fun SeverityFilterRow(selected: String?, onSelect: (String?) -> Unit) {
    // null stands for "all severities"
    val filters = listOf(
        null to "전체",
        "CRITICAL" to stringResource(R.string.event_severity_critical),
        "HIGH" to stringResource(R.string.event_severity_high),
        "MEDIUM" to stringResource(R.string.event_severity_medium),
        "LOW" to stringResource(R.string.event_severity_low)
    )
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(filters) { (value, label) ->
            FilterChip(
                selected = selected == value,
                onClick = { onSelect(value) },
                label = { Text(label) }
            )
        }
    }
}

/**
 * A small badge made of a camera icon and a text label in the primary colour. It is styled like
 * StatusChip but gives the icon its own content description for screen readers.
 */
@Composable
fun VideoPlaceholder() {
    Row(
        modifier = Modifier
            .background(AppColors.primary.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 5.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Default.Videocam,
            contentDescription = "동영상 있음",
            modifier = Modifier.size(12.dp),
            tint = AppColors.primary
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = "영상",
            color = AppColors.primary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * HIGH and MEDIUM share the warning colour, so colour alone cannot tell them apart. Matching is
 * exact and case-sensitive: null, lowercase or any other value falls back to the primary colour.
 */
fun severityColor(severity: String?): Color = when (severity) {
    "CRITICAL" -> AppColors.danger
    "HIGH" -> AppColors.warning
    "MEDIUM" -> AppColors.warning
    "LOW" -> AppColors.success
    else -> AppColors.primary
}
