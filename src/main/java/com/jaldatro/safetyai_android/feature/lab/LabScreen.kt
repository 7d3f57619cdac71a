/*
 * Compose UI for one lab zone: a progress header row, a row of option chips, a badge that sums up
 * form records, and the zone screen that holds them. LabScreen reads the zone and selected tab
 * from vm and the zone's data from detailVm as state. A LaunchedEffect asks detailVm to load
 * whenever the zone id changes. Tapping a tab calls vm.selectTab, which changes `tab` and
 * recomposes the content below. With JvmName and JvmMultifileClass, these functions join other
 * files under the same name in one JVM facade class.
 */
@file:JvmName("LabComposablesKt")
@file:JvmMultifileClass

package com.jaldatro.safetyai_android.feature.lab

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import app.theme.ThemeTokens
import java.util.ArrayList

/**
 * Full-width clickable header row with a direction arrow, a title and a done/total count. isActive
 * only picks the arrow; the caller keeps any expanded state and flips it in onClick.
 */
@Composable
fun LabProgressRow(
    title: String, done: Int, total: Int,
    isActive: Boolean, onClick: () -> Unit
) {
    // The palette is read once here and used for every colour in the row and the divider.
    val c = ThemeTokens.palette

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = if (isActive) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = c.gray,
        )
        Spacer(Modifier.width(8.dp))
        // weight(1f) lets the title take the free width, which pushes the count to the right edge.
        // Because the check is done >= total, an empty group with 0/0 also shows green.
        Text(title, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
        // Count turns green once every item is done
        Text("$done/$total", color = if (done >= total) c.green else c.grayL,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
    // The divider is emitted after the Row, outside its clickable area, so it lands in whatever
    // layout the caller put this row in.
    HorizontalDivider(color = c.divider)
}

/**
 * Label over a row of option chips. An option counts as selected only when its value equals
 * `selected` exactly, so a value that matches none, such as an empty string, leaves every chip
 * plain. onSelect reports the tapped value, and the caller must store it and pass it back as
 * `selected`.
 */
@Composable
fun LabOptionList(
    label: String,
    options: ArrayList<EvalOption>,
    selected: String,
    onSelect: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(label, lineHeight = 20.sp,
            style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each chip has weight(1f), so n options split the row width equally; three options
            // each get a third.
            for (opt in options) {
                val isSelected = selected == opt.value
                // Selected option is coloured by its value: "O" green, "X" red, anything else neutral
                val bg = if (isSelected) when (opt.value) {
                    "O" -> ThemeTokens.palette.green
                    "X" -> ThemeTokens.palette.red
                    else -> ThemeTokens.palette.selectedNeutral
                } else ThemeTokens.palette.surface

                // clip comes before background and clickable, so the fill and the touch ripple
                // both follow the rounded corners (6 percent of the size).
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(6))
                        .background(bg)
                        .clickable { onSelect(opt.value) }
                        .padding(vertical = 9.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The chip shows the value and then the label, separated by a space; a
                    // selected chip uses the onSelected colour and bold text.
                    Text(
                        text = "${opt.value} ${opt.label}",
                        color = if (isSelected) ThemeTokens.palette.onSelected
                        else ThemeTokens.palette.gray,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.Bold
                        else FontWeight.Normal,
                    )
                }
            }
        }
    }
    HorizontalDivider(color = ThemeTokens.palette.divider)
}

// ════════════════════════════════════════
// 상태 뱃지 (기록 상태 요약 표시)
// ════════════════════════════════════════
@Composable
fun LabStatusBadge(overview: LabOverviewResponse, onClick: () -> Unit) {
    // The order of the checks matters. formsTotal == 0 comes first, so 0/0 shows the gray symbol,
    // not the green one that done >= total would give. Examples: 5/5 gives green, 0/5 gives red,
    // 3/5 gives the grayL partial symbol.
    val (symbol, color) = when {
        overview.formsTotal == 0 -> "\u00b7" to ThemeTokens.palette.gray
        overview.formsDone >= overview.formsTotal -> "\u25cf" to ThemeTokens.palette.green
        overview.formsDone == 0 -> "\u2715" to ThemeTokens.palette.red
        else -> "\u25b2" to ThemeTokens.palette.grayL
    }

    // Card(onClick) makes the whole card one tap target.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp),
        colors = CardDefaults.cardColors(containerColor = ThemeTokens.palette.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = symbol, color = color)
            Spacer(Modifier.width(8.dp))
            // The raw counts are shown next to the symbol, e.g. "3/5".
            Text(text = "${overview.formsDone}/${overview.formsTotal}")
        }
    }
}

/**
 * Zone detail screen. It shows the overview badges, the tab row and the selected tab's content,
 * all in one LazyColumn. Navigation leaves through three callbacks: onBack, onDocPhase with the
 * zone id, and onCreateFromWorkType with a route string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabScreen(
    onBack: () -> Unit,
    onDocPhase: (String) -> Unit,
    onCreateFromWorkType: ((String, Int) -> Unit)?,
    vm: LabDetailViewModel = hiltViewModel(),
    detailVm: LabZoneViewModel = hiltViewModel(),
) {
    // Each collectAsState subscribes to a view-model flow, and any new value recomposes the
    // screen.
    val selectedZone by vm.zone.collectAsState()
    val tab by vm.tab.collectAsState()
    val devices by detailVm.devices.collectAsState()
    val cameras by detailVm.cameras.collectAsState()
    val events by detailVm.paged.collectAsState()
    val workTypes by detailVm.workTypes.collectAsState()
    val workTypeList by detailVm.workTypeList.collectAsState()
    val overviews by detailVm.overviews.collectAsState()
    val members by detailVm.members.collectAsState()
    val forms by detailVm.forms.collectAsState()
    val context: Context = LocalContext.current

    // Keyed on vm.zoneId, this loads once on first composition and loads again, cancelling the old
    // run, if the id changes. The retry buttons below call the same load.
    LaunchedEffect(vm.zoneId) { detailVm.load(vm.zoneId) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = selectedZone?.name.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        containerColor = ThemeTokens.palette.screenBackground,
    ) { pad: PaddingValues ->
        LazyColumn(contentPadding = pad) {
            // There is one badge per overview. Every badge opens the doc phase for the whole zone,
            // not for a single overview.
            items(overviews) { overview ->
                LabStatusBadge(overview = overview, onClick = { onDocPhase(vm.zoneId) })
            }
            // The zone's tabs, each showing what detailVm loaded for it.
            item {
                // selectedTabIndex comes from tab.ordinal, and the tabs are built from
                // LabTab.entries in the same order, so the index and the highlighted Tab always
                // match.
                androidx.compose.material3.ScrollableTabRow(selectedTabIndex = tab.ordinal) {
                    LabTab.entries.forEach { t ->
                        androidx.compose.material3.Tab(selected = t == tab, onClick = { vm.selectTab(t) }, text = { Text(t.title) })
                    }
                }
            }
            item {
                Column(Modifier.padding(16.dp)) {
                    // Only the branch for the current tab is composed. Any tab without its own
                    // branch falls to else, which lists the work type labels together with the
                    // user's role in the zone.
                    when (tab) {
                        LabTab.CCTV -> LabStateContent(
                            loading = devices.loading, error = devices.error, isEmpty = cameras.data?.isEmpty() == true,
                            emptyTitle = "등록된 카메라가 없습니다", emptySubtitle = "이 연구실에 배정된 AI CCTV 가 없습니다.",
                            onRetry = { detailVm.load(vm.zoneId) },
                        ) {
                            // Every camera of every device gets its own row: the camera's name, or
                            // its id if the name is null, with the device name as the value.
                            devices.data?.forEach { device -> device.cameras.forEach { TitleValueRow(it.name ?: it.id, device.name) } }
                        }
                        // Paged events go to EventsEmptyState, and its retry reloads the whole
                        // zone.
                        LabTab.EVENTS -> EventsEmptyState(events, onOpen = {}, onRetry = { detailVm.load(vm.zoneId) })
                        // Work types come first, then one FormDocuments block per hazard log. The
                        // hazard log flow is collected inside this branch, so it is only
                        // subscribed while the WORK tab is showing.
                        LabTab.WORK -> {
                            workTypes.data?.forEach { TitleValueRow(it.label, it.templateName.orEmpty()) }
                            detailVm.labHazardLogs.collectAsState().value.data?.forEach { FormDocuments(it) }
                        }
                        // The zone's lab documents (kind 0), in a bounded box: the list scrolls inside this column.
                        LabTab.DOCS -> {
                            // The zone's forms with their record status; a form opens its entry screen (lab_form).
                            forms.forEach { row ->
                                val status = row.status?.let { if (it.done) "완료 ${it.recordDate.orEmpty()}".trim() else "미작성" } ?: "미작성"
                                // With no status or done == false the row reads "미작성". When done,
                                // it reads "완료" plus the record date. trim() drops the trailing
                                // space if recordDate is null, which leaves just "완료".
                                TitleValueRowWithAction(row.form.name, status) {
                                    // The route is built as lab_form/<zoneId>/<formCode> and
                                    // passed with 0. If the callback is null, tapping the row does
                                    // nothing.
                                    onCreateFromWorkType?.invoke("lab_form/${vm.zoneId}/${row.form.formCode}", 0)
                                }
                            }
                            // A LazyColumn item is measured with unbounded height, so the fixed
                            // 480dp height gives a scrolling child a finite box to lay out in.
                            Column(Modifier.height(480.dp)) { ZoneContent(vm.zoneId, kind = 0) }
                        }
                        // Loading, error and empty states here all come from the members state, so
                        // retry reloads the zone and redraws this list.
                        LabTab.MEMBERS -> LabStateContent(
                            loading = members.loading, error = members.error, isEmpty = members.data?.isEmpty() == true,
                            emptyTitle = "등록된 구성원이 없습니다", emptySubtitle = "이 연구실에 배정된 구성원이 없습니다.",
                            onRetry = { detailVm.load(vm.zoneId) },
                        ) {
                            // A missing name shows "이름 없음". A role label from the data wins.
                            // Otherwise memberRole is upper-cased and mapped, so "head" becomes
                            // HEAD, which shows 연구실책임자, and an unknown role is shown as it was
                            // given.
                            members.data?.forEach { m ->
                                TitleValueRow(
                                    m.userName ?: "이름 없음",
                                    m.roleLabel ?: when (m.memberRole.uppercase()) {
                                        "HEAD" -> "연구실책임자"
                                        "SAFETY" -> "안전관리담당자"
                                        "MEMBER" -> "구성원"
                                        else -> m.memberRole
                                    },
                                )
                            }
                        }
                        else -> workTypeList.data?.let { list -> LabTypeSummary(list.map { it.label }, selectedZone?.myRole) }
                    }
                }
            }
        }
    }
}
