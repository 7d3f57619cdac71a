/*
 * Runs one of three network-backed jobs for a push-to-talk screen, picked by variant: refreshing
 * the members of the shown group, replacing the utterance list, or fetching a play URL and
 * starting playback. Each job wraps viewModel.requestApi in ApiHelper.safeApiCall and acts only on
 * an ApiSuccess result, writing what it gets into the view model's state. Playback builds a
 * MediaPlayer, registers prepared, completion and error listeners, starts async preparation and
 * stores the player on the view model.
 */
package com.jaldatro.safetyai_android.feature.ptt

import android.media.MediaPlayer
import android.util.Log
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.data.remote.dto.VoicePlayResponse
import kotlinx.coroutines.CoroutineScope
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.feature.ptt.UiState

class PttCoroutineTask(
    private val viewModel: PttViewModel,
    private val targetId: String,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val result = ApiHelper.safeApiCall { viewModel.requestApi(0, targetId) }
                // A failed call, null data or null members all give null here, and nothing
                // changes.
                val members = ((result as? ApiSuccess<*>)?.data as PttGroupDetailResponse?)?.members
                if (!members.isNullOrEmpty()) {
                    // Only a group detail already in the Success state is patched, so a loading or
                    // error state is left alone.
                    val state = viewModel._groupDetail.value as? UiState.Success<*>
                    if (state != null) {
                        val detail = state.data as PttGroupDetailResponse?
                        // Only update the members of the group that is currently shown
                        if (detail != null && detail.id == targetId) {
                            // copy keeps every other field of the shown detail and swaps only the
                            // member list.
                            viewModel._groupDetail.value = UiState.Success(detail.copy(members = members))
                        }
                    }
                }
            }
            1 -> {
                val result = ApiHelper.safeApiCall { viewModel.requestApi(1, targetId) }
                if (result is ApiSuccess<*>) {
                    @Suppress("UNCHECKED_CAST")
                    viewModel.utteranceList = result.data as List<UtteranceResponse>
                    // Runs only after the new list is assigned, so the refresh sees the server
                    // data.
                    viewModel.refreshUtterances()
                }
            }
            else -> {
                try {
                    val result = ApiHelper.safeApiCall { viewModel.requestApi(3, targetId) }
                    // A blank URL is treated like a failed call and goes to the else branch.
                    if (result is ApiSuccess<*> && !(result.data as VoicePlayResponse).url.isBlank()) {
                        val url = (result.data as VoicePlayResponse).url
                        Log.d("PttViewModel", "Playing: $url")

                        val player = MediaPlayer()
                        try {
                            // If setDataSource throws, the player is released before rethrowing so
                            // it is not left open; the outer catch then logs the error and clears
                            // the playing id.
                            player.setDataSource(url)
                        } catch (e: Exception) {
                            player.release()
                            throw e
                        }
                        // Listeners are set before prepareAsync so the outcome of preparation
                        // reaches them.
                        player.setOnPreparedListener(PttPreparedListener(player))
                        player.setOnCompletionListener(PttCompletionListener(viewModel, player))
                        player.setOnErrorListener(PttErrorListener(viewModel, player))
                        player.prepareAsync()
                        // Stored only after prepareAsync returns; if anything above throws, the
                        // view model keeps its previous player.
                        viewModel.mediaPlayer = player
                    } else {
                        Log.w("PttViewModel", "No play URL for utterance $targetId")
                        // Clearing the playing id means no utterance stays marked as playing when
                        // there is nothing to play.
                        viewModel.mutablePlayingUtteranceId.value = null
                    }
                } catch (e: Exception) {
                    Log.e("PttViewModel", "Play failed", e)
                    // Any failure in the request or player setup ends here with the same reset as
                    // a missing URL.
                    viewModel.mutablePlayingUtteranceId.value = null
                }
            }
        }
    }
}
