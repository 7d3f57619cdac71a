/*
 * Compose screens for a lab feature, compiled together with other files into one multifile JVM
 * facade class named LabComposablesKt. The screens that take a view model collect its flows as
 * Compose state, so each new emission recomposes them, and they hand user actions back as view
 * model calls. The stateless helpers get their data and callbacks as parameters instead. The entry
 * screen keeps one piece of local state, a header waiting for confirmation, and only saves it
 * after the dialog's confirm button. The two empty-state helpers pass a LoadState's loading, error
 * and empty flags on to LabStateContent.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import theme.AppColors

/**
 * Shows one zone from ZoneViewModel, which holds two flows: uiState for the list and viewer for
 * the item currently open.
 */
@Composable
fun ZoneContent(zoneId: String, initialId: String? = null, viewModel: ZoneViewModel = hiltViewModel(), kind: Int = 1) {
    val state by viewModel.uiState.collectAsState()
    val viewer by viewModel.viewer.collectAsState()

    // The effect restarts, cancelling the previous load, whenever zoneId or initialId changes.
    // kind is passed to load but is not a key, so changing kind alone does not start a new load.
    LaunchedEffect(zoneId, initialId) {
        viewModel.load(zoneId, initialId, kind)
    }

    // While an item is open, the viewer replaces the whole content.
    val openViewer = viewer
    // An open viewer takes priority over every list state, and the early return means the list is
    // not composed at all while it is open.
    if (openViewer != null) {
        LabDocumentViewer(openViewer, viewModel::close, viewModel::move)
        return
    }

    // Both the idle and the error branch retry with zoneId only, so a retry does not pass
    // initialId or kind again.
    when (val current = state) {
        is ZoneLoading -> StatusBox { CircularProgressIndicator() }
        is ZoneIdle -> StatusBox {
            IconButton(onClick = { viewModel.retry(zoneId) }) {
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        }
        is ZoneError -> StatusBox {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(current.message)
                IconButton(onClick = { viewModel.retry(zoneId) }) {
                    Icon(Icons.Filled.Refresh, contentDescription = null)
                }
            }
        }
        is ZoneLoaded -> {
            // An empty loaded list shows an info icon instead of a LazyColumn with no rows.
            if (current.items.isEmpty()) {
                StatusBox { Icon(Icons.Filled.Info, contentDescription = null) }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp)) {
                    // The row's position is what identifies the item, so tapping the third row
                    // calls open(2) on the view model.
                    itemsIndexed(current.items) { index, item ->
                        Text(item.title, modifier = Modifier.fillMaxWidth().clickable { viewModel.open(index) })
                    }
                }
            }
        }
    }
}

/**
 * isEmpty is true only when data is present and empty, so null data (for example while still
 * loading) does not count as empty.
 */
@Composable
fun EventsEmptyState(
    events: LoadState<List<RecentEvent>>,
    onOpen: (RecentEvent) -> Unit,
    onRetry: () -> Unit,
) {

    LabStateContent(
        loading = events.loading,
        error = events.error,
        isEmpty = events.data?.isEmpty() == true,
        emptyTitle = "최근 이벤트가 없습니다",
        emptySubtitle = "이 연구실에서 감지된 이벤트가 없습니다.",
        onRetry = onRetry,
        hideTitle = true,
    ) {
        // When data is null, nothing is rendered inside the content slot.
        events.data?.forEach { event ->
            Text(event.displayName, modifier = Modifier.fillMaxWidth().clickable { onOpen(event) })
        }
    }
}

/**
 * Entry editing screen. It reads eight flows from LabEntryViewModel and sends edits back through
 * method references.
 */
@Composable
fun LabEntryScreen(onBack: () -> Unit, viewModel: LabEntryViewModel = hiltViewModel()) {
    val header by viewModel.header.collectAsState()
    val entries by viewModel.entries.collectAsState()
    val justAdded by viewModel.justAdded.collectAsState()
    val blockValues by viewModel.blockValues.collectAsState()
    val blockCount by viewModel.blockCount.collectAsState()
    val saving by viewModel.saving.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    val context = LocalContext.current
    // Header waiting for confirmation before it is saved.
    val pendingHeader = remember { mutableStateOf<EntryHeader?>(null) }

    // Keyed on Unit, so start runs once when the screen enters composition and not again on later
    // recompositions.
    LaunchedEffect(Unit) {
        viewModel.start(context)
    }
    // Each closeEvents emission calls onBack for as long as the screen stays composed, so the view
    // model can close the screen when it chooses.
    LaunchedEffect(Unit) {
        viewModel.closeEvents.collect { onBack() }
    }

    val pending = pendingHeader.value
    // Confirm saves the pending header and then clears it. Dismiss, or tapping outside the dialog,
    // only clears it and saves nothing.
    if (pending != null) {
        // Recomputed on each recomposition while the dialog is open. If countEntries returns 3 and
        // blockCount is 5, the dialog text reads "3 / 5".
        val entryCount = viewModel.countEntries(pending, 1)
        AlertDialog(
            onDismissRequest = { pendingHeader.value = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.saveHeader(pending)
                    pendingHeader.value = null
                }) { Icon(Icons.Filled.Check, contentDescription = null) }
            },
            dismissButton = {
                TextButton(onClick = { pendingHeader.value = null }) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            },
            title = { Icon(Icons.Filled.Info, contentDescription = null) },
            text = { Text("$entryCount / $blockCount") },
        )
    }

    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            }
        },
        containerColor = AppColors.background,
    ) { _ ->
        val currentError = error
        // Loading wins over error, so an error is shown only once loading is false. The save
        // button copies the current header into pendingHeader, so a null header opens no dialog.
        when {
            loading -> StatusBox { CircularProgressIndicator() }
            currentError != null -> StatusBox { Text(currentError) }
            else -> LabEntryList(
                header = header,
                entries = entries,
                justAdded = justAdded,
                blockValues = blockValues,
                isSaving = saving,
                onAddEntry = viewModel::addEntry,
                onUndoEntry = viewModel::undoEntry,
                onBlockValue = viewModel::setBlockValue,
                onSaveHeader = { pendingHeader.value = header },
            )
        }
    }
}

/**
 * Apart from the add-dialog flag, this list holds no state of its own: every change goes out
 * through the callbacks.
 */
@Composable
fun LabEntryList(
    header: EntryHeader?,
    entries: List<EntryRecord>,
    justAdded: Set<String>,
    blockValues: Map<String, String>,
    isSaving: Boolean,
    onAddEntry: (EntryRecord) -> Unit,
    onUndoEntry: (EntryRecord) -> Unit,
    onBlockValue: (String, String) -> Unit,
    onSaveHeader: () -> Unit,
) {
    val showAddDialog = remember { mutableStateOf(false) }

    if (showAddDialog.value) {
        // On confirm, onAddEntry runs before the dialog flag is cleared. Dismissing only closes
        // the dialog.
        AddEntryDialog(header, { showAddDialog.value = false }) { entry ->
            onAddEntry(entry)
            showAddDialog.value = false
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(96.dp)) {
        item {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                IconButton(onClick = { showAddDialog.value = true }) {
                    Icon(Icons.Filled.Add, contentDescription = null)
                }
                // Disabled while a save is running, so a second confirmation dialog cannot be
                // opened during the save.
                IconButton(onClick = onSaveHeader, enabled = !isSaving) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
            }
        }
        // One field per map key, in the map's iteration order. orEmpty covers a key without a
        // value, and a field shows new text only after the parent passes back an updated
        // blockValues.
        items(blockValues.keys.toList()) { key ->
            OutlinedTextField(
                value = blockValues[key].orEmpty(),
                onValueChange = { onBlockValue(key, it) },
                label = { Text(key) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        items(entries) { entry ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(entry.title, modifier = Modifier.weight(1f))
                // Only entries whose id is in justAdded get an undo button, and the button hands
                // the whole record to onUndoEntry.
                if (entry.id in justAdded) {
                    IconButton(onClick = { onUndoEntry(entry) }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * The typed query goes to the view model through setQuery. This screen does no filtering itself
 * and shows whatever the cameras flow holds.
 */
@Composable
fun CameraListScreen(onBack: () -> Unit, onOpen: (LabCameraSummary) -> Unit, viewModel: LabViewModel2 = hiltViewModel()) {
    val cameras by viewModel.cameras.collectAsState()
    val query by viewModel.query.collectAsState()

    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
            }
        },
        containerColor = AppColors.background,
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item {
                // A controlled field: its text is the collected query, so typing appears only
                // after the view model updates the query flow.
                OutlinedTextField(
                    value = query,
                    onValueChange = viewModel::setQuery,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            items(cameras) { camera ->
                Text(camera.name, modifier = Modifier.fillMaxWidth().clickable { onOpen(camera) })
            }
        }
    }
}

/**
 * Same pattern as EventsEmptyState, but it leaves hideTitle at its default and its camera rows are
 * not clickable.
 */
@Composable
fun CamerasEmptyState(cameras: LoadState<List<SlotCamera>>, onRetry: () -> Unit) {
    LabStateContent(
        loading = cameras.loading,
        error = cameras.error,
        isEmpty = cameras.data?.isEmpty() == true,
        emptyTitle = "등록된 카메라가 없습니다",
        emptySubtitle = "이 연구실에 배정된 AI CCTV 가 없습니다.",
        onRetry = onRetry,
    ) {
        cameras.data?.forEach { camera ->
            Text(camera.name)
        }
    }
}
