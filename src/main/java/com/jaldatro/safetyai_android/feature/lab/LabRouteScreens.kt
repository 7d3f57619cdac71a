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
import theme.AppColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The lab destinations under the names the app's navigation graph (app/NavRouteContent) uses.

/** Route lab_list: my labs with their form progress; a lab opens lab_detail/{zone_id}. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabListScreen(onBack: () -> Unit, onNavigate: (String) -> Unit, viewModel: LabViewModel2 = hiltViewModel()) {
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
            is LabLoadingState -> StatusBox { androidx.compose.material3.CircularProgressIndicator() }
            is Error -> StatusBox { LabErrorContent("실험실 목록을 불러오지 못했습니다", current.message) }
            else -> LazyColumn(contentPadding = pad) {
                items(zones, key = { it.id }) { zone ->
                    Text(zone.groupHeader, color = AppColors.textSecondary)
                    Text(
                        zone.name + (zone.roomNo?.let { " ($it)" } ?: ""),
                        modifier = Modifier.clickable { onNavigate("lab_detail/${zone.id}") }.padding(horizontal = 16.dp),
                        style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                    )
                    LabStatusBadge(overview = zone, onClick = { onNavigate("lab_detail/${zone.id}") })
                }
            }
        }
    }
}

/** Route lab_form/{zone_id}/{form_code}: the form's header values and its measurement entries. */
@Composable
fun LabInfoScreen(onBack: () -> Unit) = LabEntryScreen(onBack)
