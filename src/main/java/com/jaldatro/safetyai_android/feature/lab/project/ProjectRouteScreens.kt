package com.jaldatro.safetyai_android.feature.lab.project

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import android.widget.Toast
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.feature.lab.ZoneContent
import theme.AppColors

// The project destinations under the names the app's navigation graph (app/NavRouteContent) uses.

/** Route lab_project_list: my projects; a project opens lab_project_hub/{project_id}. */
@Composable
fun LabProjectListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) =
    labListScreen(onBack, { id, _ -> onNavigate("lab_project_hub/$id") })

/**
 * Route lab_project_hub/{project_id}: the overview. Its info card calls [onInfo]; a record row
 * opens the record list of that record's form through [onForm].
 */
@Composable
fun LabDetailRouteScreen(
    projectId: String,
    onBack: () -> Unit,
    onInfo: () -> Unit,
    onForm: (String) -> Unit,
    onMembers: () -> Unit,
    onDocs: () -> Unit,
    viewModel: LabProjectViewModel2 = hiltViewModel(),
) = labProjectOverview(
    projectId, onBack, onInfo,
    { recordId -> viewModel.records.value.firstOrNull { it.id == recordId }?.let { onForm(it.formCode) } },
    onDocs, onMembers, viewModel,
)

/** Route lab_project_info/{project_id}. */
@Composable
fun RecordsScreen(projectId: String, onBack: () -> Unit) = labDetailScreen(projectId, onBack)

/** Route lab_project_members/{project_id}. */
@Composable
fun MembersScreen(projectId: String, onBack: () -> Unit) = labMembersScreen(projectId, onBack)

/** Route lab_project_docs/{project_id}: the project's documents; a document opens the page viewer. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocsScreen(projectId: String, onBack: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("문서") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
            )
        },
        containerColor = AppColors.background,
    ) { pad: PaddingValues ->
        Box(Modifier.padding(pad)) { ZoneContent(projectId) }
    }
}

/** Route lab_project_records/{project_id}/{form}: the records of one form and creating a draft. */
@Composable
fun WorkSpaceScreen(projectId: String, form: String, onBack: () -> Unit, onOpen: (String) -> Unit) =
    labCreateScreen(projectId, form, onBack, onOpen)

/** Route lab_approval: records waiting for my approval, each confirmed or rejected with a reason. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateProjectScreen(
    onBack: () -> Unit,
    onNavigate: (String, Any?) -> Unit,
    viewModel: LabApprovalViewModel = hiltViewModel(),
) {
    val items by viewModel.items.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val busyIds by viewModel.busyIds.collectAsState()
    val context = LocalContext.current
    var rejecting by remember { mutableStateOf<LabRecordResponse?>(null) }
    var reason by remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        viewModel.messages.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("결재함") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
                actions = { IconButton(onClick = { viewModel.load() }) { Icon(Icons.Filled.Refresh, null) } },
            )
        },
        containerColor = AppColors.background,
    ) { pad: PaddingValues ->
        Box(Modifier.fillMaxSize().padding(pad), contentAlignment = Alignment.Center) {
            when {
                isLoading && items.isEmpty() -> CircularProgressIndicator()
                error != null && items.isEmpty() -> Text(error.orEmpty(), color = AppColors.textSecondary)
                items.isEmpty() -> Text("결재할 기록이 없습니다", color = AppColors.textSecondary)
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(items, key = { it.id }) { record ->
                        Card(
                            Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(containerColor = AppColors.surface),
                        ) {
                            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(listOfNotNull(record.zoneName, record.formCode).joinToString(" · "), color = AppColors.textPrimary)
                                Text(
                                    listOfNotNull(record.recordDate, record.submittedByName, record.statusLabel).joinToString(" · "),
                                    color = AppColors.textSecondary,
                                )
                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    val busy = record.id in busyIds
                                    Button(onClick = { viewModel.confirm(record.id) }, enabled = !busy) { Text("결재") }
                                    OutlinedButton(onClick = { rejecting = record; reason = "" }, enabled = !busy) { Text("반려") }
                                    TextButton(onClick = {
                                        onNavigate("lab_draft/${record.projectId ?: "-"}/${record.id}/${record.formCode}", record)
                                    }) { Text("열기") }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    rejecting?.let { record ->
        AlertDialog(
            onDismissRequest = { rejecting = null },
            confirmButton = {
                TextButton(onClick = { viewModel.reject(record.id, reason.trim()); rejecting = null }, enabled = reason.isNotBlank()) {
                    Text("반려")
                }
            },
            dismissButton = { TextButton(onClick = { rejecting = null }) { Text("취소") } },
            title = { Text("반려 사유") },
            text = { OutlinedTextField(value = reason, onValueChange = { reason = it }) },
        )
    }
}
