/*
 * Renders the lab list, the form route that chooses a screen by the spec's kind, and the
 * record-form editor. Each screen collects StateFlows from its view model and draws from those
 * values. The record form reads values, signers and the saving flag from the view model. It writes
 * edits back through setValue and setSigner, and calls saveRecord or submit with the spec.
 * Messages and close events arrive as flows that the screen collects for as long as it stays in
 * the composition.
 */
package com.jaldatro.safetyai_android.feature.lab

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.platform.LocalContext
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.produceState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Button
import android.widget.Toast
import theme.AppColors
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import net.zenbevio.ApiHelper.safeApiCall
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The lab destinations under the names the app's navigation graph (app/NavRouteContent) uses.

/** Route lab_list: my labs with their form progress; a lab opens lab_detail/{zone_id}. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, viewModel: LabViewModel2 = hiltViewModel()) {
    // The zones are drawn only when state is neither loading nor Error, so a stale list is hidden
    // while either of those states is showing.
    val zones by viewModel.zones.collectAsState()
    val state by viewModel.state.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("실험실") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
            )
        },
        containerColor = AppColors.background,
    ) { pad: PaddingValues ->
        when (val current = state) {
            is LabLoadingState -> StatusBox { CircularProgressIndicator() }
            is Error -> StatusBox { LabErrorContent("실험실 목록을 불러오지 못했습니다", current.message) }
            else -> LazyColumn(contentPadding = pad) {
                // Keyed by zone id, so rows keep their identity when the list is reordered;
                // duplicate ids would make LazyColumn throw.
                items(zones, key = { it.id }) { zone ->
                    Text(zone.groupHeader, color = AppColors.textSecondary)
                    // A null roomNo adds nothing, while "101" gives "Name (101)". The name and the
                    // badge both open the same detail route.
                    Text(
                        zone.name + (zone.roomNo?.let { " ($it)" } ?: ""),
                        modifier = Modifier.clickable { onNavigate("lab_detail/${zone.id}") }.padding(horizontal = 16.dp),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    LabStatusBadge(overview = zone, onClick = { onNavigate("lab_detail/${zone.id}") })
                }
            }
        }
    }
}

/**
 * Route lab_form/{zone_id}/{form_code}, by the spec's kind: a ledger is its header values and measurement entries
 * (LabEntryScreen); a record is its sections, remark and signers (LabRecordFormScreen); another kind is not written here.
 */
@Composable
fun LabInfoScreen(onBack: () -> Unit, viewModel: LabEntryViewModel = hiltViewModel()) {
    val spec by viewModel.spec.collectAsState()
    // A null spec means it has not arrived yet. Kind is a non-null String with a "record" default,
    // so null here comes only from the spec itself being absent.
    when (spec?.kind) {
        // The later branches use spec!!, which holds because the null case is taken here first.
        null -> StatusBox { CircularProgressIndicator() }
        "ledger" -> LabEntryScreen(onBack, viewModel)
        "record" -> LabRecordFormScreen(spec!!, onBack, viewModel)
        else -> StatusBox { Text("${spec!!.name} 작성은 준비 중입니다") }
    }
}

/** A record form: each section's fields, the remark and the signers picked from the zone's members; 저장 saves, 확정 confirms with today's date. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabRecordFormScreen(spec: LabFormSpec, onBack: () -> Unit, viewModel: LabViewModel) {
    val values by viewModel.valuesMutable.collectAsState()
    val signers by viewModel.signersMutable.collectAsState()
    val saving by viewModel.savingMutable.collectAsState()
    val context = LocalContext.current
    // Starts as an empty list and is replaced only when the call returns ApiSuccess. On any other
    // result it stays empty, so every signer input falls back to a plain text field.
    val members by produceState(emptyList<LabMemberResponse>()) {
        (safeApiCall { LabFetchContinuation(viewModel, 1).invoke() as List<LabMemberResponse> } as? ApiSuccess)?.let { value = it.data }
    }
    // Keyed on Unit, so the collector starts once and lives as long as this screen is composed.
    LaunchedEffect(Unit) {
        viewModel.messages.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // A confirmed record closes the form.
    LaunchedEffect(Unit) { viewModel.closeEvents.collect { onBack() } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(spec.name) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
            )
        },
        containerColor = AppColors.background,
    ) { pad: PaddingValues ->
        LazyColumn(contentPadding = pad, modifier = Modifier.padding(horizontal = 16.dp)) {
            // Notes carry no key, so they are keyed by position.
            items(spec.notes) { Text(it, color = AppColors.textSecondary) }
            spec.sections.forEach { section ->
                item { Text(section.group, style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(top = 12.dp)) }
                // A field's options become (value, label) pairs. A field with no options gets a
                // text field, and a missing value shows as "".
                items(section.items) { field -> LabRecordField(field.label, field.options.map { it.value to it.label }, values[field.key].orEmpty()) { viewModel.setValue(field.key, it) } }
            }
            // The remark is always passed empty choices, so it is always free text.
            spec.remark?.let { remark -> item { LabRecordField(remark.label, emptyList(), values[remark.key].orEmpty()) { viewModel.setValue(remark.key, it) } } }
            // Signer choices use each member's userName as both value and label; members with a
            // null userName are dropped.
            items(spec.signers) { signer ->
                LabRecordField(signer.label, members.mapNotNull { it.userName }.map { it to it }, signers[signer.key].orEmpty()) { viewModel.setSigner(signer.key, it) }
            }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons are disabled while saving is true, which stops a second save or
                    // confirm from starting during one in progress.
                    OutlinedButton(onClick = { viewModel.saveRecord(spec) }, enabled = !saving) { Text("저장") }
                    Button(onClick = { viewModel.submit(spec) }, enabled = !saving) { Text("확정") }
                }
            }
        }
    }
}

/** One input of a record form: chips when it has choices, else a text field. */
@Composable
private fun LabRecordField(label: String, choices: List<Pair<String, String>>, value: String, onValue: (String) -> Unit) {
    // With no choices, a text field is shown and the early return skips the chip row.
    if (choices.isEmpty()) {
        OutlinedTextField(value, onValue, label = { Text(label) }, modifier = Modifier.padding(vertical = 4.dp))
        return
    }
    Text(label, modifier = Modifier.padding(top = 8.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A chip is selected when value equals its choice. For O/X pairs ("O","O") and ("X","X")
        // with value "O", only the first chip is on. Tapping the selected chip sends "O" again and
        // does not clear it.
        choices.forEach { (choice, text) -> FilterChip(value == choice, { onValue(choice) }, { Text(text) }) }
    }
}
