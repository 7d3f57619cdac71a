package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The `work_plan_create` route's screen: the creation wizard ([CreateContent]); [onOpenChat] gets
 * the new plan's id, whose chat the route opens next.
 */
@Composable
fun WorkPlanChatScreen(
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    viewModel: WorkPlanCreateViewModel? = null,
) = CreateContent(onBack, onOpenChat, viewModel ?: hiltViewModel())
