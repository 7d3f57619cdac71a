/*
 * Routes one-argument UI callbacks to the view model or input object they are bound to, picked by
 * the numeric kind. Each branch casts the bound receiver and the argument p1 to the types it
 * expects. Most branches either write a state value or launch a coroutine task in the view model's
 * scope. Kind 18 returns whether a key event was handled, and every other kind returns Unit. A
 * kind paired with the wrong receiver or argument type fails with ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.event

import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.feature.lab.LabDocumentViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabListViewModel
import com.jaldatro.safetyai_android.feature.lab.LabSessionViewModel
import com.jaldatro.safetyai_android.feature.lab.ViewModelTask
import com.jaldatro.safetyai_android.feature.lab.project.ProjectListViewModel
import com.jaldatro.safetyai_android.feature.ptt.PttPlaybackTask
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanEditAction
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanEditViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanFilterViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanListViewModel
import kotlinx.coroutines.launch
import tasks.LabSessionTask

/** Bound one-argument callable references; [kind] selects the target. */
class EventActionFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.i_2(arity, flags, owner, boundReceiver, name, signature), (Any?) -> Any? {

    /**
     * The branch for kind decides which type p1 is cast to, so an argument of the wrong type
     * throws before that branch changes any state.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val page = (p1 as Number).toInt()
                val viewModel = receiver as EventViewModel
                // Pages are 1-based, so zero or negative requests are ignored.
                if (page >= 1) {
                    val total = viewModel.totalCount.value
                    // 20 events per page; at least one page.
                    val pageCount = if (total <= 0) 1 else (total + 19) / 20
                    // Example: a total of 45 gives (45+19)/20 = 3 pages, so a request for page 4
                    // is dropped. A request for the page already shown also does nothing, so that
                    // page is not loaded again.
                    if (page <= pageCount && page != viewModel.currentPage.value) {
                        // The list is cleared before the load starts, so the previous page's rows
                        // are not kept while the new page loads.
                        viewModel.events.value = emptyList()
                        EventViewModel.load(viewModel, page, 1)
                    }
                }
                Unit
            }
            1 -> {
                val query = p1 as String?
                val viewModel = receiver as EventViewModel
                // A null query is stored as is and passed on to the search task.
                viewModel.query.value = query
                viewModel.events.value = emptyList()
                // The search restarts at page 1 with the new query.
                viewModel.viewModelScope.launch(block = EventSearchTask(viewModel, 1, query))
                Unit
            }
            2 -> {
                // Here the argument is a relative step, not a page number: the target is the
                // current page plus delta.
                val delta = (p1 as Number).toInt()
                val viewModel = receiver as LabDocumentViewModel
                val value = viewModel.pageState.value
                // If no page state has been loaded yet, the step is ignored.
                if (value != null) {
                    val target = value.page + delta
                    if (target >= 1) {
                        val pageCount = value.pageCount
                        // A null pageCount means the total is unknown, so only the lower bound is
                        // checked. For example, page 3 with delta +1 is rejected when pageCount is
                        // 3, but shows page 4 when pageCount is null.
                        if (pageCount == null || target <= pageCount) {
                            viewModel.showPage(target)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val message = p1 as String
                val viewModel = receiver as LabSessionViewModel
                val sessionId = viewModel.sessionId
                // Without a session id the message is dropped and no task is launched.
                if (sessionId != null) {
                    viewModel.viewModelScope.launch(block = LabSessionTask(viewModel, message, sessionId, 13))
                }
                Unit
            }
            4 -> {
                val query = p1 as String
                val viewModel = receiver as LabListViewModel
                // Only the query state changes here; no request is launched.
                viewModel.searchQuery.value = query
                Unit
            }
            5 -> {
                val query = p1 as String
                val viewModel = receiver as ProjectListViewModel
                viewModel.searchQuery.value = query
                Unit
            }
            6 -> {
                val utteranceId = p1 as String
                val viewModel = receiver as PttViewModel
                val playingId = viewModel.playingUtteranceId
                Log.d("PttViewModel", "playUtterance called: " + utteranceId)
                // Ids with the "local-" prefix are never played; the user is shown a notice
                // instead.
                if (utteranceId.startsWith("local-")) {
                    viewModel.notice.show("\ub179\uc74c\uc744 \uc62c\ub9ac\ub294 \uc911\uc785\ub2c8\ub2e4 \u2014 \uc7a0\uc2dc \ub4a4 \ub2e4\uc2dc \ub20c\ub7ec \uc8fc\uc138\uc694")
                } else if (playingId.value == utteranceId) {
                    // Calling this for the utterance that is already playing stops it, so the same
                    // callback works as a play/stop toggle.
                    viewModel.stopPlayback()
                } else {
                    // Any other playback is stopped first. The new id is set before the task
                    // launches, so playingUtteranceId already names it while the task runs.
                    viewModel.stopPlayback()
                    playingId.value = utteranceId
                    viewModel.viewModelScope.launch(block = PttPlaybackTask(viewModel, utteranceId, 2))
                }
                Unit
            }
            7 -> {
                val plan = p1 as WorkPlanItem
                val viewModel = receiver as WorkPlanListViewModel
                // The selection is written before either task is launched.
                viewModel.selectedPlan.value = plan
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, plan, 20))
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, 19))
                Unit
            }
            8 -> {
                val title = p1 as String
                val viewModel = receiver as WorkPlanEditViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                // Kinds 8 to 12 each replace one field through copy and write back a new state
                // object, leaving the other fields as they were.
                uiState.value = value.copy(title = title)
                Unit
            }
            9 -> {
                val requiresApproval = p1 as Boolean
                val viewModel = receiver as WorkPlanEditViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                uiState.value = value.copy(requiresApproval = requiresApproval)
                Unit
            }
            10 -> {
                val isUrgent = p1 as Boolean
                val viewModel = receiver as WorkPlanEditViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                uiState.value = value.copy(isUrgent = isUrgent)
                Unit
            }
            11 -> {
                val location = p1 as String
                val viewModel = receiver as WorkPlanEditViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                uiState.value = value.copy(location = location)
                Unit
            }
            12 -> {
                val memo = p1 as String
                val viewModel = receiver as WorkPlanEditViewModel
                val uiState = viewModel.uiState
                val value = uiState.value
                uiState.value = value.copy(memo = memo)
                Unit
            }
            13 -> {
                val text = p1 as String
                val viewModel = receiver as WorkPlanEditViewModel
                // Unlike kinds 8 to 12, this text goes through onAction instead of editing the
                // state directly.
                viewModel.onAction(WorkPlanEditAction(text, 0))
                Unit
            }
            14 -> {
                val id = p1 as String
                val viewModel = receiver as WorkPlanFilterViewModel
                val selectedIds = viewModel.selectedIds
                // A new mutable copy is built and assigned back, so the state gets a new set
                // instead of a change to the old one.
                val set = selectedIds.value.toMutableSet()
                // Toggle: remove the id if it was already selected.
                if (!set.add(id)) {
                    set.remove(id)
                }
                selectedIds.value = set
                Unit
            }
            15 -> {
                // Same steps as kind 7.
                val plan = p1 as WorkPlanItem
                val viewModel = receiver as WorkPlanListViewModel
                viewModel.selectedPlan.value = plan
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, plan, 20))
                viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, 19))
                Unit
            }
            16 -> {
                val error = p1 as Throwable?
                (receiver as gf.i1_2).k(error)
                Unit
            }
            17 -> {
                val tracker = receiver as j7.g_2
                val lock = tracker.d
                lock.lock()
                val observers: Iterable<Any?>
                try {
                    // The values are copied to a list while the lock is held. The finally block
                    // releases the lock even if copying throws, and the loop then runs on the copy
                    // outside the lock.
                    observers = tracker.c.values.toList()
                } finally {
                    lock.unlock()
                }
                val iterator = observers.iterator()
                if (iterator.hasNext()) {
                    iterator.next() as j7.m
                    throw NullPointerException()
                }
                Unit
            }
            18 -> {
                // The result is true only when the key was consumed; every other path leaves
                // handled false.
                val keyEvent = (p1 as z1.b_2).a
                val input = receiver as k0.b1_2
                val selectionState = input.f
                val editable = input.d
                var handled = false
                val command: x2.a_2?
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val combiner = input.i
                    val unicodeChar = keyEvent.unicodeChar
                    var codePoint: Int?
                    if ((Int.MIN_VALUE and unicodeChar) != 0) {
                        // Dead key: remember the accent and wait for the next key.
                        combiner.a = unicodeChar and 0x7fffffff
                        codePoint = null
                    } else {
                        val pendingDeadChar = combiner.a
                        if (pendingDeadChar != null) {
                            combiner.a = null
                            // The pending accent is cleared whichever way this goes. getDeadChar
                            // returns 0 when the accent and key don't combine; in that case the
                            // plain key character is used and the accent is lost.
                            val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                            codePoint = deadChar
                            if (deadChar == 0) {
                                codePoint = null
                            }
                            if (codePoint == null) {
                                codePoint = unicodeChar
                            }
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // appendCodePoint also handles supplementary characters, giving a string
                        // of one or two chars.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        x2.a_2(text, 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                if (command != null) {
                    // In a read-only field the text is not inserted and the key stays unhandled.
                    if (editable) {
                        input.a(listOf(command))
                        selectionState.a = null
                        handled = true
                    }
                } else if (z1.c_2.x(keyEvent) == 2) {
                    // Non-text keys are looked up as commands only when the event classifier
                    // returns 2. An action of 0 means the key has no command.
                    val action = input.j.a(keyEvent)
                    if (action != 0) {
                        // Whether the key command changes the text (only allowed when editable).
                        val changesText = when (action) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Actions in 1..17 and 26..43 run even when the field is not editable;
                        // actions in 18..25 and 44..48 run only when it is.
                        if (!changesText || editable) {
                            val result = kotlin.jvm.internal.a0_2()
                            // result.b starts true and the action can clear it; its final value
                            // becomes the returned handled flag.
                            result.b = true
                            val applyAction = k0.a1_2(action, input, result)
                            val value = input.c
                            val selection = o0.d0_2(value, input.g, input.a.d(), selectionState)
                            applyAction.invoke(selection)
                            val sameSelection = s2.m0_2.a(selection.f, value.b)
                            val text = selection.g
                            // The change callback fires only when the selection or the text
                            // differs from the current value.
                            if (!sameSelection || text != value.a) {
                                input.k.invoke(x2.v_2.a(value, text, selection.f, 4))
                            }
                            val state = input.h
                            if (state != null) {
                                state.e = true
                            }
                            handled = result.b
                        }
                    }
                }
                handled
            }
            else -> {
                // Only a parent of type h2.a2_2 leads to the call; any other parent, including
                // null, leaves this branch without effect.
                val node: i1.q_2 = p1 as n1.t_2
                val parent = node.b
                val layoutNode = if (parent is h2.a2_2) parent else null
                if (layoutNode != null) {
                    h2.f_2.p(layoutNode)
                }
                Unit
            }
        }
    }
}
