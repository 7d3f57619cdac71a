package com.jaldatro.safetyai_android.feature.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.common.buildStatusLabel
import app.ui.common.showStatusBadge
import theme.AppColors
import theme.TextSecondary

@Composable
fun ActionSheetItem(icon: ImageVector, label: String, color: Color = Color.Unspecified, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = if (color == Color.Unspecified) AppColors.textPrimary else color)
        Spacer(Modifier.width(16.dp))
        Text(label, color = if (color == Color.Unspecified) AppColors.textPrimary else color, fontSize = 16.sp)
    }
}

/** Card body of a work plan in the chat picker: title, status and unread count. */
@Composable
fun ChatListItemContent(item: ChatListItem) {
    Row(Modifier.padding(16.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(item.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            buildStatusLabel(item.status, item.statusNote)?.let {
                Text(it, color = TextSecondary, style = MaterialTheme.typography.labelMedium)
            }
        }
        showStatusBadge(item.status, Modifier.padding(end = 8.dp))
        if (item.badgeCount > 0) {
            Surface(shape = CircleShape, color = AppColors.danger) {
                Text(
                    if (item.badgeCount > 99) "99+" else item.badgeCount.toString(),
                    color = Color.White, fontSize = 12.sp, modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
        }
    }
}

/** The work plans with a chat; tapping one opens it. */
@Composable
fun TaskListScreen(onOpenChat: (String) -> Unit, viewModel: ChatWorkPickerViewModel = hiltViewModel()) {
    val items by viewModel.items.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val error by viewModel.error.collectAsState()
    LaunchedEffect(viewModel) { viewModel.refresh() }
    Box(Modifier.fillMaxSize()) {
        when {
            loading && items.isEmpty() -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            error != null && items.isEmpty() -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(error.orEmpty(), color = TextSecondary)
                IconButton(onClick = viewModel::refresh) { Icon(Icons.Filled.Refresh, "새로고침") }
            }
            items.isEmpty() -> Text("채팅할 작업이 없습니다", Modifier.align(Alignment.Center), color = TextSecondary)
            else -> LazyColumn(
                contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(items, key = { it.key }) { item ->
                    Card(Modifier.fillMaxWidth().clickable { onOpenChat(item.key) }) { ChatListItemContent(item) }
                }
            }
        }
    }
}

/** A row of a quick picker; tapping it picks [option]. */
@Composable
fun QuickPickerOptionRow(option: QuickPickerOption, onSelect: (QuickPickerOption) -> Unit) {
    Text(
        option.label,
        Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(horizontal = 20.dp, vertical = 14.dp),
        fontSize = 16.sp,
    )
}
