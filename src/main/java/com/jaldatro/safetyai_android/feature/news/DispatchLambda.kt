/*
 * Dispatches a one-argument call by an integer kind: each branch casts the captured target and
 * argument, and the call's own parameter, to the types it expects. The branches forward an indexed
 * list element to an item lambda, move a lifecycle observer, build grid line constraints, provide
 * ruler values, register or remove callbacks, tear down an input session, search view focus,
 * handle key events, record match bounds and start a text selection. Several branches return a
 * DisposeAction carrying a numeric tag and the captured objects instead of doing the work at once.
 * Any kind above 28 falls through to the selection branch, and a kind paired with captured objects
 * of other types fails with a ClassCastException when invoked.
 */
package com.jaldatro.safetyai_android.feature.news

import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import effect.DisposeAction

import owner.OwnerBoundController

import com.jaldatro.safetyai_android.feature.lab.LabItemLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItemLambda

import focus.FocusSearch

import disposal.DisposalResult
import disposal.DisposalTarget

import grid.GridConstraintsProvider
import grid.GridSpan
import grid.GridSpanProvider

import unit.PackedConstraints
import unit.PackedSize

import registry.ItemRegistry

import layout.EdgeRulerSet
import layout.InsetRulerPair
import layout.InsetValues
import layout.RulerNode
import layout.RulerValues

import node.LayoutTarget
import node.RulerProviderScope
import node.WeakEntry

import platform.ChoreographerHolder
import platform.ConfigurationListener
import platform.ContentSetter
import platform.FocusViews
import platform.FrameScheduler
import platform.FrameTask
import platform.InputSession
import platform.KeyboardControlImpl
import platform.OwnerInfo
import platform.ResourceListener
import platform.TextInputHost
import platform.WrappedContentHost

import popup.PopupEffectResult
import popup.PopupWindowView
import popup.PositionProvider

import textfield.FieldState
import textfield.HandleMode
import textfield.KeyChecks

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import input.SessionStarter

import state.EffectScope
import state.ReadableState
import state.WritableState

import func.ContentFunction

import textinput.SessionConnection

import callbacks.CallbackLambda
import transition.TransitionEntry
import pointer.TrackedPointer
import geometry.OffsetUtils
import composable.ComposableBlock
import text.MatchInfo
import coroutines.LaunchScope
import gesture.SelectionGestureHandler
import modifier.ChainableModifier
import adjust.AdjustmentMode
import focusnav.FocusController
import focusnav.FocusControllerImpl
import selection.SelectionController
import keys.KeyEventBox
import keys.KeyEvents

/**
 * Single-argument lambda whose behaviour is selected by [kind],
 * working on the captured [target] and [argument].
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The result type depends on the branch: the forwarded lambda's result, a DisposalResult, a
     * DisposeAction, a list of pairs, a Boolean, an empty string or Unit, so a caller has to know
     * which kind it built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Looks up the list item at the given index and passes it on
        0, 1 -> with(target as LabItemLambda) { invoke((argument as List<Any>)[(p1 as Number).toInt()]) }
        // Same lookup as kinds 0 and 1; an index outside the list throws IndexOutOfBoundsException
        // rather than yielding null.
        2, 3 -> with(target as LabItemLambda) { invoke((argument as List<Any>)[(p1 as Number).toInt()]) }
        // Here the argument must be an ArrayList in particular, not just any List, or the cast
        // fails.
        4 -> with(target as LabItemLambda) { invoke((argument as ArrayList<Any>)[(p1 as Number).toInt()]) }
        // Five kinds share this path, forwarding to a WorkPlanItemLambda instead of a
        // LabItemLambda.
        5, 6, 7, 8, 9 -> with(target as WorkPlanItemLambda) { invoke((argument as List<Any>)[(p1 as Number).toInt()]) }
        // Moves the lifecycle observer over to a new lifecycle owner
        10 -> {
            val owner = p1 as EffectScope
            val viewModel = target as OwnerBoundController
            val lifecycleOwner = argument as LifecycleOwner
            val observer = viewModel.lifecycleObserver
            // The inequality check makes a repeat call with the same owner do nothing, so the
            // observer is not added to the same lifecycle a second time.
            if (lifecycleOwner != viewModel.lifecycleOwner) {
                // On the first binding the stored owner is null and the safe calls skip the
                // removal.
                viewModel.lifecycleOwner?.lifecycle?.removeObserver(observer)
                viewModel.lifecycleOwner = lifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
            }
            // A DisposalResult tagged 0 is returned whether or not the owner changed.
            DisposalResult(0)
        }
        // Nothing is disposed here; the state and target are only packed into a DisposeAction
        // tagged 3.
        11 -> with(target as ReadableState) { DisposeAction(3, this, argument as DisposalTarget) }
        // Builds (item index, child constraints) pairs for one grid line
        12 -> with(target as GridSpanProvider) {
            // The parameter is the grid line number handed to lineConfiguration.
            val times = (p1 as Number).toInt()
            val response = lineConfiguration(times)
            val blockSizeList = response.firstItemIndex
            val coordList = response.spans
            // The line's first item index seeds the running index, so the first pair uses it and
            // each later span gets the next index.
            var baseOffset = blockSizeList
            val total = coordList.size
            val results = ArrayList<Any>(total)
            var startIdx = 0
            val calculator = argument as GridConstraintsProvider
            val loopEnd = total
            for (it in 0 until loopEnd) {
                val offsetData = coordList[it] as GridSpan
                // Each span's packed value is used as its span count, and startIdx adds these up
                // so each child starts where the earlier spans end: spans 2, 1, 3 give
                // childConstraints(0, 2), (2, 1) and (3, 3).
                val byteSize = offsetData.packedValue.toInt()
                val computedValue = calculator.childConstraints(startIdx, byteSize)
                val wrappedValue = computedValue
                val convertedValue = PackedConstraints(wrappedValue)
                val item = Pair(baseOffset, convertedValue)
                results.add(item)
                baseOffset++
                startIdx += byteSize
            }
            // A line with no spans yields an empty list.
            results
        }
        // Removes the entry and hands back its dispose action
        13 -> with(target as ItemRegistry) {
            // The entry leaves the registry at once; the DisposeAction tagged 6 is built
            // separately and is not needed for the removal.
            items.remove(argument)
            DisposeAction(6, this, argument)
        }
        // Provides the ruler values of the node
        14 -> {
            val mapper = p1 as RulerProviderScope
            val heightModifier = target as RulerNode
            // A node with no provided rulers provides nothing, and the branch still returns Unit.
            if (heightModifier.rulerState.providedRulers.count() > 0) {
                mapper.rulersProvided = true
                val outerLayer = mapper.coordinator
                val intrinsics = outerLayer.coordinates()
                // The position and size are captured only while the position still holds this
                // fixed packed value, so once set they are reused on later calls.
                if (PackedSize.isEqual(mapper.position, 9223372034707292159L)) {
                    mapper.position = OffsetUtils.round(intrinsics.toRootPosition(0L))
                    mapper.coordinatesSize = intrinsics.size()
                }
                // The layout state is refreshed before the size is read and the rulers are
                // provided.
                outerLayer.layoutNode().layoutState.refresh()
                val packedKey = intrinsics.size()
                val blockSpace = (argument as RulerValues).valuesByLine
                // The packed size is split into its high and low 32 bits: a value of (100 shl 32)
                // or 40 gives xVal 100 and yVal 40.
                val xVal = (packedKey shr 32).toInt()
                val yVal = (packedKey and 0xFFFFFFFF).toInt()
                for (block in androidx.compose.ui.layout.b_2.b) {
                    // The !! throws if the values map has no entry for one of the listed ruler
                    // pairs.
                    val entry = blockSpace.get(block)!!
                    val layoutEntry = entry as InsetValues
                    val rulerPair = block as InsetRulerPair
                    androidx.compose.ui.layout.b_2.a(
                        mapper,
                        rulerPair.current,
                        layoutEntry.currentValue,
                        xVal,
                        yVal
                    )
                    // The source and target rulers are provided only while the entry reports
                    // animating, but the current and maximum rulers are provided every time.
                    if (layoutEntry.animating.getValue() as Boolean) {
                        androidx.compose.ui.layout.b_2.a(mapper, layoutEntry.animationSource, layoutEntry.sourceValue, xVal, yVal)
                        androidx.compose.ui.layout.b_2.a(mapper, layoutEntry.animationTarget, layoutEntry.targetValue, xVal, yVal)
                    }
                    androidx.compose.ui.layout.b_2.a(mapper, rulerPair.maximum, layoutEntry.maximumValue, xVal, yVal)
                }
                if (heightModifier.rulerState.rectStates.isNotEmpty()) {
                    val outerObjects = heightModifier.rulerState.rectStates
                    val elems = outerObjects.content
                    val sz = outerObjects.size
                    var index = 0
                    // rulers is read with the same index as rectStates, so it must hold at least
                    // as many entries, in the same order.
                    while (index < sz) {
                        val rectState = elems[index] as WritableState
                        val attrs = heightModifier.rulerState.rulers[index] as EdgeRulerSet
                        val cgr = rectState.getValue() as Rect
                        mapper.provide(attrs.left(), cgr.left)
                        mapper.provide(attrs.top(), cgr.top)
                        mapper.provide(attrs.right(), cgr.right)
                        mapper.provide(attrs.bottom(), cgr.bottom)
                        index += 1
                    }
                }
            }
            Unit
        }
        // Applies the combined modifier
        15 -> {
            val value = p1 as ChainableModifier
            (target as LayoutTarget).setModifier(value.combine(argument as ChainableModifier))
            Unit
        }
        // Registers component callbacks
        16 -> with(target as Context) {
            // The callbacks go to the application context, while the DisposeAction tagged 7 keeps
            // this context and the handler.
            val applicationContext = this.applicationContext
            val appContext = applicationContext
            val handler = argument as ConfigurationListener
            appContext.registerComponentCallbacks(handler)
            DisposeAction(7, this, handler)
        }
        17 -> with(target as Context) {
            val listener = argument as ResourceListener
            // Same pattern as kind 16, with a resource listener and a DisposeAction tagged 8.
            this.applicationContext.registerComponentCallbacks(listener)
            DisposeAction(8, this, listener)
        }
        // Starts an input session
        18 -> {
            val cacheKey = p1 as LaunchScope
            val cacheController = target as SessionStarter
            // The session pairs the starter with a CallbackLambda of kind 12 that wraps the text
            // input host.
            InputSession(
                cacheController,
                CallbackLambda(
                    argument as TextInputHost,
                    12
                )
            )
        }
        // Disposes the input session and its connections
        19 -> {
            val failure = p1 as Throwable
            val scope = target as InputSession
            // The lock is held for all connection teardown, and disposed is set before any
            // connection is released.
            synchronized(scope.lock) {
                scope.disposed = true
                val connections = scope.connections
                val content = connections.content
                val count = connections.size
                for (i in 0 until count) {
                    // Entries hold weak references, so a connection that has already been
                    // collected comes back null and is skipped.
                    val connection = (content[i] as WeakEntry).get() as SessionConnection?
                    if (connection != null) {
                        val delegate = connection.delegate
                        if (delegate != null) {
                            connection.disposeDelegate(delegate)
                            // Clearing the delegate after disposing it means a later pass finds
                            // null and does not dispose it again.
                            connection.delegate = null
                        }
                    }
                }
                // The list is emptied even if some entries were already collected.
                scope.connections.clear()
            }
            // The host's current session is reset and its channel closed only after the lock is
            // released.
            val service = (argument as TextInputHost).inputService
            service.currentSession.set(null)
            service.channel.close()
            Unit
        }
        // Removes a pending frame callback
        20 -> {
            val err = p1 as Throwable
            val observer = target as FrameScheduler
            val callbacks = argument as FrameTask
            // The pending list is changed only under the scheduler's lock.
            synchronized(observer.lock) {
                observer.pendingCallbacks.remove(callbacks)
            }
            Unit
        }
        21 -> {
            val fault = p1 as Throwable
            // This variant cancels the task on the platform Choreographer itself instead of a
            // pending list.
            val choreographer = (target as ChoreographerHolder).choreographer as Choreographer
            choreographer.removeFrameCallback(argument as FrameTask)
            Unit
        }
        // View focus search (forward)
        22 -> {
            var previous = p1 as View
            val root = target as View
            val focusId = previous.nextFocusForwardId
            // The search is built from the view's forward-focus id.
            val direction = FocusSearch(focusId, 3)
            var searchedChild: View? = null
            var candidate: View?
            while (true) {
                // On each retry the previously searched view is passed as the child, along with
                // its parent as the new starting view.
                candidate = FocusViews.findNextFocus(previous, direction, searchedChild)
                // The climb stops on a hit, at root, or at a parent that is not a View, and
                // candidate stays null in the last two cases.
                if (candidate == null && previous !== root) {
                    val parent = previous.parent
                    if (parent is View) {
                        // Nothing found here: widen the search to the parent
                        searchedChild = previous
                        previous = parent
                        continue
                    }
                }
                break
            }
            // True only when the found view is the captured view itself; a null candidate matches
            // a null argument.
            candidate === argument as View?
        }
        // Sets new content once the owner's lifecycle is known
        23 -> {
            val source = p1 as OwnerInfo
            val content = argument as ContentFunction
            val disposable = target as WrappedContentHost
            // A disposed host ignores new content entirely.
            if (!disposable.disposed) {
                val lifecycle = source.lifecycleOwner.lifecycle
                // lastContent is replaced on every call to a live host, even when the content is
                // not set right away.
                disposable.lastContent = content
                // The first call only adds the host as an observer; later calls set content
                // directly if the new lifecycle is at least CREATED, and otherwise only update
                // lastContent.
                if (disposable.addedLifecycle == null) {
                    disposable.addedLifecycle = lifecycle
                    lifecycle.addObserver(disposable)
                } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                    disposable.composition.setContent(ComposableBlock(
                        1330788943,
                        ContentSetter(disposable, content, 1),
                        true
                    ))
                }
            }
            Unit
        }
        // Popup: set the position provider and update the position
        24 -> {
            val layoutCoords = p1 as EffectScope
            val provider = target as PopupWindowView
            // The provider is set before updatePosition so that the update uses the new provider.
            provider.setPositionProvider(argument as PositionProvider)
            provider.updatePosition()
            PopupEffectResult()
        }
        // Back key while in selection mode
        25 -> {
            val keyEvent = (p1 as KeyEventBox).nativeEvent
            if ((target as FieldState).handleState() == HandleMode.Selection && keyEvent.keyCode == 4) {
                // Only events whose type is 1 clear the selection and report the event as
                // consumed; any other back event here returns false.
                if (KeyEvents.eventType(keyEvent) == 1) {
                    (argument as SelectionController).setSelection(null)
                    true
                } else false
            } else false
        }
        // InputDevice key event with direction handling
        26 -> {
            // consumed stays false unless one of the listed keys matches after the device checks
            // pass.
            var consumed = false
            val rawEvent = (p1 as KeyEventBox).nativeEvent
            val pointerManager = target as FocusController
            val inputDevice = rawEvent.device
            // A null device short-circuits the checks, leaving the event unconsumed.
            if (inputDevice != null &&
                inputDevice.supportsSource(513) &&
                !inputDevice.isVirtual &&
                KeyEvents.eventType(rawEvent) == 2 &&
                rawEvent.source != 257
            ) {
                when {
                    // Each of the four keys maps to its own moveFocus code, and whatever moveFocus
                    // returns becomes the result.
                    KeyChecks.isKey(19, rawEvent) -> { consumed = (pointerManager as FocusControllerImpl).moveFocus(5) }
                    KeyChecks.isKey(20, rawEvent) -> { consumed = (pointerManager as FocusControllerImpl).moveFocus(6) }
                    KeyChecks.isKey(21, rawEvent) -> { consumed = (pointerManager as FocusControllerImpl).moveFocus(3) }
                    KeyChecks.isKey(22, rawEvent) -> { consumed = (pointerManager as FocusControllerImpl).moveFocus(4) }
                    KeyChecks.isKey(23, rawEvent) -> {
                        // This key counts as consumed even when the field has no keyboard
                        // controller and show is skipped.
                        consumed = true
                        ((argument as FieldState).keyboardController as KeyboardControlImpl?)?.show()
                    }
                    else -> {}
                }
            }
            consumed
        }
        27 -> with(target as WritableState) {
            // Returns a DisposeAction tagged 9 over the state and the transition entry.
            DisposeAction(9, this, argument as TransitionEntry)
        }
        // Records the first match start and the end of the last match
        28 -> {
            val info = p1 as MatchInfo
            val confirm = target as Ref.IntRef
            // A value of -1 means no match has been seen yet, so only the first match sets the
            // start, while the end is overwritten each time: matches at 2..4 and then 7..9 leave 2
            // and 10.
            if (confirm.element == -1) {
                confirm.element = info.range().first
            }
            (argument as Ref.IntRef).element = info.range().last + 1
            ""
        }
        // Starts a selection at the pointer position and consumes the pointer if it did
        else -> {
            // Any kind not handled above lands here.
            val clipInfo = p1 as TrackedPointer
            val helper = target as SelectionGestureHandler
            val layoutRect = clipInfo.position
            val pivotProvider = argument as AdjustmentMode
            val ctrl = helper.controller as SelectionController
            var started = false
            // A selection starts only when the controller is enabled, the text is non-empty and
            // the field state has a layout result.
            if (ctrl.isEnabled() && ctrl.textValue().annotatedText.rawText.isNotEmpty()) {
                val subject = ctrl.fieldState
                if (subject != null && subject.layoutResult() != null) {
                    helper.startSelection(ctrl.textValue(), layoutRect, false, pivotProvider)
                    started = true
                }
            }
            // The pointer is consumed only when a selection started, and is otherwise left for
            // other handlers.
            if (started) {
                clipInfo.consume()
            }
            Unit
        }
    }
}
