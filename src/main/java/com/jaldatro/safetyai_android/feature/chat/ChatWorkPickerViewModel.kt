/*
 * Loads the work plans whose chat can be opened and turns each into a ChatListItem carrying its
 * unread count from WorkChatRepository. The list, a loading flag and an error message are
 * published as StateFlows. refresh runs once from init and can be called again. Each call launches
 * its own coroutine in viewModelScope, so overlapping calls each write the same flows.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper
import java.time.OffsetDateTime

/** The work plans whose chat can be opened, with their unread counts. */
class ChatWorkPickerViewModel(
    private val workPlanApi: WorkPlanApi,
    private val chat: WorkChatRepository,
) : ViewModel() {
    private val _items = MutableStateFlow<List<ChatListItem>>(emptyList())
    val items: StateFlow<List<ChatListItem>> = _items
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            _loading.value = true
            // Only page 1 with size 100 is requested, so plans beyond the hundredth are never
            // listed. On ErrorResponse or ApiEmpty only the error is set, and the previous items
            // stay on screen.
            when (val r = ApiHelper.safeApiCall { workPlanApi.getWorkPlans(page = 1, size = 100) }) {
                is ApiSuccess -> {
                    // The unread summary is fetched only after the plan call succeeds. A plan
                    // absent from the summary map gets a badge of 0.
                    val unread = chat.loadUnreadSummary()
                    // Items are sorted by planned start time, earliest first. A plan with no
                    // start, or one that OffsetDateTime cannot parse (runCatching yields null),
                    // sorts last as Long.MAX_VALUE. statusNote carries the raw updatedAt string.
                    _items.value = r.data.items.map { plan ->
                        ChatListItem(
                            key = plan.id,
                            title = plan.title,
                            status = plan.status,
                            statusNote = plan.updatedAt,
                            badgeCount = unread[plan.id] ?: 0,
                            timestamp = plan.plannedStartAt?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() },
                        )
                    }.sortedBy { it.timestamp ?: Long.MAX_VALUE }
                    _error.value = null
                }
                is ErrorResponse -> _error.value = r.message
                is ApiEmpty -> _error.value = "네트워크 오류"
            }
            _loading.value = false
        }
    }
}
