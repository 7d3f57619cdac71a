/*
 * Packs many small UI callbacks into one zero-argument function. switchId picks a branch, which
 * casts payload and target to the types it expects and then navigates, updates state, calls a
 * ViewModel or opens a settings screen. Most branches return Unit, but 13 and 25 return a Float
 * and 21 returns a new MutableState, so callers must read the result for those ids. A payload or
 * target of the wrong class throws ClassCastException on invoke, and generic type arguments in the
 * casts are not checked at runtime.
 */
package com.jaldatro.safetyai_android.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.jaldatro.safetyai_android.core.auth.AuthSession
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.aicontrol.UiState
import com.jaldatro.safetyai_android.feature.cctv.CctvDevice
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.chat.ReplyPreview
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabFormItem
import com.jaldatro.safetyai_android.feature.lab.LabTab
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.LedgerState
import com.jaldatro.safetyai_android.feature.lab.Mark
import com.jaldatro.safetyai_android.feature.lab.ReadyState
import com.jaldatro.safetyai_android.feature.settings.DeviceInfo
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmSelection
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

/** Shared callback bodies; [switchId] selects which one runs with [payload] and [target]. */
class LambdaDispatcher(
    val switchId: Int,
    val payload: Any?,
    val target: Any?
) : () -> Any? {

    /**
     * Builds branch 1, with the NavController as payload and the Context as target, the reverse of
     * the parameter order.
     */
    constructor(context: Context, navController: NavController) : this(1, navController, context)

    override fun invoke(): Any? {
        val tg = target
        val p = payload
        return when (switchId) {
            // Clears the target state before navigating to "video_push".
            0 -> {
                p as NavController
                tg as MutableState<Any?>
                tg.value = null
                p.navigate("video_push")
                Unit
            }

            1 -> {
                tg as Context
                p as NavController
                // The MQTT foreground service is stopped before navigating, and popUpTo(0)
                // inclusive pops existing entries so that login becomes the start of the back
                // stack.
                MqttForegroundService.stop(tg)
                p.navigate("login") {
                    popUpTo(0) { inclusive = true }
                }
                Unit
            }

            // The token is cleared first, so the callback runs after the session has already lost
            // it.
            2 -> {
                p as AuthSession
                tg as () -> Any?
                p.tokenStore.token.value = null
                tg.invoke()
                Unit
            }

            3 -> {
                p as AiControlViewModel
                tg as DeviceResponse
                p.loadDevice(tg.id)
                Unit
            }

            // No device is reloaded when selectedDeviceId is null.
            4 -> {
                p as State<UiState>
                tg as AiControlViewModel
                p.value.selectedDeviceId?.let { tg.loadDevice(it) }
                Unit
            }

            // The dialog flag is lowered at once, and confirm runs in viewModelScope, which is
            // cancelled when the ViewModel is cleared.
            5 -> {
                p as AiControlViewModel
                tg as MutableState<Boolean>
                tg.value = false
                p.viewModelScope.launch { p.confirm() }
                Unit
            }

            6 -> {
                (tg as MutableState<Any?>).value = p
                Unit
            }

            7 -> {
                p as Function1<CctvDevice, Unit>
                tg as CctvDevice
                p.invoke(tg)
                Unit
            }

            // Advances an index but stops at the last element: with 3 items, 1 becomes 2, and 2
            // stays 2. An empty list has lastIndex -1, so the index never moves.
            8 -> {
                p as ArrayList<*>
                tg as MutableState<Int>
                if (tg.value < p.lastIndex) tg.value += 1
                Unit
            }

            9 -> {
                p as CctvViewModel
                tg as String
                p.viewModelScope.launch { p.loadStream(tg) }
                Unit
            }

            10 -> {
                p as Function1<Any?, Unit>
                tg as ReplyPreview
                p.invoke(tg.messageId)
                Unit
            }

            // Only ever sets true, and only for a non-empty list; it never resets to false.
            11 -> {
                p as State<List<*>>
                tg as MutableState<Boolean>
                if (p.value.isNotEmpty()) tg.value = true
                Unit
            }

            12 -> {
                p as EduPlayerViewModel
                tg as MutableState<Any?>
                tg.value = null
                p.stop()
                Unit
            }

            // Progress ratio clamped to 0–1: 3 of 4 gives 0.75 and 6 of 4 gives 1.0. A zero or
            // negative total returns 0f, which avoids dividing by zero.
            13 -> {
                p as State<Int>
                tg as State<Int>
                if (p.value > 0) (tg.value / p.value.toFloat()).coerceIn(0f, 1f) else 0f
            }

            14 -> {
                p as LabDetailViewModel
                tg as LabTab
                p.selectedTab.value = tg
                Unit
            }

            15 -> {
                p as Function1<Any?, Unit>
                tg as Mark
                p.invoke(tg.code)
                Unit
            }

            // A tap while a save is running is ignored, so saves do not overlap. The entry is read
            // before launching.
            16 -> {
                p as LabViewModel
                tg as LedgerState
                val entry = tg.entry
                if (!p.isSaving.value) {
                    p.viewModelScope.launch { p.save(entry) }
                }
                Unit
            }

            17 -> {
                p as ReadyState
                tg as MutableState<Any?>
                tg.value = p.item
                Unit
            }

            // Passes a new map without blank values: {"a"="x", "b"=" "} becomes {"a"="x"}.
            18 -> {
                p as Function1<Map<String, String>, Unit>
                tg as SnapshotStateMap<String, String>
                p.invoke(tg.filterValues { !it.isBlank() })
                Unit
            }

            19 -> {
                p as Function1<Any?, Unit>
                tg as LabFormItem
                p.invoke(tg.form.formCode)
                Unit
            }

            // Logs the utterance id, then calls the optional play callback; a null callback is
            // skipped.
            20 -> {
                p as UtteranceResponse
                tg as (() -> Any?)?
                Log.d("UtteranceBubble", "Play clicked: ${p.id}")
                tg?.invoke()
                Unit
            }

            // Returns a fresh state that is true only when payload is non-null and target is
            // exactly "chat".
            21 -> {
                p as String?
                tg as String
                mutableStateOf(p != null && tg == "chat")
            }

            // Payload runs before target.
            22 -> {
                p as () -> Any?
                tg as () -> Any?
                p.invoke()
                tg.invoke()
                Unit
            }

            // The full-screen-intent settings page is used only when the device reports it
            // explicitly false and the API level is 34 or higher; null or true goes to
            // notification settings.
            23 -> {
                p as Context
                tg as DeviceInfo
                val intent = when {
                    tg.canUseFullScreenIntent == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT")
                            .setData(Uri.parse("package:${p.packageName}"))
                    }

                    else -> Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", p.packageName)
                }
                // runCatching ignores failures such as no activity handling the intent. NEW_TASK
                // allows starting from a non-Activity context.
                runCatching {
                    p.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                Unit
            }

            // Hides the dialog and clears both the pending request and the result message.
            24 -> {
                p as SettingsViewModel
                tg as MutableState<Boolean>
                tg.value = false
                p.pendingRequest.value = null
                p.resultMessage.value = null
                Unit
            }

            // Fraction of the way through the steps: with 4 entries, ordinal 1 gives 0.5 and the
            // last entry gives 1.0.
            25 -> {
                p as TbmSelection
                tg as EnumEntries<TbmSelection>
                (p.ordinal + 1f) / tg.size
            }

            // Speech stops first; the session is ended only when one is active.
            26 -> {
                p as TbmSpeaker
                tg as TbmViewModel
                p.stop()
                tg.uiState.value.activeSessionId?.let { sid ->
                    tg.viewModelScope.launch { tg.endSession(sid) }
                }
                Unit
            }

            27 -> {
                tg as MutableState<Any?>
                // The cast runs before the assignment, so a non-worker payload throws and leaves
                // the state unchanged.
                tg.value = p as TbmWorker
                Unit
            }

            28 -> {
                p as TbmViewModel
                tg as MutableState<Any?>
                // The selection switches to BRIEFING even when no sessionId exists to load it.
                tg.value = TbmSelection.BRIEFING
                p.sessionId?.let { sid -> p.loadBriefing(sid, p.sessionOptions) }
                Unit
            }

            else -> {
                p as String
                tg as TbmScenarioViewModel
                // Blank ids are ignored. Otherwise the id is toggled: {"a"} with "b" becomes
                // {"a","b"}, and with "a" becomes {}. Assigning a copy replaces the state value,
                // so observers see the change.
                if (!p.isBlank()) {
                    val state = tg.uiState
                    val selected = state.value.selectedIds
                    // Toggle the id in the selection set
                    state.value = state.value.copy(
                        selectedIds = if (selected.contains(p)) selected - p else selected + p
                    )
                }
                Unit
            }
        }
    }
}
