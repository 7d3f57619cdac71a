/*
 * Renders one safety event's detail screen and wires its action buttons to the view model.
 * EventDetailRoute starts a load when the id changes, collects the event and frame state flows,
 * builds the media URL and an optional bearer header, and hands them to the stateless
 * EventDetailContent. Each button launches an EventLoadCoroutine in the view model's scope with an
 * action index. That coroutine reloads the event on success, and the new state flows back through
 * the collected flows. InfoRow and EmptyPhotoPlaceholder are small layout helpers for the detail
 * body.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.asAndroidBitmap
import theme.AppColors
import uistate.LabUiState

/**
 * Sample payload with a confidence of 0.92, shown as "92%".
 */
private val sampleEvent = EventResponse(
    id = "e1", eventCategory = "PPE", eventType = "HELMET_OFF",
    severity = "CRITICAL", status = "UNACKNOWLEDGED", confidence = 0.92f,
    deviceId = "d1", detectedAt = "2026-03-27T10:30:00Z", slaMinutes = 2,
)

/**
 * Draws only from its parameters and reports clicks through callbacks; eventId here carries a full
 * media URL, since the route passes mediaUrl, and null skips the video player.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventDetailContent(
    state: LabUiState<EventResponse>,
    frameState: EventMarker,
    eventId: String? = null,
    headers: Map<String, String> = emptyMap(),
    onBack: () -> Unit,
    onAcknowledge: () -> Unit,
    onFalsePositive: () -> Unit,
    onResolve: () -> Unit,
) {
    // Loading shows a spinner, Error shows its message and Success shows the detail. Any other
    // state, such as Empty or NetworkError, leaves the body blank under the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("이벤트 상세") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "뒤로 가기")
                    }
                },
            )
        }
    ) { padding ->
        when (state) {
            is LabUiState.Loading -> Box(
                Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
            is LabUiState.Error -> Text(
                state.message,
                modifier = Modifier.fillMaxSize().wrapContentSize(Alignment.Center).padding(padding),
                color = MaterialTheme.colorScheme.error,
            )
            is LabUiState.Success -> {
                val event = state.data
                Column(
                    Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState())
                ) {
                    // 썸네일 이미지
                    if (eventId != null) ExoPlayerView(eventId, headers, Modifier.fillMaxWidth().height(240.dp))
                    run {
                        // ItemStateReady, the initial value and the one set before each detail
                        // request, shows a spinner. FrameEmpty, set when the event has no frame
                        // candidates, shows the text placeholder. Other markers are drawn from
                        // their bitmap.
                        when (frameState) {
                            is ItemStateReady -> Box(
                                Modifier.fillMaxWidth().height(240.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                            is FrameEmpty -> EmptyPhotoPlaceholder()
                            else -> AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data((frameState as LoadedState).image.asAndroidBitmap())
                                    .apply { headers.forEach { (name, value) -> addHeader(name, value) } }
                                    .build(),
                                contentDescription = "프레임 이미지",
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth().height(240.dp)
                            )
                        }
                    }

                    Column(Modifier.padding(16.dp)) {
                        InfoRow("카테고리", event.eventCategory)
                        InfoRow("유형", event.eventType)
                        // Confidence is a fraction scaled to a percent and truncated by toInt, so
                        // 0.875 becomes 87.5 and then "87%"; null shows a dash.
                        InfoRow("신뢰도", event.confidence?.let { "${(it * 100).toInt()}%" } ?: "-")
                        InfoRow("상태", event.status)
                        InfoRow("장치", event.deviceId ?: "-")
                        InfoRow("카메라", event.cameraId ?: "-")
                        // The zone row is left out entirely rather than shown with "-".
                        event.zoneName?.let { InfoRow("구역", it) }
                        InfoRow("발생 시각", event.detectedAt)
                        // Counts frame candidates in the payload, not whether a frame image has
                        // loaded.
                        InfoRow("사진", "${event.frameCandidates.size}장")

                        Spacer(Modifier.height(16.dp))
                        Text("조치", style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(8.dp))

                        // Buttons only invoke callbacks; the route maps them to action indexes 0,
                        // 1 and 3.
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Button(onClick = onAcknowledge) {
                                Text("확인")
                            }
                            Button(onClick = onFalsePositive) {
                                Text("오탐")
                            }
                            Button(onClick = onResolve) {
                                Text("해결")
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}

@Composable
fun EventDetailRoute(
    eventId: String,
    onBack: () -> Unit,
    viewModel: EventViewModel = hiltViewModel(),
) {
    // Keyed on eventId, so the load runs on first composition and again only when the id changes,
    // not on every recomposition.
    LaunchedEffect(eventId) {
        viewModel.loadEvent(eventId)
    }
    val state by viewModel.eventState.collectAsState()
    val frameState by viewModel.frameState.collectAsState()

    // 이미지/비디오 URL: 서버 도메인 + 상대경로
    val mediaUrl = (state as? LabUiState.Success)?.data?.let { event ->
        event.videoPath?.let { videoPath ->
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                videoPath
            } else {
                val serverHost = viewModel.serverConfig.getHost()
                val baseUrl = "https://$serverHost"
                val path = if (videoPath.startsWith("/")) videoPath else "/$videoPath"
                "$baseUrl$path"
            }
        }
    }

    // The token is read during composition. The Authorization header is attached only when a token
    // exists and the URL points at the configured server, so media from other hosts is requested
    // without it.
    val token = viewModel.tokenManager.getAccessToken()
    val mediaHeaders = if (
        token != null && mediaUrl != null &&
        isServerMediaUrl(mediaUrl, viewModel.serverConfig.getHost())
    ) {
        mapOf("Authorization" to "Bearer $token")
    } else {
        emptyMap()
    }

    // Action callbacks launch in viewModelScope, so they keep running if this screen leaves
    // composition. Index 3 reaches the resolve branch because EventActionCoroutine treats every
    // index other than 0, 1 and 2 as resolve.
    EventDetailContent(
        state = state,
        frameState = frameState,
        eventId = mediaUrl,
        headers = mediaHeaders,
        onBack = onBack,
        onAcknowledge = {
            viewModel.viewModelScope.launch { EventLoadCoroutine(0, viewModel, eventId).run() }
        },
        onFalsePositive = {
            viewModel.viewModelScope.launch { EventLoadCoroutine(1, viewModel, eventId).run() }
        },
        onResolve = {
            viewModel.viewModelScope.launch { EventLoadCoroutine(3, viewModel, eventId).run() }
        },
    )
}

/**
 * Requires the exact base URL or the base URL followed by a slash, so host "api" does not match a
 * URL on host "api2"; an http URL to the same host returns false.
 */
private fun isServerMediaUrl(url: String, serverHost: String): Boolean {
    val baseUrl = "https://$serverHost"
    return url == baseUrl || url.startsWith("$baseUrl/")
}

@Composable
private fun InfoRow(label: String, value: String) {
    // The label column has a fixed 80dp width so values line up across rows.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(
            label,
            modifier = Modifier.width(80.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(value, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun EmptyPhotoPlaceholder() {
    Text("사진 없음", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
}
