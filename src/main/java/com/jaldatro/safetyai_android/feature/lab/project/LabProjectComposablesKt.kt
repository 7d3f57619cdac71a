/*
 * Compose screens for lab projects: a project list, a project overview with action cards and
 * records, detail, documents, members and record-creation screens, plus the small cards, badges
 * and avatars they share. Each screen gets its view model from Hilt, reads its StateFlows with
 * collectAsState, and where it takes a project id, starts loading in a LaunchedEffect keyed on
 * that id. Every screen renders inside a Scaffold whose content goes through paddedContainer. The
 * loaded project is reached by casting detailState to LabDetailLoaded; any other state yields an
 * empty title, a spinner or an empty list, depending on the screen. Navigation leaves through
 * callbacks such as onBack, onOpen and onRecords, and the creation screen also drives a dialog
 * from dialogState.
 */
@file:JvmName("LabProjectComposablesKt")

package com.jaldatro.safetyai_android.feature.lab.project

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectMember
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import androidx.compose.material.icons.filled.Videocam
import theme.appColors

/**
 * Draws a 34dp circular avatar. isDevice is compared with == true, so a null flag counts as a
 * person. A device gets a camera icon on surfaceVariant. A person gets the first character of
 * displayName on primary, so an empty name leaves the circle blank.
 */
@Composable
fun memberAvatar(member: LabProjectMember) {
    Box(
        Modifier
            .size(34.dp)
            .clip(CircleShape)
            .background(if (member.isDevice == true) appColors.surfaceVariant else appColors.primary),
        contentAlignment = Alignment.Center,
    ) {
        if (member.isDevice == true) {
            Icon(Icons.Filled.Videocam, null, Modifier.size(18.dp), tint = appColors.primary)
        } else {
            Text(
                text = member.displayName.take(1),
                color = appColors.onPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Fills the space, applies the Scaffold's inner padding, and centers content. A spinner or a short
 * text child therefore sits in the middle of the screen, below the top bar.
 */
@Composable
fun paddedContainer(
    pad: PaddingValues,
    content: @Composable () -> Unit,
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(pad),
        contentAlignment = Alignment.Center,
    ) { content() }
}

// Thin full-width separator line; the modifier argument is not applied.
@Composable
fun fillWidthLayout(
    modifier: Modifier = Modifier,
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(appColors.divider),
    )
}

/**
 * Header card used by the overview and documents screens. It shows only zoneNames, and orEmpty
 * turns a null value into empty text instead of failing.
 */
@Composable
fun projectDetailHeader(response: LabProjectDetailResponse) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(
                text = response.zoneNames.orEmpty(),
                color = appColors.textPrimary,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Rounded 42dp icon tile. The selected flag switches both the tile and the tint between the accent
 * and primary palettes. actionCard passes its enabled flag here, so that flag only changes colors.
 */
@Composable
fun statusIcon(icon: ImageVector, selected: Boolean) {
    Box(
        Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) appColors.accentContainer else appColors.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            null,
            Modifier.size(21.dp),
            tint = if (selected) appColors.accent else appColors.primary,
        )
    }
}

/**
 * Two-column row. The label has a fixed 78dp width, so the values of stacked rows start at the
 * same x. Top alignment keeps a multi-line value level with the label's first line.
 */
@Composable
fun labelValue(label: String, value: String) {
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            modifier = Modifier.width(78.dp),
            color = appColors.textSecondary,
            fontSize = 13.sp,
        )
        Text(
            text = value,
            color = appColors.textPrimary,
            fontSize = 15.sp,
        )
    }
}

/**
 * Starts no load itself; the list shown is whatever the view model's projects flow holds, and the
 * refresh button asks for a reload. Opening a card passes both the project id and its label to
 * onOpen.
 */
@Composable
fun labListScreen(
    onBack: () -> Unit,
    onOpen: (String, String) -> Unit,
    viewModel: LabProjectListViewModel = hiltViewModel(),
) {
    val projects by viewModel.projects.collectAsState()
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                Spacer(Modifier.weight(1f))
                IconButton(onClick = { viewModel.refresh() }) { Icon(Icons.Filled.Refresh, null) }
            }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // One clickable card per project, in the order the flow supplies.
                items(projects) { project ->
                    projectCard(project) { onOpen(project.id, project.label) }
                }
            }
        }
    }
}

@Composable
fun labDetailScreen(
    projectId: String,
    onBack: () -> Unit,
    viewModel: LabProjectDetailViewModel = hiltViewModel(),
) {
    val detailState by viewModel.detailState.collectAsState()
    // Keyed on projectId, so loadDetail runs on first composition and again only when the id
    // changes.
    LaunchedEffect(projectId) { viewModel.loadDetail(projectId) }
    // The title is empty for any state other than LabDetailLoaded, and also when a loaded project
    // has null zoneNames.
    val title = (detailState as? LabDetailLoaded)?.detail?.zoneNames ?: ""
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                Text(title, color = appColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            // Until the detail is loaded only the id shows; then the project's cards (LabProjectDetailContent).
            val detail = (detailState as? LabDetailLoaded)?.detail
            if (detail == null) Text(projectId, color = appColors.textSecondary, fontSize = 13.sp)
            else Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The three detail cards stack in this fixed order inside the scrolling column,
                // 12dp apart.
                LabProjectDetailHeaderCard(detail)
                LabProjectDetailResearchCard(detail)
                LabProjectDetailEquipmentCard(detail)
            }
        }
    }
}

/**
 * Overview of one project. The screen reads four flows from the same view model (detailState,
 * records, documents, members) and starts them with a single loadOverview call keyed on projectId.
 * Counts and highlights on the action cards come straight from the list sizes. The top-bar refresh
 * goes through viewModel.refresh rather than loadOverview.
 */
@Composable
fun labProjectOverview(
    projectId: String,
    onBack: () -> Unit,
    onInfo: () -> Unit,
    onRecords: (String) -> Unit,
    onDocs: () -> Unit,
    onMembers: () -> Unit,
    viewModel: LabProjectDetailViewModel = hiltViewModel(),
) {
    val detailState by viewModel.detailState.collectAsState()
    val records by viewModel.records.collectAsState()
    val documents by viewModel.documents.collectAsState()
    val members by viewModel.members.collectAsState()
    LaunchedEffect(projectId) { viewModel.loadOverview(projectId) }
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                // weight(1f) lets the title take the space between the two buttons, so the refresh
                // icon stays at the right edge.
                Text(
                    text = (detailState as? LabDetailLoaded)?.detail?.zoneNames.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = appColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                IconButton(onClick = { viewModel.refresh() }) { Icon(Icons.Filled.Refresh, null) }
            }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            // Resolved once per composition and shared by the header item and the Info card
            // subtitle below.
            val detail = (detailState as? LabDetailLoaded)?.detail
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The header item exists only after the detail loads, so the list gains one item
                // at the top when it arrives.
                if (detail != null) {
                    item { projectDetailHeader(detail) }
                }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // The Info card is always highlighted (selected = true), and its subtitle
                        // is the zone names, or empty before loading.
                        actionCard(Modifier.weight(1f), Icons.Filled.Info, "Info", detail?.zoneNames.orEmpty(), true, onInfo)
                        // The Documents card shows the count as its subtitle and is highlighted
                        // only when the list is non-empty. For example, three documents give "3"
                        // and the accent colors, and none gives "0" with primary colors; it stays
                        // clickable either way.
                        actionCard(
                            Modifier.weight(1f),
                            Icons.AutoMirrored.Filled.List,
                            "Documents",
                            documents.size.toString(),
                            documents.isNotEmpty(),
                            onDocs,
                        )
                        // Same rule as Documents, using the members flow rather than the members
                        // inside the loaded detail.
                        actionCard(
                            Modifier.weight(1f),
                            Icons.Filled.Person,
                            "Members",
                            members.size.toString(),
                            members.isNotEmpty(),
                            onMembers,
                        )
                    }
                }
                // A divider between the action-card row and the record list.
                item { fillWidthLayout() }
                // Each record opens by its id through onRecords.
                items(records) { record ->
                    recordCard(record) { onRecords(record.id) }
                }
            }
        }
    }
}

@Composable
fun labDocsScreen(
    projectId: String,
    onBack: () -> Unit,
    viewModel: LabProjectDetailViewModel = hiltViewModel(),
) {
    val detailState by viewModel.detailState.collectAsState()
    val documents by viewModel.documents.collectAsState()
    // Keyed on projectId, so the documents load once per id.
    LaunchedEffect(projectId) { viewModel.loadDocuments(projectId) }
    Scaffold(
        topBar = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            val detail = (detailState as? LabDetailLoaded)?.detail
            // Documents are listed only once the detail has loaded. Until then a spinner shows,
            // even if documents already arrived.
            if (detail != null) {
                Column(Modifier.padding(16.dp)) {
                    projectDetailHeader(detail)
                    // Each document is shown as a plain title line, in list order.
                    documents.forEach { Text(it.title) }
                }
            } else {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Record list with no project argument, so it starts no load itself. It relies on the view model's
 * own loading and on the refresh button.
 */
@Composable
fun labRecordsScreen(
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    viewModel: LabRecordListViewModel = hiltViewModel(),
) {
    val records by viewModel.records.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                Spacer(Modifier.weight(1f))
                IconButton(onClick = { viewModel.refresh() }) { Icon(Icons.Filled.Refresh, null) }
            }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            // The spinner appears only while loading with nothing to show. A refresh over existing
            // records keeps the list visible instead of blanking it.
            if (isLoading && records.isEmpty()) {
                CircularProgressIndicator()
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(records) { record ->
                        recordCard(record) { onOpen(record.id) }
                    }
                }
            }
        }
    }
}

@Composable
fun labMembersScreen(
    projectId: String,
    onBack: () -> Unit,
    viewModel: LabProjectDetailViewModel = hiltViewModel(),
) {
    val detailState by viewModel.detailState.collectAsState()
    // loadMembers is keyed on projectId. The rows come from the loaded detail's members, not from
    // a separate members flow.
    LaunchedEffect(projectId) { viewModel.loadMembers(projectId) }
    Scaffold(
        topBar = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
        },
        containerColor = appColors.background,
    ) { padding ->
        paddedContainer(padding) {
            // Before the detail loads, or if it has no members, orEmpty gives an empty list, so
            // the screen shows an empty list rather than a spinner.
            val members = (detailState as? LabDetailLoaded)?.detail?.members.orEmpty()
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(members) { member -> memberRow(member) }
            }
        }
    }
}

/**
 * Screen for creating a record in a project, also listing the existing records. Creation runs
 * through dialogState: the Create button calls requestCreate, and the dialog drawn below depends
 * on the state, which the view model moves through confirm, progress, notice and failure. Once a
 * created id is available, the screen navigates to it through onOpen.
 */
@Composable
fun labCreateScreen(
    projectId: String,
    form: String,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    viewModel: LabCreateViewModel = hiltViewModel(),
) {
    val records by viewModel.records.collectAsState()
    val dialogState by viewModel.dialogState.collectAsState()
    val draftName by viewModel.draftName.collectAsState()
    val canCreate by viewModel.canCreate.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // Keyed on projectId and form, so load runs again only when one of them changes, not on
    // recomposition.
    LaunchedEffect(projectId, form) { viewModel.load(projectId, form) }
    // Runs whenever dialogState changes. takeCreatedId is asked for an id after each change, and
    // onOpen is called only when it returns one.
    LaunchedEffect(dialogState) {
        viewModel.takeCreatedId()?.let(onOpen)
    }
    // The palette is read once here and reused by the Scaffold and every dialog below.
    val colors = appColors
    Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                Spacer(Modifier.weight(1f))
                // The Create button is enabled only while canCreate is true. It starts the dialog
                // flow and does not create anything directly.
                TextButton(onClick = { viewModel.requestCreate() }, enabled = canCreate) { Text("Create") }
            }
        },
        containerColor = colors.background,
    ) { padding ->
        paddedContainer(padding) {
            // While loading, the whole content is a spinner, even if records were already shown.
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(records) { record ->
                        recordCard(record) { onOpen(record.id) }
                    }
                }
            }
        }
    }
    // The dialog is drawn after the Scaffold, so it sits over the screen; any state not listed
    // here draws no dialog.
    when (val state = dialogState) {
        is CreateConfirm -> {
            // Confirm step. The text field is bound to draftName, and each edit goes through
            // updateDraftName, so the field shows what the view model holds. OK calls
            // confirmCreate; tapping outside calls cancelCreate.
            AlertDialog(
                onDismissRequest = viewModel::cancelCreate,
                confirmButton = {
                    TextButton(onClick = { viewModel.confirmCreate() }) { Text("OK") }
                },
                title = { Text("Create") },
                text = {
                    OutlinedTextField(value = draftName, onValueChange = { viewModel.updateDraftName(it) })
                },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textPrimary,
            )
        }
        is CreateInProgress -> {
            // Progress step. Dismiss and confirm are both empty, so the user cannot close this
            // dialog; it goes away only when dialogState changes.
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {},
                title = { Text("Creating") },
                text = { CircularProgressIndicator() },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textPrimary,
            )
        }
        is CreateNotice -> {
            // Notice step. It shows draftName as read-only text, and OK again calls confirmCreate.
            AlertDialog(
                onDismissRequest = viewModel::cancelCreate,
                confirmButton = {
                    TextButton(onClick = { viewModel.confirmCreate() }) { Text("OK") }
                },
                title = { Text("Create") },
                text = { Text(draftName) },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textPrimary,
            )
        }
        is CreateFailed -> {
            // Failure step. It shows the state's message, and both OK and dismiss call
            // cancelCreate.
            AlertDialog(
                onDismissRequest = viewModel::cancelCreate,
                confirmButton = {
                    TextButton(onClick = { viewModel.cancelCreate() }) { Text("OK") }
                },
                title = { Text("Error") },
                text = { Text(state.message) },
                containerColor = colors.surface,
                titleContentColor = colors.textPrimary,
                textContentColor = colors.textPrimary,
            )
        }
        else -> {}
    }
}

/**
 * Member card with the avatar, the name and the role badge. The name's weight(1f) pushes the badge
 * to the right edge, and a long name shrinks rather than moving the badge.
 */
@Composable
fun memberRow(member: LabProjectMember) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
    ) {
        Row(
            Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            memberAvatar(member)
            Text(
                text = member.displayName,
                modifier = Modifier.weight(1f),
                color = appColors.textPrimary,
                fontSize = 15.sp,
            )
            memberRoleLabel(member)
        }
    }
}

// The modifier argument is not applied; the text always uses the plain Modifier.
@Composable
fun nameList(list: List<String?>, modifier: Modifier = Modifier, maxLines: Int = 2) {
    // Trims each entry, drops nulls and blank strings, and joins the rest with a spaced middle
    // dot. For example, [" A ", null, "", "B"] becomes "A  ·  B".
    val joined = list
        .mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }
        .joinToString("  \u00b7  ")
    // When nothing remains after filtering, nothing is drawn at all, not even an empty Text.
    if (joined.isEmpty()) return
    Text(
        text = joined,
        modifier = Modifier,
        color = appColors.textSecondary,
        fontSize = 13.sp,
        lineHeight = 19.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

// Centered placeholder with an optional icon and an optional (label, action) button.
@Composable
fun infoCard(
    title: String,
    body: String,
    action: Pair<String, () -> Unit>? = null,
    icon: ImageVector? = null,
) {
    Column(
        modifier = Modifier.padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon tile is drawn only when an icon is given.
        if (icon != null) {
            Box(
                Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(appColors.surfaceVariant),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, null, Modifier.size(26.dp), tint = appColors.iconSecondary)
            }
        }
        Text(
            text = title,
            color = appColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = body,
            color = appColors.textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
        // The button appears only when an action pair is given; its first element is the label and
        // its second is the click handler.
        if (action != null) {
            val label = action.first
            TextButton(onClick = action.second) { Text(label) }
        }
    }
}

/**
 * Delegates directly to badge with the same arguments.
 */
@Composable
fun roleBadge(text: String, background: Color, contentColor: Color) {
    badge(text, background, contentColor)
}

/**
 * Tapping anywhere on the card triggers onClick. The card shows only the project's label.
 */
@Composable
fun projectCard(response: LabProjectResponse, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(text = response.label, color = appColors.textPrimary, fontSize = 15.sp)
        }
    }
}

@Composable
fun recordCard(response: LabRecordResponse, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(16.dp)) {
            // Drops a null recordDate or statusLabel before joining. With both present, "D" and
            // "S" give "D · S"; with only one, that value shows alone; with neither, the text is
            // empty.
            Text(text = listOfNotNull(response.recordDate, response.statusLabel).joinToString(" · "), color = appColors.textPrimary, fontSize = 15.sp)
        }
    }
}

/**
 * Chooses the role badge. The device check comes first, so a device is labeled as a device
 * whatever its memberRole is. Roles PL, MANAGER and EXTERNAL are matched ignoring case, so "pl"
 * also matches. Each gets a fixed text and its own colors. A null or unknown role falls through to
 * the member's roleLabel on surfaceVariant.
 */
@Composable
fun memberRoleLabel(member: LabProjectMember) {
    if (member.isDevice == true) {
        roleBadge("\ub2e8\ub9d0", appColors.textSecondary, Color.White)
    } else if (member.memberRole.equals("PL", ignoreCase = true)) {
        val colors = appColors
        roleBadge("\ucc45\uc784\uc790", colors.primary, colors.onPrimary)
    } else if (member.memberRole.equals("MANAGER", ignoreCase = true)) {
        val colors = appColors
        roleBadge("\uc548\uc804\ub2f4\ub2f9", colors.primaryContainer, colors.onPrimaryContainer)
    } else if (member.memberRole.equals("EXTERNAL", ignoreCase = true)) {
        val colors = appColors
        roleBadge("\uc704\ucd09", colors.accent, colors.textPrimary)
    } else {
        val colors = appColors
        // The fallback shows roleLabel as given, with the neutral surfaceVariant background.
        roleBadge(member.roleLabel, colors.surfaceVariant, colors.textPrimary)
    }
}

// The modifier argument is not applied; the text always uses the plain Modifier.
@Composable
fun sectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = Modifier,
        color = appColors.textSecondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.4.sp,
    )
}

/**
 * Pill-shaped label. clip comes before background so the fill gets rounded corners, and padding
 * comes after it so the color also covers the padded area around the text.
 */
@Composable
fun badge(text: String, background: Color, contentColor: Color) {
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .padding(horizontal = 9.dp, vertical = 4.dp),
        color = contentColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun actionCard(
    modifier: Modifier,
    icon: ImageVector,
    title: String,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so a Row weight passed in still applies. The fixed 132dp
    // height keeps cards side by side the same size whatever their text.
    Card(
        modifier = modifier
            .height(132.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // enabled only picks the tile colors in statusIcon; the card's click handler is
            // attached either way.
            statusIcon(icon, enabled)
            Text(text = title, color = appColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, color = appColors.textSecondary, fontSize = 13.sp)
        }
    }
}

/**
 * Like badge, but with an optional 13dp leading icon tinted to the same content color as the text,
 * 4dp from it.
 */
@Composable
fun labelWithIcon(text: String, background: Color, contentColor: Color, icon: ImageVector?) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(icon, null, Modifier.size(13.dp), tint = contentColor)
        }
        Text(
            text = text,
            color = contentColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Full-width clickable card showing only an icon, with no content description.
 */
@Composable
fun iconCard(icon: ImageVector, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Box(Modifier.padding(16.dp)) {
            Icon(icon, contentDescription = null, tint = appColors.primary)
        }
    }
}

/**
 * Section header pill: the name with a person icon, on primaryContainer colors.
 */
@Composable
fun sectionHeader(name: String) {
    val colors = appColors
    labelWithIcon(name, colors.primaryContainer, colors.onPrimaryContainer, Icons.Filled.Person)
}
