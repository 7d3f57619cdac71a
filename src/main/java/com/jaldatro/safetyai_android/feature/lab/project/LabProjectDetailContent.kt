/*
 * Builds three stateless cards from one LabProjectDetailResponse: a header summary, a
 * basic-information table and a list of linked lab zones. Each card reads only the response it is
 * given, so composing them with a new response redraws all of them. Blank or null optional text is
 * either shown as an em dash or left out. The closed and authorAllowed flags choose between status
 * badges, icons and read-only messages.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MeetingRoom
import app.theme.ThemeTokens

/**
 * FlowRow is still experimental, hence the opt-in. It wraps zone badges onto extra lines when they
 * do not fit in one row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LabProjectDetailHeaderCard(response: LabProjectDetailResponse) {
    Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Project number + status row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the project number take the remaining width, which pushes the
                // status badge to the right edge. A null number shows as empty text.
                Text(
                    response.projectNo.orEmpty(), modifier = Modifier.weight(1f),
                    fontSize = 12.sp, fontWeight = FontWeight.Medium, color = ThemeTokens.colors.textTertiary,
                )
                // When closed is true a muted "종료" (ended) badge appears; otherwise a
                // success-colored "진행중" (in progress) badge appears.
                if (response.closed) {
                    badge("종료", ThemeTokens.colors.mutedContainer, ThemeTokens.colors.textSecondary)
                } else {
                    badge("진행중", ThemeTokens.colors.successContainer, ThemeTokens.colors.success)
                }
            }
            Text(
                response.label, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                color = ThemeTokens.colors.textPrimary, lineHeight = 26.sp,
            )
            // The third entry is null when there are no members. With three members it becomes
            // "연구원 3명".
            nameList(
                list = listOf(
                    response.classLabel,
                    response.periodLabel,
                    response.members.size.takeIf { it > 0 }?.let { "연구원 ${it}명" },
                ),
            )
            // The whole FlowRow is skipped for an empty zone list, so the column never lays out an
            // empty row.
            if (response.zones.isNotEmpty()) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    response.zones.forEach { zone -> badge(zone.label, ThemeTokens.colors.mutedContainer, ThemeTokens.colors.textSecondary) }
                }
            }
            // Write permission and the primary zone.
            fillWidthLayout()
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // authorAllowed sets the icon, tint and text together. When true, they are Edit,
                // the success color and "작성 가능". When false, they are Lock and muted colors.
                val authorAllowed = response.authorAllowed
                val iconVector = if (authorAllowed) Icons.Filled.Edit else Icons.Filled.Lock
                val iconTint = if (authorAllowed) ThemeTokens.colors.success else ThemeTokens.colors.textTertiary
                Icon(iconVector, contentDescription = null, modifier = Modifier.size(16.dp), tint = iconTint)
                // Without write permission, the message depends on closed. A closed project says
                // it has ended and is read-only. An open one says write permission is missing and
                // it is read-only.
                val lockText = if (authorAllowed) "작성 가능"
                    else if (response.closed) "종료된 과제 — 열람만 됩니다" else "작성 권한이 없습니다 — 열람만 됩니다"
                val textColor = if (authorAllowed) ThemeTokens.colors.success else ThemeTokens.colors.textSecondary
                Text(
                    lockText, modifier = Modifier.weight(1f),
                    fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = textColor,
                )
                // The primary zone label is shown only when non-null and is cut with an ellipsis
                // after one line.
                val baseZone = response.primaryZoneLabel
                if (baseZone != null) {
                    Text(
                        "기준 $baseZone", fontSize = 11.sp, color = ThemeTokens.colors.textTertiary,
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
fun LabProjectDetailResearchCard(response: LabProjectDetailResponse) {
    Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                "기본 정보", fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                color = ThemeTokens.colors.textSecondary,
            )
            labelValue("과제명", response.label)
            // orEmpty turns null into an empty string, and ifBlank then shows an em dash. As a
            // result, null, empty and whitespace-only values all render the same way.
            labelValue("과제번호", response.projectNo.orEmpty().ifBlank { "—" })
            labelValue("작업분류", response.workClassification.orEmpty().ifBlank { "—" })
            labelValue("유형", response.workType.orEmpty().ifBlank { "—" })
            // periodLabel is used without orEmpty, so it is non-null here, and only blank values
            // become the dash.
            labelValue("과제기간", response.periodLabel.ifBlank { "—" })
            labelValue("상태", if (response.closed) "종료" else "진행중")
        }
    }
}

@Composable
fun LabProjectDetailEquipmentCard(response: LabProjectDetailResponse) {
    Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The heading counts zones, so an empty list reads as 0 places followed by the warning
            // below.
            Text(
                "사용 실험실 ${response.zones.size}곳", fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                color = ThemeTokens.colors.textSecondary,
            )
            // With no zones, the card warns that meeting minutes cannot be created, and the loop
            // below draws nothing.
            if (response.zones.isEmpty()) {
                Text(
                    "연결된 실험실이 없습니다 — 회의록을 만들 수 없습니다.",
                    fontSize = 14.sp, color = ThemeTokens.colors.warning,
                )
            }
            response.zones.forEachIndexed { index, zone ->
                // Divider line between zones.
                if (index > 0) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(ThemeTokens.colors.divider),
                    ) {}
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        Icons.Filled.MeetingRoom, contentDescription = null, modifier = Modifier.size(18.dp),
                        tint = ThemeTokens.colors.primary,
                    )
                    Text(
                        zone.label, modifier = Modifier.weight(1f).padding(start = 10.dp),
                        fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = ThemeTokens.colors.textPrimary,
                    )
                    // isPrimary is nullable, so only an explicit true shows the "기본" badge.
                    // Primary zones show no camera count, and other zones show one only when
                    // cameraCount is non-null.
                    if (zone.isPrimary == true) {
                        badge("기본", ThemeTokens.colors.primary, ThemeTokens.colors.onPrimary)
                    } else {
                        zone.cameraCount?.let { count ->
                            Text(
                                "카메라 ${count}대",
                                fontSize = 13.sp, color = ThemeTokens.colors.textSecondary,
                            )
                        }
                    }
                }
            }
        }
    }
}
