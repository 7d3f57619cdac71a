package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import domain.WorkPlanStatus
import domain.computeEndRelativeText
import icons.WorkersIcon
import app.theme.ThemeTokens

/**
 * 작업계획서 카드.
 *
 * 좌측 4dp × 높이 56dp 상태색 세로 바 + 본문
 * (제목 / 상태 라벨 / 마감 텍스트 / 우선순위 / 날짜 / 작업자 / 작성자 / TBM 시작 버튼).
 */
@Composable
private fun WorkPlanCard(
    plan: WorkPlanResponse,
    unreadCount: Int = 0,
    onTbmClick: () -> Unit,
) {
    // 상태 바 색
    val statusBarColor = workPlanStatusColor(plan.status, ThemeTokens)

    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 좌측 상태 바 — w 4dp, h 56dp, 2dp radius
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(56.dp)
                    .background(
                        color = statusBarColor,
                        shape = RoundedCornerShape(2.dp),
                    ),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // 본문 — 잔여 폭 사용
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // 제목 행 — 제목 + 상태 라벨 + 미읽음 badge
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // fill = false lets the title shrink and ellipsize so the status label and
                    // badge stay visible, without stretching a short title across the row.
                    Text(
                        text = plan.title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = when (WorkPlanStatus.from(plan.status)) {
                            // Completed and canceled plans get a dimmed title; every other status,
                            // including unrecognised ones, uses the primary text color.
                            WorkPlanStatus.COMPLETED, WorkPlanStatus.CANCELED -> ThemeTokens.textTertiary
                            else -> ThemeTokens.textPrimary
                        },
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // The label reuses the status bar color so the bar and the label always match.
                    WorkPlanStatusLabel(status = plan.status, color = statusBarColor)
                    // 미읽음 badge — WorkPlanStatusLabel 오른쪽, 0이면 render skip
                    if (unreadCount > 0) {
                        // The gap sits inside the check, so no trailing space is left when there
                        // is no badge.
                        Spacer(modifier = Modifier.width(6.dp))
                        UnreadBadge(count = unreadCount)
                    }
                }

                // 마감 관련 보조 텍스트 — 없으면 생략
                val relative = computeEndRelativeText(plan.status, plan.endDate)
                // A null result drops the line entirely rather than leaving an empty text.
                if (relative != null) {
                    Text(
                        text = relative,
                        color = ThemeTokens.textTertiary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }

                // 우선순위 라벨
                plan.priority?.let { priority ->
                    Spacer(modifier = Modifier.height(2.dp))
                    // Unknown priority codes are shown as received and use the default priority
                    // color.
                    val label = when (priority) {
                        "HIGH" -> "높음"
                        "LOW" -> "낮음"
                        "MEDIUM" -> "보통"
                        else -> priority
                    }
                    val color = when (priority) {
                        "HIGH" -> ThemeTokens.priorityHigh
                        "MEDIUM" -> ThemeTokens.priorityMedium
                        "LOW" -> ThemeTokens.priorityLow
                        else -> ThemeTokens.priorityDefault
                    }
                    Text(
                        text = label,
                        color = color,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }

                Spacer(modifier = Modifier.height(4.dp))

                // 날짜 행 — 시작 ~ 종료 (각 앞 10자)
                val dateText = buildString {
                    // Keeps only the first 10 characters, which for an ISO date-time string is the
                    // yyyy-MM-dd part.
                    plan.startDate?.let { append(it.take(10)) }
                    // The separator appears only when both ends exist; a single date is shown
                    // alone.
                    if (plan.startDate != null && plan.endDate != null) append(" ~ ")
                    plan.endDate?.let { append(it.take(10)) }
                }
                // With both dates null the row and its spacing are skipped.
                if (dateText.isNotEmpty()) {
                    Text(
                        text = dateText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // 배정 작업자 — 아이콘 + 콤마 나열
                val workers = plan.assignedWorkers
                // A null or empty list hides the whole row, including its top spacer.
                if (!workers.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // No content description, because the worker names follow as text.
                        Icon(
                            imageVector = WorkersIcon,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = workers.joinToString(", ") { it.name },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }

                // 작성자 + 작성일 — 빈 값 fallback
                Spacer(modifier = Modifier.height(2.dp))
                // Prefers the display name and falls back to the raw creator value. With both null
                // the line still renders, with an empty name.
                val authorName = plan.createdByName
                    ?: plan.createdBy
                    ?: ""
                val createdDate = plan.createdAt?.take(10) ?: ""
                val authorDateText = "작성: $authorName · $createdDate"
                // This line is always shown, even when both name and date are empty.
                Text(
                    text = authorDateText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // TBM 시작 버튼 — tbmStatusEn 우선 (한글 fallback)
                TbmStartButton(
                    tbmStatusEn = plan.tbmStatusEn ?: plan.tbmStatus,
                    onClick = onTbmClick,
                )
            }
        }
    }
}
