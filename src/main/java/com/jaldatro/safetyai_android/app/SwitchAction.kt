/*
 * Packs many small UI callbacks into one no-argument function object. The opcode picks the branch
 * that invoke runs, and three untyped slots carry that branch's inputs. The constructors fill the
 * slots in different orders, and three of them fix the opcode themselves (13, 0 and 19). Most
 * branches update Compose state holders, call view-model methods or launch coroutines in a view
 * model's scope, then return Unit. Opcode 20 returns a computed value instead. Any opcode not
 * matched by the numbered branches runs the network-callback teardown.
 */
package com.jaldatro.safetyai_android.app

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.net.ConnectivityManager
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.chat.ChatActionCoroutine
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.UserRoleUpdate
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.edu.UrlOpener
import com.jaldatro.safetyai_android.feature.lab.LabItem
import com.jaldatro.safetyai_android.feature.lab.LabRecordSaveAction
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.tbm.ChecklistRow
import com.jaldatro.safetyai_android.feature.tbm.SignatureStroke
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.workplan.DatePickerListener
import com.jaldatro.safetyai_android.feature.workplan.DeleteDocumentLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import kotlinx.coroutines.launch
import app.network.NetworkMonitorCallback
import payload.MqttPayloadFactory
import app.stream.StreamTarget
import app.suspend.SuspendTask
import w0.c2_2
import w0.x0_2
import w0.y1_2
import java.io.ByteArrayOutputStream
import java.time.LocalDate

class SwitchAction : () -> Any {
    /**
     * Fixed at construction, so one instance always runs the same branch on every invoke.
     */
    val opcode: Int
    /**
     * The slots are typed Any?, and each branch casts them to the types it needs, so a wrongly
     * filled slot throws ClassCastException only when invoke runs, not at construction.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?

    constructor(opcode: Int, firstArg: Any?, thirdArg: Any?, secondArg: String?) {
        // Parameter order differs from field order here: the third parameter fills thirdArg and
        // the fourth, a String, fills secondArg.
        this.opcode = opcode
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
    }

    constructor(firstArg: WorkPlanCreateViewModel?, thirdArg: UserListItem?, secondArg: String?) {
        // Fixes the user-role branch: the view model goes to firstArg, the user to thirdArg and
        // the role string to secondArg.
        this.opcode = 13
        this.firstArg = firstArg
        this.thirdArg = thirdArg
        this.secondArg = secondArg
    }

    constructor(secondArg: Any?, firstArg: Any?, thirdArg: Any?, opcode: Int) {
        // Here the opcode comes last and secondArg is the first parameter.
        this.opcode = opcode
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.thirdArg = thirdArg
    }

    constructor(secondArg: String?, thirdArg: NavController?, firstArg: String?) {
        // Fixes the navigation branch: secondArg holds the nullable route argument, thirdArg the
        // NavController and firstArg the extra string passed to MqttPayloadFactory.
        this.opcode = 0
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.firstArg = firstArg
    }

    constructor(secondArg: w0.p_2?, firstArg: x0.a_2?, thirdArg: y1_2?, ignored: x0_2?) {
        // Fixes opcode 19 and keeps the first three parameters in the slots that branch reads.
        this.opcode = 19
        this.secondArg = secondArg
        this.firstArg = firstArg
        this.thirdArg = thirdArg
    }

    override fun invoke(): Any {
        when (opcode) {
            0 -> {
                val routeArg = secondArg as String?
                val navController = thirdArg as NavController
                // All three casts run before the null check, so a null firstArg or thirdArg throws
                // even when navigation would have been skipped.
                val extraArg = firstArg as String
                // A null route argument makes this a no-op that still returns Unit.
                if (routeArg != null) {
                    navController.navigate(MqttPayloadFactory.build(4, routeArg, extraArg))
                }
                return Unit
            }

            1 -> {
                val onTriggered = secondArg as () -> Any
                val lastTapTime = firstArg as MutableState<Long>
                val tapCount = thirdArg as MutableState<Int>
                val now = System.currentTimeMillis()
                // A tap more than 3000 ms after lastTapTime restarts the count at 1. Otherwise the
                // count only increments. lastTapTime is updated only on a restart, so the window
                // runs from the first tap of a run. Example: taps at 0, 500, 1000, 1500 and 2000
                // ms reach 5 and fire. A run whose fifth tap comes at 3100 ms restarts at 1
                // instead, even if the taps were close together.
                if (now - lastTapTime.value > 3000) {
                    lastTapTime.value = now
                    tapCount.value = 1
                } else {
                    tapCount.value++
                }
                // The count is reset to 0 before onTriggered runs, so the next tap inside the same
                // window counts as 1 and a new run of five is needed.
                if (tapCount.value >= 5) {
                    tapCount.value = 0
                    onTriggered.invoke()
                }
                return Unit
            }

            2 -> {
                val target = secondArg as StreamTarget
                val visible = firstArg as MutableState<Boolean>
                val selected = thirdArg as MutableState<StreamTarget?>
                // Both holders are written in one call, so observers get the target and the
                // visible flag together.
                visible.value = true
                selected.value = target
                return Unit
            }

            3 -> {
                // Copies the message text to the clipboard
                val clipboard = secondArg as ClipboardManager
                val bubble = firstArg as ChatBubble
                val menuTarget = thirdArg as MutableState<ChatBubble?>
                // A null body copies an empty string, and the menu target is cleared only after
                // the copy.
                clipboard.setText(AnnotatedString(bubble.body ?: ""))
                menuTarget.value = null
                return Unit
            }

            4 -> {
                val bubble = secondArg as ChatBubble
                val editing = firstArg as MutableState<ChatBubble?>
                val menuTarget = thirdArg as MutableState<ChatBubble?>
                // Editing state takes the bubble before the menu target is cleared, so the bubble
                // is still held once the menu state is gone.
                editing.value = bubble
                menuTarget.value = null
                return Unit
            }

            5 -> {
                val viewModel = secondArg as WorkPlanChatViewModel
                val bubble = firstArg as ChatBubble
                val menuTarget = thirdArg as MutableState<ChatBubble?>
                val messageId = bubble.key
                // The UI list is rebuilt only when updateMessageById reports true. The coroutine
                // below is launched with the same message id either way.
                if (viewModel.updateMessageById(messageId, Codec(18))) viewModel.rebuildUiList()
                // The launch uses the view model's scope, so the work is tied to the view model
                // and not to this callback.
                viewModel.viewModelScope.launch(block = ChatActionCoroutine(viewModel, messageId, null, 1))
                menuTarget.value = null
                return Unit
            }

            6 -> {
                val context = secondArg as Context
                val viewModel = firstArg as EchoViewModel
                val permissionLauncher = thirdArg as ActivityResultLauncher<String>
                // Recording starts at once only when RECORD_AUDIO is already granted. Otherwise
                // this call only requests the permission and does not start recording.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.startRecording()
                } else {
                    permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
                return Unit
            }

            7 -> {
                val viewModel = secondArg as EchoViewModel
                val plan = firstArg as WorkPlanResponse
                val pickerVisible = thirdArg as MutableState<Boolean>
                val id = plan.id
                // The plan id is handed to errorFlow.submit and stored as the controller's planId
                // before the picker flag is cleared.
                viewModel.errorFlow.submit(id)
                viewModel.controller.planId = id
                pickerVisible.value = false
                return Unit
            }

            8 -> {
                val viewModel = secondArg as LabViewModel
                val item = firstArg as LabItem
                val pending = thirdArg as MutableState<LabItem?>
                // The pending item is cleared even when the save is skipped. The save coroutine
                // launches only while loadState is false.
                pending.value = null
                if (!viewModel.loadState.value) {
                    viewModel.viewModelScope.launch(block = LabRecordSaveAction(viewModel, item, null, 1))
                }
                return Unit
            }

            9 -> {
                val types = firstArg as Set<String>
                val type = secondArg as String
                val draftViewModel = thirdArg as SeldaRioViewModel
                // Toggles membership: a type already in the set is removed, otherwise it is added.
                // For example, {a, b} toggled with b gives {a}, and with c gives {a, b, c}. The
                // result goes through ie.p_2.W0 and is stored under the "daily_focus.types" field.
                val next = ie.p_2.W0(if (type in types) types - type else types + type)
                draftViewModel.setField(next, "daily_focus.types")
                return Unit
            }

            10 -> {
                val strokes = secondArg as SnapshotStateList<SignatureStroke>
                val onSigned = firstArg as (String) -> Unit
                val size = (thirdArg as MutableState<IntSize>).value
                val w = size.width
                val h = size.height
                var result: String? = null
                // With a zero or negative width or height nothing is drawn, result stays null and
                // onSigned is not called.
                if (w > 0 && h > 0) {
                    val base = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(base)
                    // A white fill under black, round-capped 5-pixel strokes gives an image with
                    // no transparent background.
                    canvas.drawColor(android.graphics.Color.WHITE)
                    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = android.graphics.Color.BLACK
                        strokeWidth = 5f
                        style = Paint.Style.STROKE
                        strokeCap = Paint.Cap.ROUND
                        strokeJoin = Paint.Join.ROUND
                    }
                    for (stroke in strokes) {
                        val pts = stroke.items
                        // A one-point stroke is drawn as a point, because a path made of a single
                        // move has nothing to stroke. Longer strokes join their points in order
                        // with straight segments.
                        if (pts.size == 1) {
                            canvas.drawPoint(pts[0].x, pts[0].y, strokePaint)
                        } else {
                            val path = Path().apply {
                                moveTo(
                                    pts.first().x,
                                    pts.first().y
                                )
                            }
                            for (i in 1 until pts.size) path.lineTo(
                                pts[i].x,
                                pts[i].y
                            )
                            canvas.drawPath(path, strokePaint)
                        }
                    }

                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value of 100 has no effect. The bitmap is
                    // recycled once its bytes are in the stream and must not be touched after
                    // this.
                    base.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    base.recycle()

                    val encode =
                        Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    result = "data:image/png;base64," + encode
                }

                if (result != null) onSigned.invoke(result)
                return Unit
            }

            11 -> {
                val row = secondArg as ChecklistRow
                val speaker = firstArg as TbmSpeaker
                val viewModel = thirdArg as TbmViewModel
                // The row's itemId, or its label when itemId is null, is used both as the key for
                // speak and as an input to the TripleArgAction built with code 14 from the view
                // model and row.
                val rowId = row.itemId ?: row.label
                speaker.speak(rowId, TripleArgAction(viewModel, rowId, row, 14))
                return Unit
            }

            12 -> {
                val selected = firstArg as Set<String>
                val value = secondArg as String
                val onChange = thirdArg as (String) -> Unit
                val work =
                    (if (value in selected) selected - value else selected + value).joinToString(",")
                onChange.invoke(work)
                return Unit
            }

            13 -> {
                val viewModel = firstArg as WorkPlanCreateViewModel
                val role = secondArg as String
                val user = thirdArg as UserListItem
                val userId = user.id
                // The user's id and the role string from secondArg go into a UserRoleUpdate with
                // code 1, which is applied through the view model's update.
                viewModel.update(UserRoleUpdate(userId, role, 1))
                return Unit
            }

            14 -> {
                val context = secondArg as Context
                val date = firstArg as LocalDate
                val onPicked = thirdArg as (LocalDate) -> Unit
                DatePickerDialog(
                    context,
                    DatePickerListener(onPicked),
                    date.year,
                    date.monthValue - 1,
                    date.dayOfMonth
                ).show()
                return Unit
            }

            15 -> {
                val viewModel = firstArg as WorkPlanViewModel
                val documentId = secondArg as String
                val pendingDelete = thirdArg as MutableState<String?>
                viewModel.viewModelScope.launch(block = DeleteDocumentLambda(viewModel, documentId, null, 0))
                // The pending id is cleared right after the launch, without waiting for the
                // deletion coroutine to finish.
                pendingDelete.value = null
                return Unit
            }

            16 -> {
                val viewModel = secondArg as WorkPlanViewModel
                val document = firstArg as WorkPlanDocumentDetail
                val context = thirdArg as Context
                val id = document.id
                val opener = UrlOpener(context, 1)
                // A SuspendTask with code 24 receives the opener bound to this context, the view
                // model and the document id. It runs in the view model's scope, so it is cancelled
                // when that scope ends.
                viewModel.viewModelScope.launch(block = SuspendTask(opener, viewModel, id, null, 24))
                return Unit
            }

            17 -> {
                val document = secondArg as WorkPlanDocumentDetail?
                val viewModel = firstArg as WorkPlanViewModel
                val onBack = thirdArg as () -> Any
                // A non-null document is closed and onBack is not called. onBack runs only when
                // there is no document.
                if (document != null) viewModel.closeDocument() else onBack.invoke()
                return Unit
            }

            18 -> {
                val onSelect = secondArg as (Any?) -> Unit
                val expanded = firstArg as MutableState<Boolean>
                val query = thirdArg as MutableState<String?>
                // The selection is cleared by passing null, then expanded is set to false and the
                // query reset to an empty string.
                onSelect.invoke(null)
                expanded.value = false
                query.value = ""
                return Unit
            }

            19 -> {
                val composer = secondArg as w0.p_2
                val changes = firstArg as x0.a_2
                val state = thirdArg as y1_2
                val holder = composer.M
                val previousChanges = holder.b
                try {
                    holder.b = changes
                    val savedState = composer.G
                    val savedIndices = composer.o
                    val savedMap = composer.v
                    composer.o = null
                    composer.v = null
                    try {
                        composer.G = state
                        val savedFlag = holder.e
                        try {
                            holder.e = false
                            // Always fails; the finally blocks restore the saved state.
                            throw NullPointerException()
                        } finally {
                            holder.e = savedFlag
                        }
                    } finally {
                        composer.G = savedState
                        composer.o = savedIndices
                        composer.v = savedMap
                    }
                } finally {
                    holder.b = previousChanges
                }
            }

            20 -> {
                val anchor = secondArg as w0.a_2?
                val reader = firstArg as c2_2
                val tracker = thirdArg as x0.j0_2
                if (anchor != null) reader.a(reader.c(anchor) - reader.t_3)
                val current = reader.t_3
                var key: Int? = null
                val entries = d8.s_2.h(reader, null, current, null)
                val last = ie.p_2.C0(entries) as h1.a_2?
                if (last != null) key = last.a
                var trace = tracker.d(key)
                // The trace is rebuilt only when a key was found and the tracker returned a
                // non-empty trace.
                if (key != null && trace.isNotEmpty()) {
                    val rest = ie.p_2.n0(trace, 1)
                    trace = ie.p_2.I0(rest, listOf(h1.a_2(null, key)))
                }
                // This is the only branch that returns a computed value rather than Unit.
                return ie.p_2.I0(trace, entries)
            }

            else -> {
                val connectivityManager = secondArg as ConnectivityManager
                val firstCallback = firstArg as NetworkMonitorCallback
                val secondCallback = thirdArg as NetworkMonitorCallback
                // Both callbacks must currently be registered with this manager, because
                // unregisterNetworkCallback throws IllegalArgumentException for a callback it does
                // not know. If the first call throws, the second callback stays registered.
                connectivityManager.unregisterNetworkCallback(firstCallback)
                connectivityManager.unregisterNetworkCallback(secondCallback)
                return Unit
            }
        }
    }
}
