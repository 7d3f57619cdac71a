package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatWorkPickerViewModel
import com.jaldatro.safetyai_android.feature.chat.TaskListScreen

/** Picks the work plan whose chat to open, under a top bar with a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkPlanChatScreen(
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    viewModel: ChatWorkPickerViewModel? = null,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("작업 채팅") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로") } },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            TaskListScreen(onOpenChat, viewModel ?: hiltViewModel())
        }
    }
}
