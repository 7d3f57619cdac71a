/*
 * Renders one of two project tabs from a UiState held in a Compose State: kind 0 shows the project
 * overview and any other kind shows the active member list. Both tabs share the same Loading,
 * Empty and Error frames, whose retry calls viewModel.reload, so retry does nothing until the view
 * model has a project id. invoke reads state.value, so the tab recomposes each time that state
 * changes.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.appColors

class LabProjectContent2(private val kind: Int, private val state: State<UiState>, private val viewModel: LabProjectViewModel2) {
    @Composable
    operator fun invoke(pad: PaddingValues) {
        when (kind) {
            0 -> when (val value = state.value) {
                is UiState.Loading -> LabTabFrame(pad) { CircularProgressIndicator() }
                is UiState.Empty -> LabTabFrame(pad) { LabEmptyMessage(onRetry = viewModel::reload) }
                is UiState.Error -> LabTabFrame(pad) { LabErrorMessage(value.message, onRetry = viewModel::reload) }
                is UiState.Ready -> {
                    val detail = value.project
                    val colors = appColors
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(pad)
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Summary and details sit in separate cards inside one scrolling column,
                        // followed by the notice text.
                        Card(colors = CardDefaults.cardColors(containerColor = colors.cardBackground)) {
                            LabProjectSummary(detail)
                        }
                        Card(colors = CardDefaults.cardColors(containerColor = colors.cardBackground)) {
                            LabProjectDetails(detail)
                        }
                        // The zone sentence is appended only when primaryZoneLabel is non-null;
                        // otherwise the notice ends after its fixed text.
                        val zoneLabel = detail.primaryZoneLabel
                        val zoneNote = if (zoneLabel != null) {
                            "\n\uae30\ub85d\u00b7\uad00\ub9ac \uc790\ub3d9 \ud655\uc778\uc740 $zoneLabel \uae30\uc900\uc785\ub2c8\ub2e4."
                        } else {
                            ""
                        }
                        val notice = "\ube44\uce58\ubb38\uc11c\uc640 \uc601\uc0c1\uc740 \uc774 \uc2e4\ud5d8\uc2e4\ub4e4\uc744 \ud569\uccd0\uc11c \ubcf4\uc5ec \uc90d\ub2c8\ub2e4. \ud68c\uc758\ub85d\uacfc \uccb4\ud06c\ub9ac\uc2a4\ud2b8\ub294 \uacfc\uc81c\uac00 \uc18c\uc720\ud569\ub2c8\ub2e4." + zoneNote
                        // The notice is drawn as a rounded, tinted note block below the cards.
                        Text(
                            text = notice,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(4.dp))
                                .background(colors.noteBackground)
                                .padding(14.dp),
                            color = colors.noteText,
                            fontSize = 13.sp
                        )
                    }
                }
            }
            else -> when (val value = state.value) {
                is UiState.Loading -> LabTabFrame(pad) { CircularProgressIndicator() }
                is UiState.Empty -> LabTabFrame(pad) { LabEmptyMessage(onRetry = viewModel::reload) }
                is UiState.Error -> LabTabFrame(pad) { LabErrorMessage(value.message, onRetry = viewModel::reload) }
                is UiState.Ready -> {
                    // isActive is nullable and only an explicit false removes a member, so members
                    // whose isActive is null are still shown.
                    val members = value.project.members.filter { it.isActive != false }
                    // When every member is filtered out, the empty frame is shown instead of a
                    // summary of zero.
                    if (members.isEmpty()) {
                        LabTabFrame(pad) { LabMembersEmpty() }
                    } else {
                        // A null isDevice counts as a person. Example: three shown members with
                        // isDevice true, null and false give peopleCount 2 and deviceCount 1.
                        val peopleCount = members.count { it.isDevice != true }
                        val deviceCount = members.size - peopleCount
                        // LazyColumn composes member rows as they scroll into view, unlike the
                        // overview tab's fully built column.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize().padding(pad),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The summary is the first list item, ahead of one row per member, so
                            // it scrolls away with the rows.
                            item { LabMembersSummary(peopleCount, deviceCount) }
                            items(members) { member -> LabMemberRow(member) }
                        }
                    }
                }
            }
        }
    }
}
