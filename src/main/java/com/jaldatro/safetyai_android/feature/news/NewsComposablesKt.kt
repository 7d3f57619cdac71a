/*
 * Renders a screen of safety notices from a view model's state flows, plus the card used to draw
 * each notice. NewsScreen collects the notice list and the loading flag, then shows exactly one of
 * three things: a spinner, an empty-state message or a lazy list. Each list entry is drawn by
 * NoticeCard. NoticeCard maps the severity string to a label and colour, and hides optional parts
 * (category, date, summary, source, read-more link) when their fields are missing.
 */
package com.jaldatro.safetyai_android.feature.news

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNotice
import app.theme.ThemeTokens

@Composable
private fun NoticeCard(notice: SafetyNotice, onHandle: () -> Unit) {
    // Severity is compared in upper case so lowercase or mixed-case values such as "critical"
    // still match; a null severity stays null and falls to the default branch.
    val severityCode = notice.severity?.uppercase()
    // equals with ignoreCase agrees with the upper-case check below and is false for null, so only
    // CRITICAL notices get the 1.5 dp border in the info colour.
    val isUrgent = notice.severity.equals("CRITICAL", ignoreCase = true)
    // Any value other than CRITICAL or WARNING, including null or blank, gets the third label and
    // the primary colour.
    val severityInfo = when {
        severityCode == "CRITICAL" -> "긴급" to ThemeTokens.palette.info
        severityCode == "WARNING" -> "주의" to ThemeTokens.palette.disabled
        else -> "정보" to ThemeTokens.palette.primary
    }
    val (severityLabel, severityColor) = severityInfo
    val safetyUrl = notice.sourceUrl
    // The read-more part needs a non-blank URL; an empty or whitespace-only sourceUrl counts as
    // absent.
    val showReadMore = !safetyUrl.isNullOrBlank()
    Card(
        onClick = onHandle,
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = ThemeTokens.palette.icon),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(
            width = if (isUrgent) 1.5.dp else 1.dp,
            color = if (isUrgent) ThemeTokens.palette.info else ThemeTokens.palette.card
        )
    ) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header: severity badge, category and publication date
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The badge background is the severity colour at 12% alpha, so the label drawn in
                // the full colour stands out against it.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(severityColor.copy(alpha = 0.12f))
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = severityLabel,
                        color = severityColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                // A blank category is treated like a missing one; its 6 dp spacer is emitted only
                // together with the text, so no stray gap is left.
                notice.category?.takeIf { it.isNotBlank() }?.let {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(it, color = ThemeTokens.palette.live, fontSize = 12.sp)
                }
                // The weighted spacer takes all leftover width, pushing the date to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // Only the first ten characters of publishedAt are shown, so a longer timestamp is
                // cut to its leading part; strings of ten characters or fewer appear whole.
                notice.publishedAt?.let {
                    Text(
                        text = it.take(10),
                        color = ThemeTokens.palette.live,
                        fontSize = 12.sp
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                notice.title,
                color = ThemeTokens.palette.error,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
            // As with category, the summary and its 4 dp gap appear only for a non-blank value.
            notice.summary?.takeIf { it.isNotBlank() }?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = it,
                    color = ThemeTokens.palette.live,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // The footer appears if either a source name or a URL exists, so a card with neither
            // ends without the extra 8 dp gap.
            if (showReadMore || !notice.source.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weighted spacer comes only with the source name and pushes the link to
                    // the right; without a source, the link sits at the row's start.
                    notice.source
                        ?.takeIf { it.isNotBlank() }
                        ?.let {
                            Text(it, color = ThemeTokens.palette.alert, fontSize = 12.sp)
                            Spacer(Modifier.weight(1f))
                        }

                    if (showReadMore) {
                        // The icon has a null content description because the text beside it
                        // already names the action.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.OpenInNew,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp),
                            tint = ThemeTokens.palette.primary
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            "원문 보기",
                            color = ThemeTokens.palette.primary,
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsScreen(
    onBack: () -> Unit,
    viewModel: SafetyNoticeViewModel = hiltViewModel()
) {
    // collectAsState turns both flows into Compose state, so each new emission recomposes this
    // screen.
    val notices by viewModel.notices.collectAsState()
    val isLoading by viewModel.loading.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = { LabTopBar(title = "안전 공지사항", onBack = onBack) },
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(ThemeTokens.palette.background)
        ) {
            // Loading wins over the other branches: while the flag is true, the spinner is shown
            // even if a non-empty list is already held.
            if (isLoading) {
                CircularProgressIndicator(
                    color = NewsTextPrimary,
                    modifier = Modifier.align(Alignment.Center)
                )
            } else if (notices.isEmpty()) {
                // Reached only after loading ends with an empty list.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("📋", fontSize = 64.sp)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        "공지사항이 없습니다",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = ThemeTokens.palette.live
                        )
                    )
                }
            } else {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    // Each notice gets its own card; no key is passed, so the lazy list tracks
                    // items by position.
                    items(notices) {
                        NoticeCard(notice = it, onHandle = {})
                    }
                }
            }
        }
    }
}
