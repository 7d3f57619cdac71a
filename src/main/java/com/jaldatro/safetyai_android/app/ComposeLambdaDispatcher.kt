/*
 * Runs one of many composable or callback bodies behind a single two-argument function, chosen by
 * caseIndex in invoke. Cases 0 to 27 each cast firstCapture and secondCapture to their own types,
 * and any other index falls through to the final branch. Most bodies read the arguments as a
 * Composer and an Int of changed flags. They either skip the group or emit dialog buttons, app
 * bars, tabs, text and form fields, building their click handlers once and reusing them through
 * the composer's remembered slot. Cases 6 and 10 are plain callbacks instead: one saves a host and
 * port and reconnects the MQTT foreground service, the other records upload progress. Captures of
 * the wrong type for the chosen case fail with a ClassCastException at the first cast.
 */
package com.jaldatro.safetyai_android.app

import android.util.Log
import com.jaldatro.safetyai_android.core.auth.AuthViewModel
import com.jaldatro.safetyai_android.core.auth.ComposeContentLambda2
import com.jaldatro.safetyai_android.core.auth.LogoutScreenKt
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposables
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlComposeLambda
import com.jaldatro.safetyai_android.feature.aicontrol.AiControlViewModel
import com.jaldatro.safetyai_android.feature.approval.ApprovalScreen
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel as FeatureAuthViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvScreens
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.ChatMessageComposablesKt
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.echo.EchoScreenKt
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.edu.EduListViewModel
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel
import com.jaldatro.safetyai_android.feature.edu.EduScreenKt
import com.jaldatro.safetyai_android.feature.event.EventScreenKt2
import com.jaldatro.safetyai_android.feature.event.EventViewModel2
import com.jaldatro.safetyai_android.feature.instruction.InstructionDialogAction
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreens
import com.jaldatro.safetyai_android.feature.instruction.InstructionViewModel
import com.jaldatro.safetyai_android.feature.lab.DocRow
import com.jaldatro.safetyai_android.feature.lab.LabDetailViewModel
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel
import com.jaldatro.safetyai_android.feature.lab.LabErrorState
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec
import com.jaldatro.safetyai_android.feature.lab.LabMarker
import com.jaldatro.safetyai_android.feature.lab.LabRecordEntry
import com.jaldatro.safetyai_android.feature.lab.LabScreens
import com.jaldatro.safetyai_android.feature.lab.LabTab
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.LabViewModel2
import com.jaldatro.safetyai_android.feature.lab.LedgerState
import com.jaldatro.safetyai_android.feature.lab.OpenDocumentAction
import com.jaldatro.safetyai_android.feature.lab.ReadyState
import com.jaldatro.safetyai_android.feature.lab.UnsupportedLabSpec
import kotlin.reflect.KFunction
import composablelambda.ComposableLambdas
import dispatch.ContentDispatcher
import font.FontWeights
import helpers.CompositionHelpers
import layout.Arrangement
import layout.CircularProgressHelper
import layout.SpacerComposable
import material.AlertDialogComponent
import app.ui.AppTextField
import material.InputFieldComponent
import app.ui.LocalThemeProvider
import material.MaterialTokens
import app.ui.SurfaceComponent
import material.TabComponent
import app.ui.ThemeColors
import navigation.NavController
import node.ComposeNode
import app.entity.ChatOutboxEntity
import rennevia.RenneViaCommand
import runtime.ComposeNullSentinel
import runtime.Composer
import runtime.MutableState
import runtime.MutableStateHolder
import runtime.Updater
import scroll.ScrollModifiers
import snapshot.CheckedMap
import app.theme.ThemeTokens
import ui.Alignment
import ui.BoxModifiers
import ui.ModifierCompanion2
import units.TextUnits

/**
 * Shared body of many composable and callback lambdas; [caseIndex] selects the body,
 * [firstCapture] and [secondCapture] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambdaDispatcher(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function2<Any?, Any?, Any?> {

    // The first argument is ignored.
    constructor(marker: Int, caseIndex: Int, firstCapture: Any?, secondCapture: Any?) :
        this(caseIndex, firstCapture, secondCapture)

    /**
     * Both arguments are untyped and each case casts them itself. For composable cases o1 is the
     * Composer and o2 the changed-flags Int. Case 6 expects a String host and an Int port, and
     * case 10 expects two Long byte counts. The result is always Unit, so callers use this only
     * for its effects.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Any caseIndex not matched below, including negative values or values above 27, runs the
        // last branch and treats the captures as a record entry row.
        when (caseIndex) {
            0 -> {
                val navController = firstCapture as NavController
                val dialogVisible = secondCapture as MutableState<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                // The second argument is true unless the low two bits of changedFlags are exactly
                // 2. For example, 2 gives false and 3 gives true. When shouldExecute returns false
                // the body is not emitted and the composer is told to skip to the group end
                // instead.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The stored handler is rebuilt only when navController is a different
                    // instance or no value has been stored yet (the Empty sentinel). Otherwise the
                    // same handler object is handed to the button on every pass. dialogVisible is
                    // not part of this check.
                    val invalid = composer.changedInstance(navController)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        onClick = LambdaDispatcher(0, navController, dialogVisible)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button receives the remembered handler and a fixed label composable. The
                    // remaining arguments are passed through unchanged.
                    AlertDialogComponent.button(onClick as () -> Unit, null, false, null, null, null, AppComposables.navButtonLabel, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val command = firstCapture as RenneViaCommand
                val dialogVisible = secondCapture as MutableState<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Here the key is checked with changed rather than changedInstance. The
                    // handler is an AppActionLambda built from the dialog state and the command.
                    val invalid = composer.changed(command)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        onClick = AppActionLambda(dialogVisible, command, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    AlertDialogComponent.button(onClick as () -> Unit, null, false, null, null, null, AppComposables.commandButtonLabel, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val authViewModel = firstCapture as AuthViewModel
                val onDismiss = secondCapture as () -> Unit
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // `or` evaluates both checks on every pass, unlike `||`. The composer
                    // therefore compares both the view model and onDismiss each time, and the
                    // handler is rebuilt if either one differs.
                    val invalid = composer.changedInstance(authViewModel) or composer.changed(onDismiss)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        onClick = LambdaDispatcher(2, authViewModel, onDismiss)
                        composer.updateRememberedValue(onClick)
                    }
                    AlertDialogComponent.button(onClick as () -> Unit, null, false, null, null, null, LogoutScreenKt.logoutButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val viewModel = firstCapture as AiControlViewModel
                val dialogVisible = secondCapture as MutableState<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val invalid = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        // The click handler is LambdaDispatcher case 5, which is a different index
                        // from this body's own case 3.
                        onClick = LambdaDispatcher(5, viewModel, dialogVisible)
                        composer.updateRememberedValue(onClick)
                    }
                    AlertDialogComponent.button(onClick as () -> Unit, null, false, null, null, null, AiControlComposables.dialogButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val state = firstCapture as MutableStateHolder<*>
                val viewModel = secondCapture as AiControlViewModel
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val title = AiControlComposables.topBarTitle
                    val navigation = AiControlComposables.topBarNavigation
                    // The actions slot is a remembered lambda under a fixed key, wrapping
                    // ContentDispatcher case 2 with the same state and view model.
                    val actions = ComposableLambdas.rememberLambda(-2016089546, ContentDispatcher(2, state, viewModel), composer)
                    val palette = ThemeTokens.palette
                    // The bar colours come from the theme palette's bar and on-bar colours. The
                    // other two colour slots are passed as 0L.
                    SurfaceComponent.appBar(title, null, navigation, actions, 0.0f, null, MaterialTokens.barColors(palette.barColor, 0L, palette.onBarColor, 0L, composer, 22), composer, 3462, 178)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as ApprovalViewModel
                val composer = o1 as Composer
                o2 as Int
                // The incoming flags are only type-checked by the cast and are not forwarded. The
                // screen always receives updateChangedFlags(1), so it is composed without reusing
                // the caller's flags.
                ApprovalScreen.content(onBack, viewModel, composer, Updater.updateChangedFlags(1))
            }
            6 -> {
                val viewModel = firstCapture as FeatureAuthViewModel
                val dialogVisible = secondCapture as MutableState<Boolean>
                val host = o1 as String
                val port = o2 as Int
                // The changed test runs before anything is saved, so it compares against the
                // previous values. The host is trimmed before the comparison, and a port that was
                // never stored counts as 443. Entering " a " over a stored "a" with port 443
                // therefore reports no change.
                val changed = host.trim() != viewModel.serverConfig.host() ||
                    port != viewModel.serverConfig.prefs.getInt("port", 443)
                val config = viewModel.serverConfig
                // Host and port are written in two separate edits with apply, which does not wait
                // for the write to disk. They are saved whether or not anything changed, and the
                // host is stored trimmed.
                config.prefs.edit().putString("host", host.trim()).apply()
                viewModel.serverConfig.prefs.edit().putInt("port", port).apply()
                if (changed) {
                    // The status message is sent only when the host or port differs. It uses the
                    // untrimmed host as typed.
                    viewModel.statusMessages.send("\uc11c\ubc84 \ubcc0\uacbd \u2192 " + host + ":" + port)
                }
                // Reconnect the running MQTT service to the newly saved server.
                val service = MqttForegroundService.instance
                // Reconnection happens whenever a service instance exists and it has a last user
                // id, even if the saved values did not change. Without a user id, nothing is
                // reconnected.
                if (service != null) {
                    val userId = service.lastUserId
                    if (userId != null) {
                        val authToken = service.lastAuthToken
                        val serverConfig = service.serverConfig
                        // The logged host is read from the service's own serverConfig, not from
                        // the view model's config object.
                        Log.d("MqttService", "reconnectWithCurrentConfig: switching to host=" + serverConfig.host())
                        // Failures while disconnecting or closing the old client are logged, and a
                        // failed disconnect does not skip the close; the client is still cleared
                        // and connect is still called with the stored user id and token.
                        try {
                            service.mqttClient?.disconnect()
                        } catch (e: Exception) {
                            Log.w("MqttService", "reconnectWithCurrentConfig: disconnect failed", e)
                        }
                        try {
                            service.mqttClient?.close()
                        } catch (e: Exception) {
                            Log.w("MqttService", "reconnectWithCurrentConfig: close failed", e)
                        }
                        // The client reference is cleared before connect, so connect starts from
                        // no client. It is called with the stored user id and the last auth token.
                        service.mqttClient = null
                        service.connect(userId, authToken)
                    }
                }
                // The dialog is closed in every path, including when no service is running.
                dialogVisible.value = false
            }
            7 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as CctvViewModel
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The bar uses CCTV title and navigation content, with actions from
                    // ContentDispatcher case 4 over onBack and the view model. The colour argument
                    // is null here, unlike the other app bars in this dispatcher.
                    SurfaceComponent.appBar(CctvScreens.topBarTitle, null, CctvScreens.topBarNavigation, ComposableLambdas.rememberLambda(1316625991, ContentDispatcher(4, onBack, viewModel), composer), 0.0f, null, null, composer, 3462, 242)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val bubble = firstCapture as ChatBubble
                val onAction = secondCapture as Function1<Any?, Unit>
                val composer = o1 as Composer
                o2 as Int
                ChatMessageComposablesKt.bubble(bubble, onAction, composer, Updater.updateChangedFlags(1))
            }
            9 -> {
                // The title content is nullable. When it is null, the text held in the title state
                // is shown instead.
                val titleContent = firstCapture as Function2<Any?, Any?, Any?>?
                val title = secondCapture as MutableStateHolder<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    if (titleContent != null) {
                        // Each branch opens its own replace group with a distinct key, so the
                        // composer keeps the custom-content and plain-text branches apart when the
                        // title content switches between null and non-null.
                        composer.startReplaceGroup(-341462821)
                        titleContent.invoke(composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1995374665)
                        // The state value is cast to String, so a non-String value throws here.
                        AppTextField.text(title.value as String, null, 0L, 0L, null, null, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val chatViewModel = firstCapture as WorkPlanChatViewModel
                val data = secondCapture as ChatOutboxEntity
                // Here o1 and o2 are byte counts, not a Composer and flags. This case is an upload
                // progress callback for one outbox entry.
                val sentBytes = o1 as Long
                val totalBytes = o2 as Long
                // The percentage is computed by multiplying before dividing, to keep integer
                // precision: 512 of 2048 bytes gives 25. It is clamped to 0..100 in case more
                // bytes are reported than the total. A totalBytes of 0 or less gives 0.
                // Entries are keyed by clientMsgId, so each callback overwrites the previous value
                // for that message.
                chatViewModel.uploadProgress[data.clientMsgId] = if (totalBytes > 0) (sentBytes * 100 / totalBytes).toInt().coerceIn(0, 100) else 0
                // The UI list is rebuilt after every progress update so the new percentage for
                // that message becomes visible.
                chatViewModel.rebuildUiList()
            }
            11 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as EchoViewModel
                val composer = o1 as Composer
                o2 as Int
                EchoScreenKt.screen(onBack, viewModel, composer, Updater.updateChangedFlags(1))
            }
            12 -> {
                val video = firstCapture as SafetyVideoResponse
                val onClick = secondCapture as () -> Unit
                val composer = o1 as Composer
                o2 as Int
                EduScreenKt.videoItem(video, onClick, composer, Updater.updateChangedFlags(1))
            }
            13 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as EduListViewModel
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val title = EduScreenKt.listTopBarTitle
                    // Navigation wraps onBack in ComposeContentLambda2 with index 10. Actions wrap
                    // the view model in AiControlComposeLambda with index 2. Both are remembered
                    // under fixed keys.
                    val navigation = ComposableLambdas.rememberLambda(1756298941, ComposeContentLambda2(onBack, 10, 0.toByte()), composer)
                    val actions = ComposableLambdas.rememberLambda(-564887052, AiControlComposeLambda(viewModel, 2), composer)
                    val palette = ThemeTokens.palette
                    val barColor = palette.barColor
                    val onBarColor = palette.onBarColor
                    // Unlike case 4, the on-bar colour fills all three remaining colour slots
                    // instead of 0L.
                    SurfaceComponent.appBar(title, null, navigation, actions, 0.0f, null, MaterialTokens.barColors(barColor, onBarColor, onBarColor, onBarColor, composer, 2), composer, 3462, 178)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as EduPlayerViewModel
                val composer = o1 as Composer
                o2 as Int
                EduScreenKt.playerScreen(onBack, viewModel, composer, Updater.updateChangedFlags(1))
            }
            15 -> {
                val onSelect = firstCapture as Function1<Any?, Unit>
                val viewModel = secondCapture as EventViewModel2
                val composer = o1 as Composer
                o2 as Int
                EventScreenKt2.eventScreen(onSelect, viewModel, composer, Updater.updateChangedFlags(1))
            }
            16 -> {
                val viewModel = firstCapture as InstructionViewModel
                val dialogVisible = secondCapture as MutableState<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val invalid = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        // The confirm handler is an InstructionDialogAction over the view model
                        // and dialog state. It is rebuilt only when the view model instance
                        // changes.
                        onClick = InstructionDialogAction(viewModel, dialogVisible, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    AlertDialogComponent.button(onClick as () -> Unit, null, false, null, null, null, InstructionScreens.dialogButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> {
                val tab = firstCapture as LabTab
                val selectedTab = secondCapture as MutableStateHolder<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The label is drawn at 13 sp. It uses the emphasized weight only when this
                    // tab equals the tab held in selectedTab, and the regular weight otherwise. A
                    // non-LabTab value in the state throws at the cast.
                    AppTextField.text(tab.label, null, 0L, TextUnits.sp(13), null, if (tab == selectedTab.value as LabTab) FontWeights.emphasized else FontWeights.regular, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3072, 3072, 122838)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> {
                val viewModel = firstCapture as LabDetailViewModel
                val selectedTab = secondCapture as MutableStateHolder<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // One tab is emitted for every LabTab entry, in declaration order. Each tab
                    // reads the current selection separately.
                    for (tab in LabTab.entries) {
                        val selected = tab == selectedTab.value as LabTab
                        // The per-tab handler is keyed on the view model and the tab's ordinal. A
                        // change to either rebuilds the LambdaDispatcher case 14 handler for that
                        // tab.
                        val invalid = composer.changedInstance(viewModel) or composer.changedInt(tab.ordinal)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === ComposeNullSentinel.Empty) {
                            onClick = LambdaDispatcher(14, viewModel, tab)
                            composer.updateRememberedValue(onClick)
                        }
                        // The tab's label is this same class at case 17, given the tab and the
                        // shared selection state. Label weight and selected flag therefore both
                        // follow selectedTab.
                        TabComponent.tab(selected, onClick as () -> Unit, null, false, ComposableLambdas.rememberLambda(-1852556862, ComposeLambdaDispatcher(17, tab, selectedTab), composer), 0L, 0L, composer, 24576)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> {
                val row = firstCapture as DocRow
                val onClick = secondCapture as () -> Unit
                val composer = o1 as Composer
                o2 as Int
                LabScreens.docRowItem(row, onClick, composer, Updater.updateChangedFlags(1))
            }
            20 -> {
                val viewModel = firstCapture as LabDocumentsViewModel
                val documentId = secondCapture as String
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The dismiss handler is rebuilt when either the view model or the document id
                    // changes. Both checks always run because of `or`.
                    val invalid = composer.changedInstance(viewModel) or composer.changed(documentId)
                    var onDismiss = composer.rememberedValue()
                    if (invalid || onDismiss === ComposeNullSentinel.Empty) {
                        onDismiss = OpenDocumentAction(viewModel, documentId, 0)
                        composer.updateRememberedValue(onDismiss)
                    }
                    // The dialog uses two fixed strings for its title and body. Dismissing runs
                    // OpenDocumentAction for the captured document id.
                    LabScreens.noticeDialog(
                        "\uc5f0\uacb0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4",
                        "\ubc1b\uc544 \ub454 \ubb38\uc11c\ub9cc \uc5f4 \uc218 \uc788\uc2b5\ub2c8\ub2e4.",
                        onDismiss as () -> Unit, composer, 54, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as LabViewModel
                val composer = o1 as Composer
                o2 as Int
                LabScreens.labDetailScreen(onBack, viewModel, composer, Updater.updateChangedFlags(1))
            }
            22 -> {
                val viewModel = firstCapture as LabViewModel
                val state = secondCapture as MutableStateHolder<*>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The state value is cast to LabMarker? and then safely cast to each of three
                    // types. A state that is none of them, or null, yields a null title from each
                    // line.
                    val readyTitle = ((state.value as LabMarker?) as? ReadyState)?.spec?.title
                    val ledgerTitle = ((state.value as LabMarker?) as? LedgerState)?.spec?.title
                    val unsupportedTitle = ((state.value as LabMarker?) as? UnsupportedLabSpec)?.spec?.title
                    // First non-blank title among the current state and the view model's default.
                    val title = listOfNotNull(readyTitle, ledgerTitle, unsupportedTitle, viewModel.defaultTitle)
                        .firstOrNull { !it.isBlank() }
                    // If every candidate is missing or blank, a fixed fallback string is shown.
                    // The title always uses the emphasized weight.
                    AppTextField.text(title ?: "\uc5f0\uad6c\uc2e4 \uc11c\uc2dd", null, 0L, 0L, null, FontWeights.emphasized, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 196608, 3120, 120798)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val modifierCompanion = ModifierCompanion2.instance
                val formSpec = firstCapture as LabFormSpec
                val formValues = secondCapture as CheckedMap<String, String>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The form area scrolls vertically with a scroll state remembered in this
                    // composition. The base modifier comes from the layout helpers with the
                    // arguments shown.
                    val modifier = ScrollModifiers.verticalScroll(
                        androidx.compose.foundation.layout.c_2.g(modifierCompanion, 0.0f, 420, 1),
                        ScrollModifiers.rememberScrollState(composer)
                    )
                    // The measure policy, compound key hash, composition-local map and
                    // materialized modifier are all gathered before the node is opened. They are
                    // then written onto it below.
                    val measurePolicy = CircularProgressHelper.measurePolicy(Arrangement.top, Alignment.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = BoxModifiers.materialize(modifier, composer)
                    val factory = ComposeNode.factory
                    // A reusable node is opened. When the composer is inserting, a new node is
                    // created from the factory; otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, local map and modifier are set on every pass. Updater
                    // decides whether each value actually changes the node.
                    Updater.set(measurePolicy, composer, ComposeNode.setMeasurePolicy)
                    Updater.set(localMap, composer, ComposeNode.setLocalMap)
                    val setKeyHash = ComposeNode.setKeyHash
                    // The key hash is applied when the node is new or when the remembered value no
                    // longer equals the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        CompositionHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, composer, ComposeNode.setModifier)
                    // The hint text takes the bodySmall style from the theme read through this
                    // composition local. The cast to ThemeColors throws if the local provides
                    // another type.
                    val hintStyle = (composer.consume(LocalThemeProvider.typography) as ThemeColors).bodySmall
                    // A fixed 12 sp hint in the palette's hint colour is shown above the fields,
                    // followed by a spacer.
                    AppTextField.text(
                        "\uc801\uc740 \ud589\uc740 \ub098\uc911\uc5d0 \uace0\uce60 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc815\uc815\uc740 \uc0c8 \ud589\uc73c\ub85c \ud569\ub2c8\ub2e4.",
                        null, ThemeTokens.palette.hintColor, TextUnits.sp(12), null, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer,
                        3078, 0, 65522
                    )
                    SpacerComposable.spacer(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 10), composer)
                    // The field loop sits inside its own replace group, so the variable number of
                    // fields stays grouped separately from the node's fixed children.
                    composer.startReplaceGroup(-1648358178)
                    // One input field is emitted per column of the spec, in the spec's order. A
                    // spec with no columns leaves only the hint and spacer.
                    for (column in formSpec.columns) {
                        // A column with no entry in formValues is shown as an empty string rather
                        // than failing.
                        val value = formValues[column.key] ?: ""
                        val fieldModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.0f, 4, 1
                        )
                        // The change handler is keyed only on the column. formValues is captured
                        // when the handler is first built and is not rechecked.
                        val invalid = composer.changed(column)
                        var onValueChange = composer.rememberedValue()
                        if (invalid || onValueChange === ComposeNullSentinel.Empty) {
                            // FieldChangeLambda case 10 receives the shared formValues map and
                            // this column, so every field's handler works on the same map.
                            onValueChange = FieldChangeLambda(10, formValues, column)
                            composer.updateRememberedValue(onValueChange)
                        }
                        // The field shows the current value, calls the remembered handler on
                        // edits, and takes its label from FieldLabelLambda for the column.
                        InputFieldComponent.inputField(
                            value, onValueChange as (String) -> Unit, fieldModifier, false, false, null,
                            ComposableLambdas.rememberLambda(-503219215, FieldLabelLambda(column, 10), composer), null, null, null, null, null, false,
                            null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464
                        )
                    }
                    // The first end closes the replace group around the loop. The second end, with
                    // true, closes the node opened by startReusableNode, so these two calls must
                    // stay in this order.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val onSubmit = firstCapture as Function1<Any?, Unit>
                val formValues = secondCapture as CheckedMap<String, String>
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The submit handler is LambdaDispatcher case 18 over onSubmit and formValues.
                    // It is rebuilt only when onSubmit changes.
                    val invalid = composer.changed(onSubmit)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposeNullSentinel.Empty) {
                        onClick = LambdaDispatcher(18, onSubmit, formValues)
                        composer.updateRememberedValue(onClick)
                    }
                    val submitAction = onClick as () -> Unit
                    // Enabled once any field holds non-blank text.
                    val hasInput = formValues.valueView.any { !(it as String).isBlank() }
                    AlertDialogComponent.button(submitAction, null, hasInput, null, null, null, LabScreens.submitButtonContent, composer, 805306368, 506)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> {
                val overview = firstCapture as LabOverviewResponse
                val onClick = secondCapture as () -> Unit
                val composer = o1 as Composer
                o2 as Int
                LabScreens.overviewCard(overview, onClick, composer, Updater.updateChangedFlags(1))
            }
            26 -> {
                val onBack = firstCapture as () -> Unit
                val viewModel = secondCapture as LabViewModel2
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val title = LabScreens.topBarTitle
                    // This bar is built the same way as case 13 but with lab content. It uses
                    // ComposeContentLambda2 index 19 and AiControlComposeLambda index 4, under
                    // their own remembered keys.
                    val navigation = ComposableLambdas.rememberLambda(-958534554, ComposeContentLambda2(onBack, 19, 0.toByte()), composer)
                    val actions = ComposableLambdas.rememberLambda(987227357, AiControlComposeLambda(viewModel, 4), composer)
                    val palette = ThemeTokens.palette
                    val barColor = palette.barColor
                    val onBarColor = palette.onBarColor
                    SurfaceComponent.appBar(title, null, navigation, actions, 0.0f, null, MaterialTokens.barColors(barColor, onBarColor, onBarColor, onBarColor, composer, 2), composer, 3462, 178)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val errorState = firstCapture as LabErrorState
                val viewModel = secondCapture as LabViewModel2
                val composer = o1 as Composer
                val changedFlags = o2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val message = errorState.message
                    // The retry reference is rebuilt only when the view model instance changes.
                    // The same reference object is reused across passes.
                    val invalid = composer.changedInstance(viewModel)
                    var retry = composer.rememberedValue()
                    if (invalid || retry === ComposeNullSentinel.Empty) {
                        // The reference wraps the view model's no-argument load method. It is
                        // stored in the composer before being assigned to retry, so the next pass
                        // finds it as the remembered value.
                        val reference = FunctionReferenceLambda(0, viewModel, LabViewModel2::class.java, "load", "load()V", 0, 19)
                        composer.updateRememberedValue(reference)
                        retry = reference
                    }
                    // The remembered value is cast to KFunction. A value of another type left in
                    // this slot would throw here.
                    val function = retry as KFunction<*>
                    // The error view shows a fixed heading, the error state's message, and a retry
                    // action made of a fixed label paired with the load reference.
                    LabScreens.errorContent(
                        "\uc5f0\uad6c\uc2e4\uc744 \ubd88\ub7ec\uc624\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4",
                        message, Pair("\ub2e4\uc2dc \uc2dc\ub3c4", function), composer, 6, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any caseIndex without its own branch ends here. The captures must then be a
                // LabRecordEntry and a one-argument change callback, or the casts throw.
                val entry = firstCapture as LabRecordEntry
                val onChange = secondCapture as Function1<Any?, Unit>
                val composer = o1 as Composer
                o2 as Int
                LabScreens.recordEntryRow(entry, onChange, composer, Updater.updateChangedFlags(1))
            }
        }
        // Every branch falls through to this point, so the function returns Unit whatever case
        // ran.
        return Unit
    }
}
