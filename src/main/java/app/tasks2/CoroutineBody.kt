/*
 * Runs twenty-nine unrelated suspend bodies through one SuspendLambda subclass: variant picks the
 * branch of invokeSuspend, receiver and payload carry that branch's two inputs, and token records
 * the suspension point so a resumption jumps back to the right step. invoke calls create, which
 * builds a fresh instance, then starts that instance with a successful Unit result. create takes
 * the first invocation argument as receiver for some variants and keeps the stored receiver for
 * the rest. Each branch calls getOrThrow at its resume point, so a failure delivered while
 * suspended is rethrown there. Some branches write a value back into receiver before suspending,
 * because fields are all that survive until the resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.tasks2

import android.graphics.drawable.Drawable
import android.media.AudioRecord
import android.util.Log
import android.view.View
import androidx.lifecycle.h0_2
import channels.Producer
import collectors.CollectorLambda
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.AppEntryTask
import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker
import com.jaldatro.safetyai_android.feature.cctv.CctvSuspendTask
import com.jaldatro.safetyai_android.feature.echo.EchoStateCallback
import com.jaldatro.safetyai_android.feature.event.EventCollector
import com.jaldatro.safetyai_android.feature.news.DispatchLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanLambda
import constraints.ConstraintController
import constraints.ConstraintListener
import contentscale.ContentScalings
import continuations.ContinuationUtils
import coroutines.CancellableTask
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import coroutines.TaskJob
import app.media.amf.Database
import app.media.amf.TableObserver
import dbwork.DatabaseTask
import dispatch.MainDispatchers
import editing.CursorBlink
import editing.EditorNode
import editing.EditorState
import editing.FrameTick
import encoding.TextEncoding
import errors.UnreachableCodeException
import flowinternal.ChannelStream
import flowinternal.OperatorStream
import flowinternal.SubscriberCount
import flows.Collector
import flows.FlowOps
import flows.SharedStream
import flows.SharedStreamImpl
import flows.StatePredicate
import flows.Stream
import geometry.Bounds
import gestures.PointerEventLambda
import imaging.ImageExecutor
import images.ErrorResult
import images.LoadRequest
import images.LoadResult
import images.SuccessResult
import input.DragNode
import input.FrameCallbackWrapper
import input.PointerInputHandler
import input.PointerScope
import input.RemovalCallback
import interaction.InteractionNode
import java.util.LinkedHashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.a0_2
import layout.NodeUtils
import modifier.ModifierNode
import motion.Animator
import motion.MotionSpec
import nodes.DefaultResponder
import voice.VadCaptureLoop
import nodes.ViewRequestNode
import nodes.ViewResponder
import painter.ErrorState
import painter.ImagePainter
import painter.PainterTarget
import painter.SuccessState
import platform.AnimationPolicyKey
import platform.InputSessionHost
import platform.InputSessions
import platform.ViewCompositionContext
import pointer.GestureLambda
import pointerscope.PointerEvents
import popup.NoOpFrameCallback
import popup.PopupLayout
import readiness.ReadinessChecker
import runtime.FrameClocks
import runtime.MutableValue
import runtime.RecomposeRunner
import schedulers.IoScheduler
import sessions.Session
import sessions.SessionRegistry
import sheet.SheetController
import sizing.PrecisionMode
import sizing.ScaleMode
import speech.EchoDetector
import speech.RecordingState
import speech.SpeechState
import speech.VadLevel
import speech.VoiceActivity
import support.ChannelUtils
import app.suspend.Logger
import taps.TapGestures
import textinput.InputSession
import trackerlog.TrackerTags
import ui.Failures
import ui.TapCallback
import websocket.QueuedMessage

// Several suspend lambdas sharing one class: [variant] selects the body, [token] is the resume label.
class CoroutineBody(
  @JvmField var receiver: Any?,
  @JvmField val payload: Any?,
  completion: Continuation<Any?>?,
  @JvmField val variant: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

  /**
   * Resume label: 0 means the body has not started, and higher values name the suspension point it
   * last left from. Any value a branch does not expect makes it throw IllegalStateException.
   */
  @JvmField var token: Int = 0

  /**
   * Leaves receiver null; create later supplies the receiver from the invocation argument for the
   * variants that take one.
   */
  constructor(payload: Any?, completion: Continuation<Any?>?, variant: Int) : this(null, payload, completion, variant)

  /**
   * Dispatches on variant, then on token. A branch returns COROUTINE_SUSPENDED when an awaited
   * call suspends and is re-entered later with that call's result. Returning any other value
   * completes the coroutine with that value.
   */
  public override fun invokeSuspend(result: Result<Any?>): Any? {
    return when (variant) {
        0 -> {
            // Variant 0 sends a text ping over the socket in payload every 30 seconds while the
            // scope in receiver is active. The first ping goes out only after the first 30-second
            // delay.
            val scope = receiver as CoroutineScope
            when (token) {
              0 -> {
                result.getOrThrow()
                if (!CoroutineLauncher.isActive(scope)) return Unit
                receiver = scope
                token = 1
                if (CoroutineLauncher.delay(30_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            while (true) {
              // The socket is read again on each pass, so a null socket skips that ping but the
              // loop keeps running.
              val socket = (payload as SocketClient).webSocket
              if (socket != null) {
                val message = TextEncoding.encodeUtf8("ping")
                // The failed/closeQueued check, the size update and the enqueue happen as one step
                // with respect to any other code locking the same socket.
                synchronized(socket) {
                  if (!socket.failed && !socket.closeQueued) {
                    val queued = socket.queueSize
                    val bytes = message.data
                    // Close instead of queueing past 16 MiB of pending data
                    if (bytes.size + queued > 16_777_216L) {
                      // Example: with 16,777,212 bytes already queued, the four-byte UTF-8 ping
                      // reaches exactly 16,777,216 and is still queued. With one more byte
                      // pending, the socket is closed with code 1001 and no reason instead.
                      socket.close(1001, null)
                    } else {
                      // queueSize is raised by the message length, so the next ping's limit check
                      // counts this message as pending.
                      socket.queueSize = queued + bytes.size
                      socket.messageQueue.add(QueuedMessage(message))
                      socket.runWriter()
                    }
                  }
                }
              }
              // The active check comes before the delay, so after cancellation the loop exits with
              // Unit instead of suspending again.
              if (!CoroutineLauncher.isActive(scope)) break
              receiver = scope
              token = 1
              if (CoroutineLauncher.delay(30_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            return Unit
        }
        1 -> {
            // Variant 1 asks a responder to bring the payload Bounds of this node into view, and
            // does nothing when the node is detached.
            val node: ModifierNode = receiver as ViewRequestNode
            when (token) {
              0 -> {
                result.getOrThrow()
                if (node.isAttached) {
                  var responder: ViewResponder? = null
                  if (node.node.isAttached) {
                    // Looks up the nearest ancestor registered under the traversal key; with none,
                    // a DefaultResponder wrapping this node stands in.
                    responder = NodeUtils.findAncestor(node, ViewRequestNode.TRAVERSAL_KEY) as ViewResponder?
                    if (responder == null) {
                      responder = DefaultResponder(node)
                    }
                  }
                  // responder stays null only when node.node is not attached, and then the request
                  // is dropped without suspending.
                  if (responder != null) {
                    val coordinates = NodeUtils.requireCoordinates(node)
                    token = 1
                    if (responder.bringIntoView(coordinates, payload as Bounds, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                  }
                }
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        2 -> {
            // Variant 2 waits 20 seconds, then forgets the track and closes the session stored
            // under the client id in payload.
            when (token) {
              0 -> {
                result.getOrThrow()
                token = 1
                if (CoroutineLauncher.delay(20_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val registry = receiver as SessionRegistry
            val clientId = payload as String
            // Both removals happen under one hold of the registry lock. When no session is stored
            // for the id, remove returns null and nothing is closed.
            synchronized(registry.lock) {
              registry.tracks.remove(clientId)
              (registry.sessions.remove(clientId) as Session?)?.close()
            }
            return Unit
        }
        3 -> {
            // Variant 3 starts a text input session, then suspends on a cancellable continuation
            // that is not handed to anything able to resume it. Cancellation runs the
            // DispatchLambda handler with the scope and host, and the code after the suspension
            // point is unreachable.
            when (token) {
              0 -> {
                result.getOrThrow()
                val scope = receiver
                val host = payload as InputSessionHost
                receiver = scope
                token = 1
                val continuation = CancellableTask(1, ContinuationUtils.intercepted(this))
                continuation.initCancellability()
                val controller = host.textInput
                val service = controller.service
                service.startInput()
                val session = InputSession(controller, service)
                // The session is published in currentSession before suspending, so it is visible
                // for as long as this coroutine waits.
                controller.currentSession.set(session)
                continuation.invokeOnCancellation(DispatchLambda(19, scope, host))
                if (continuation.resultOrSuspend() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throw UnreachableCodeException()
        }
        4 -> {
            // Variant 4 waits for the first recomposer state that satisfies the StatePredicate,
            // then clears the view's composition-context tag. The same clearing runs when the wait
            // fails or is cancelled, before the error is rethrown.
            val recomposer = receiver as RecomposeRunner
            val view = payload as View
            if (token != 0 && token != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            if (token == 0) result.getOrThrow()
            try {
              if (token == 0) {
                token = 1
                if (FlowOps.first(recomposer.state, StatePredicate(2, null, 1), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              } else {
                result.getOrThrow()
              }
            } catch (e: Throwable) {
              // The identity check leaves alone a tag that now holds a different context.
              if (ViewCompositionContext.get(view) === recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
              }
              throw e
            }
            if (ViewCompositionContext.get(view) === recomposer) {
              view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
            return Unit
        }
        5 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 5 collects the shared stream in receiver into an EventCollector built
                // from payload. The branch treats a normal return from collect as unreachable and
                // throws if it happens.
                val stream: Stream = receiver as SharedStream
                val collector = EventCollector(payload, 7)
                token = 1
                if (stream.collect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            throw UnreachableCodeException()
        }
        6 -> {
            // Variant 6 checks once per frame whether the popup's compose view has moved on
            // screen. It repositions the popup whenever the view has moved, until the scope is no
            // longer active.
            val scope: CoroutineScope
            when (token) {
              0 -> {
                result.getOrThrow()
                scope = receiver as CoroutineScope
              }
              1 -> {
                scope = receiver as CoroutineScope
                result.getOrThrow()
                // Resumed after a frame: runs the same move check as the loop body, then continues
                // the loop.
                val popup = payload as PopupLayout
                val location = popup.locationOnScreen
                val oldX = location[0]
                val oldY = location[1]
                popup.composeView.getLocationOnScreen(location)
                if (oldX != location[0] || oldY != location[1]) {
                  popup.updatePosition()
                }
              }
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            while (CoroutineLauncher.isActive(scope)) {
              val callback = NoOpFrameCallback.INSTANCE
              receiver = scope
              token = 1
              if (context[AnimationPolicyKey.KEY] != null) {
                throw ClassCastException()
              }
              // awaitFrame suspends until the next frame from the context's frame clock; the move
              // check then runs on resumption or inline if it did not suspend.
              if (FrameClocks.frameClock(context).awaitFrame(callback, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              val popup = payload as PopupLayout
              // locationOnScreen doubles as the output array, so the old coordinates are copied
              // out before getLocationOnScreen overwrites it.
              val location = popup.locationOnScreen
              val oldX = location[0]
              val oldY = location[1]
              popup.composeView.getLocationOnScreen(location)
              // Example: stored (100, 200) and new (100, 215) differ in y, so updatePosition runs.
              // New (100, 200) matches and skips the update.
              if (oldX == location[0] && oldY == location[1]) {
                continue
              }
              popup.updatePosition()
            }
            return Unit
        }
        7 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 7 keeps a ConstraintListener registered with the controller's tracker
                // while the producer channel is open. When the channel closes, RemovalCallback
                // receives the controller and listener.
                val producer = receiver as Producer
                val controller = payload as ConstraintController
                val listener = ConstraintListener(controller, producer)
                val tracker = controller.tracker
                synchronized(tracker.lock) {
                  // add returns false for a listener already in the set, and then no state is
                  // pushed. A newly added listener is sent the tracker's current state right away.
                  if ((tracker.listeners as LinkedHashSet<Any?>).add(listener)) {
                    // The first listener starts tracking with a fresh state
                    if ((tracker.listeners as LinkedHashSet<Any?>).size == 1) {
                      // Example: on an empty set, the first add makes the size 1, so the state is
                      // read, logged and tracking started. A second listener skips this and only
                      // receives the stored currentState.
                      tracker.currentState = tracker.readState()
                      Logger.get().debug(TrackerTags.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                      tracker.startTracking()
                    }
                    listener.onStateChanged(tracker.currentState)
                  }
                }
                val removal = RemovalCallback(11, payload, listener)
                token = 1
                if (ChannelUtils.awaitClose(producer, removal, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        8 -> {
            // Variant 8 refreshes the observer's tables and calls the payload callback once on
            // every path: immediate return, resumption after suspending, or an exception at any
            // step.
            val onDone = payload as Function0<*>
            var value: Any? = null
            if (token != 0) {
              if (token != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
              try {
                value = result.getOrThrow()
              } catch (e: Throwable) {
                onDone.invoke()
                throw e
              }
            } else {
              result.getOrThrow()
              try {
                val observer = receiver as TableObserver
                token = 1
                // A result other than COROUTINE_SUSPENDED falls through to the shared completion
                // below, just as a resumed result at token 1 does.
                value = TableObserver.refreshTables(observer, this)
                if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              } catch (e: Throwable) {
                onDone.invoke()
                throw e
              }
            }
            try {
              value as Set<*>
            } catch (e: Throwable) {
              onDone.invoke()
              throw e
            }
            onDone.invoke()
            return Unit
        }
        9 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 9 runs tap detection on the pointer scope with a TapCallback built from
                // payload, and completes when detection returns.
                val scope = receiver as PointerScope
                val callback = TapCallback(payload, 1)
                token = 1
                if (TapGestures.detect(scope, null, null, callback, this, 7) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        10 -> {
            when (token) {
              0 -> {}
              1 -> throw Failures.unreachable(result.getOrThrow())
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
            // Variant 10 forwards values from the shared stream in payload to the collector
            // through a CollectorLambda. It always reports suspension, and a normal resume at
            // token 1 is treated as unreachable.
            val collector = receiver as Collector
            val ref = a0_2()
            val counter: SharedStreamImpl = payload as SubscriberCount
            val forwarding = CollectorLambda(10, ref, collector)
            token = 1
            // The return value of collect is ignored, so this coroutine ends only through
            // cancellation or an exception delivered at token 1.
            counter.collect(forwarding, this)
            return COROUTINE_SUSPENDED
        }
        11 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 11 runs a GestureLambda built from payload for each gesture on the
                // pointer scope.
                val scope = receiver as PointerScope
                val block = GestureLambda(payload, null, 2)
                token = 1
                if (PointerEvents.forEachGesture(scope, block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        12 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 12 calls the stored two-argument suspend block with payload and returns
                // its result directly. If the block suspends, its eventual result becomes this
                // coroutine's result at token 1.
                val block = receiver as Function2<Any?, Any?, Any?>
                token = 1
                return block.invoke(payload, this)
              }
              1 -> return result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        13 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 13 works the same way but passes the ObjectRef's element as read at
                // start, so later changes to the ref do not affect this call.
                val block = receiver as Function2<Any?, Any?, Any?>
                val element = (payload as Ref.ObjectRef<*>).element
                token = 1
                return block.invoke(element, this)
              }
              1 -> return result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        14 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 14 has the channel stream send its output into the producer in receiver,
                // and completes when that returns.
                val producer = receiver as Producer
                val stream = payload as ChannelStream
                token = 1
                if (stream.collectTo(producer, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        15 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 15 runs the operator stream's collection into the receiver collector.
                val collector = receiver as Collector
                val stream = payload as OperatorStream
                token = 1
                if (stream.flowCollect(collector, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        16 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 16 emits the single receiver value into the payload collector and
                // completes once emit returns.
                val item = receiver
                val collector = payload as Collector
                token = 1
                if (collector.emit(item, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        17 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 17 waits one frame, then collects the editor state's event stream, if it
                // has one, into an EventCollector built from payload. With no stream it completes
                // with Unit right after the frame.
                val tick = FrameTick.INSTANCE
                token = 1
                if (FrameClocks.frameClock(context).awaitFrame(FrameCallbackWrapper(tick), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              2 -> throw Failures.unreachable(result.getOrThrow())
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val events = (receiver as EditorState).events()
            if (events != null) {
              val collector = EventCollector(payload, 9)
              // Token 2 treats a normal resume as unreachable, and the branch reports suspension
              // whatever collectShared returns.
              token = 2
              SharedStreamImpl.collectShared(events as SharedStreamImpl, collector, this)
              return COROUTINE_SUSPENDED
            }
            return Unit
        }
        18 -> {
            // Variant 18 blinks the cursor through blink.alpha.
            val blink = payload as CursorBlink
            when (token) {
              0 -> {
                result.getOrThrow()
                // A non-null job is joined first, so blinking starts only after that job finishes;
                // a null job starts blinking at once.
                val job = receiver as TaskJob?
                if (job != null) {
                  token = 1
                  if (CoroutineLauncher.join(job, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
              }
              1 -> result.getOrThrow()
              // Resumed after the visible half: hides the cursor and starts the hidden 500 ms
              // wait. Any error here also leaves alpha at 0.
              2 -> try {
                result.getOrThrow()
                blink.alpha.snapTo(0.0f)
                token = 3
                if (CoroutineLauncher.delay(500L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              } catch (e: Throwable) {
                blink.alpha.snapTo(0.0f)
                throw e
              }
              // Resumed after the hidden half; falling through starts the next visible half in the
              // loop below.
              3 -> try {
                result.getOrThrow()
              } catch (e: Throwable) {
                blink.alpha.snapTo(0.0f)
                throw e
              }
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Blink every 500 ms until cancelled, leaving the cursor hidden on exit
            try {
              do {
                blink.alpha.snapTo(1.0f)
                token = 2
                if (CoroutineLauncher.delay(500L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                blink.alpha.snapTo(0.0f)
                token = 3
              } while (CoroutineLauncher.delay(500L, this) !== COROUTINE_SUSPENDED)
              return COROUTINE_SUSPENDED
            } catch (e: Throwable) {
              blink.alpha.snapTo(0.0f)
              throw e
            }
        }
        19 -> {
            when (token) {
              0 -> {}
              1 -> throw Failures.unreachable(result.getOrThrow())
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
            // Variant 19 starts the editor node's input session with the payload owner. It reports
            // suspension whatever start returns, and treats a normal resumption as unreachable.
            val node = receiver as EditorNode
            val owner = payload as h0_2
            token = 1
            InputSessions.start(node, owner, this)
            return COROUTINE_SUSPENDED
        }
        20 -> {
            // Variant 20 asks the readiness checker about the string in payload and completes with
            // true once it answers true.
            var ready: Any?
            if (token == 1) {
              ready = result.getOrThrow()
            } else {
              // Token 2 arrives here after the one-second delay, so a fresh check is made just as
              // on a first start.
              if (token != 0 && token != 2) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
              result.getOrThrow()
              token = 1
              ready = ReadinessChecker.isReady(receiver as ReadinessChecker, payload as String, this)
              if (ready === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            // Poll once a second until the check succeeds
            do {
              // Example: answers false, false, true give two one-second delays, and the coroutine
              // completes with true about two seconds after the first check, plus the time the
              // checks take.
              if (ready as Boolean) {
                return true
              }
              token = 2
              if (CoroutineLauncher.delay(1000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              // token is set to 1 before the check, so a suspending check resumes in the branch
              // that reads its answer.
              token = 1
              ready = ReadinessChecker.isReady(receiver as ReadinessChecker, payload as String, this)
            } while (ready !== COROUTINE_SUSPENDED)
            return COROUTINE_SUSPENDED
        }
        21 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 21 passes a PointerEventLambda built from payload to awaitEvents. The
                // cast requires the pointer scope to also be a PointerInputHandler.
                val scope = receiver as PointerScope
                val block = PointerEventLambda(payload, null, 0)
                token = 1
                if ((scope as PointerInputHandler).awaitEvents(block, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        22 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 22 runs an AppEntryTask built from receiver and payload inside
                // runScoped, and completes when that returns.
                token = 1
                if (CoroutineLauncher.runScoped(AppEntryTask(receiver, payload, null, 8), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        23 -> {
            // Variant 23 animates the sheet offset back to zero, then marks the sheet invisible
            // and runs the payload Runnable. Both steps happen only after the animation returns
            // normally, since a failure is rethrown at token 1.
            val controller = receiver as SheetController
            when (token) {
              0 -> {
                result.getOrThrow()
                val offset = controller.offset
                token = 1
                // Example: an offset of 240 gives animateBy(-240), which ends at 0.
                if (offset.animateBy(0.0f - offset.value, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            (controller.visibility.state as MutableValue).value = false
            (payload as Runnable).run()
            return Unit
        }
        24 -> {
            // Variant 24 runs a DatabaseTask through the database's transaction runner and
            // completes with the runner's result.
            val database = receiver as Database
            when (token) {
              0 -> {
                result.getOrThrow()
                // True when the database is closed or no transaction is open. Example: open with
                // no transaction gives true; open inside a transaction gives false.
                val needsConnection = !database.isOpen() || !database.isInTransaction()
                val task = DatabaseTask(needsConnection, database, null, payload)
                token = 1
                return database.runTransaction(false, task, this)
              }
              1 -> return result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        25 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 25 executes the image request on the executor and returns the result
                // unchanged. Variant 26 runs it through withContext.
                token = 1
                return ImageExecutor.execute(receiver as ImageExecutor, payload as LoadRequest, 1, this)
              }
              1 -> return result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        26 -> {
            // Variant 26 rebuilds the request in receiver so it targets this painter, then loads
            // it through a variant-25 body. The load result becomes a success or error painter
            // state.
            var painter = payload as ImagePainter
            val loaded: Any?
            when (token) {
              0 -> {
                result.getOrThrow()
                val request = receiver as LoadRequest
                val loader = painter.imageLoader.value as ImageExecutor
                val builder = LoadRequest.newBuilder(request)
                builder.target = PainterTarget(painter)
                builder.resolvedLifecycle = null
                builder.resolvedSizeResolver = null
                builder.resolvedScale = null
                val defined = request.defined
                // The painter becomes the size resolver only when the request left sizeResolver
                // unset.
                if (defined.sizeResolver == null) {
                  builder.sizeResolver = PainterTarget(painter)
                  builder.resolvedLifecycle = null
                  builder.resolvedSizeResolver = null
                  builder.resolvedScale = null
                }
                if (defined.scale == null) {
                  val contentScale = painter.contentScale
                  // An unset scale follows the painter's content scale: FIT or FIT_INSIDE give
                  // ScaleMode.FIT, and any other content scale gives FILL.
                  builder.scale = if (contentScale != ContentScalings.FIT && contentScale != ContentScalings.FIT_INSIDE) ScaleMode.FILL else ScaleMode.FIT
                }
                // Any precision other than EXACT, including one that was never set, is replaced
                // with INEXACT.
                if (defined.precision != PrecisionMode.EXACT) {
                  builder.precision = PrecisionMode.INEXACT
                }
                val newRequest = builder.build()
                // The painter is kept in receiver across the suspension; token 1 reads it back
                // from there.
                receiver = painter
                token = 1
                // Runs the load as a new variant-25 body on the immediate main dispatcher; its
                // result comes back either directly or through token 1.
                loaded = CoroutineLauncher.withContext(MainDispatchers.main.immediate, CoroutineBody(loader, newRequest, null, 25), this)
                if (loaded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> {
                painter = receiver as ImagePainter
                loaded = result.getOrThrow()
              }
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val outcome = loaded as LoadResult
            // A success wraps its drawable in a painter. An error gets a painter only when it
            // carries a drawable, and any other result type throws.
            if (outcome is SuccessResult) {
              return SuccessState(painter.toPainter(outcome.drawable), outcome)
            }
            if (outcome !is ErrorResult) {
              throw UnreachableCodeException()
            }
            val drawable: Drawable? = outcome.drawable
            return ErrorState(if (drawable != null) painter.toPainter(drawable) else null, outcome)
        }
        27 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 27 collects the interaction source's shared events through a
                // CollectorLambda holding the node and the scope. It reports suspension and
                // completes with Unit only if resumed normally at token 1.
                val scope = receiver
                val node = payload as InteractionNode
                val events = node.source.events
                val forwarding = CollectorLambda(13, node, scope)
                token = 1
                SharedStreamImpl.collectShared(events, forwarding, this)
                return COROUTINE_SUSPENDED
              }
              1 -> {
                result.getOrThrow()
                return Unit
              }
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        28 -> {
            when (token) {
              0 -> {
                result.getOrThrow()
                // Variant 28 animates the drag node's animator to 0 using the payload spec.
                val animator = (receiver as DragNode).animator as Animator
                val spec = payload as MotionSpec
                token = 1
                if (Animator.animateTo(animator, 0.0f, spec, this, 12) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }
        else -> {
            // Every other variant starts echo detection. It first checks on the IO scheduler
            // whether the speech model is available, then either reports the model missing or
            // starts voice-activity capture.
            val detector = payload as EchoDetector
            val modelReady: Any?
            when (token) {
              0 -> {
                result.getOrThrow()
                val speechModel = detector.speechModel
                token = 1
                modelReady = CoroutineLauncher.withContext(IoScheduler.INSTANCE, CctvSuspendTask(speechModel, null, 26), this)
                if (modelReady === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
              }
              1 -> modelReady = result.getOrThrow()
              else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // With no model, the state becomes MODEL_MISSING, a ModelDownloadWorker is enqueued
            // for the detector's context and the callback receives a message. No recorder is
            // created.
            if (!(modelReady as Boolean)) {
              detector.state.updateState(null, SpeechState.MODEL_MISSING)
              ModelDownloadWorker.Companion.enqueue(detector.context)
              (receiver as EchoStateCallback)
                .invoke("\uc74c\uc131\uc778\uc2dd \ubaa8\ub378(375MB)\uc744 \ub0b4\ub824\ubc1b\ub294 \uc911\uc785\ub2c8\ub2e4. \uc644\ub8cc \ud6c4 \ub2e4\uc2dc \uc2dc\uc791\ud574 \uc8fc\uc138\uc694.")
            } else {
              val capture = detector.vadCapture
              val onFrame = WorkPlanLambda(detector, 11)
              val callback = receiver as EchoStateCallback
              // The VadLevel handed to the capture loop starts at IDLE and -60 dB.
              val level = VadLevel()
              level.activity = VoiceActivity.IDLE
              level.decibels = -60.0f
              var started = false
              // Each failure path reports through the callback, sets IDLE and leaves started
              // false. A capture that is already running counts as started and no second recorder
              // is opened.
              run capture@{
                if (!capture.isRunning) {
                  // A result of zero or below is reported with its value, and recording is not
                  // attempted.
                  val minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2)
                  if (minBufferSize <= 0) {
                    callback.invoke("VAD \ub179\uc74c \ucd08\uae30\ud654 \ubd88\uac00(" + minBufferSize + ")")
                    detector.state.updateState(null, SpeechState.IDLE)
                  } else {
                    val record: AudioRecord
                    try {
                      val doubled = minBufferSize * 2
                      // The buffer is twice the minimum with a floor of 2560. A minimum of 1280
                      // gives 2560, 3200 gives 6400, and 1000 gives 2000, which is raised to 2560.
                      record = AudioRecord(6, 16000, 16, 2, if (doubled > 2560) doubled else 2560)
                    } catch (e: Exception) {
                      callback.invoke("AudioRecord \uc0dd\uc131 \uc2e4\ud328: " + e.message)
                      detector.state.updateState(null, SpeechState.IDLE)
                      return@capture
                    }
                    // Any recorder state other than 1 counts as a failed setup: the recorder is
                    // released, ignoring any error from release, before reporting.
                    if (record.state != 1) {
                      runCatching { record.release() }
                      callback.invoke("\ub179\uc74c \uc7a5\uce58 \ucd08\uae30\ud654 \uc2e4\ud328")
                      detector.state.updateState(null, SpeechState.IDLE)
                    } else {
                      // isRunning is set before the loop is launched, so a later start sees the
                      // capture as running and does not open another recorder.
                      capture.isRunning = true
                      capture.recordingState.updateState(null, RecordingState.LISTENING)
                      // The loop runs in the capture's own scope, so this body does not wait for
                      // it and completes after the state update below.
                      CoroutineLauncher.launch(capture.scope, null, VadCaptureLoop(record, capture, level, onFrame, null), 3)
                      Log.i("EchoVadCapture", "VAD \ucea1\ucc98 \uc2dc\uc791")
                      started = true
                    }
                  }
                } else {
                  started = true
                }
              }
              // The final state is LISTENING only when capture started now or was already running;
              // otherwise it is IDLE again.
              detector.state.updateState(null, if (started) SpeechState.LISTENING else SpeechState.IDLE)
            }
            return Unit
        }
    }
  }

  /**
   * Builds the instance that actually runs, always copying payload and variant. Variants in the
   * first list take the invocation argument as receiver, and the rest keep this instance's
   * receiver.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val continuation = completion as Continuation<Any?>
    return when (variant) {
      // These bodies take the invocation argument as their receiver
      0, 3, 6, 7, 9, 10, 11, 14, 15, 16, 21, 22, 26, 27 -> CoroutineBody(value, payload, continuation, variant)
      else -> CoroutineBody(receiver, payload, continuation, variant)
    } as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Each call works on a fresh instance, so its token and receiver never disturb this one or
    // another invocation. For the listed variants the caller always sees COROUTINE_SUSPENDED,
    // whatever the first step returned.
    val outcome = (create(p1, p2 as Continuation<*>) as CoroutineBody).invokeSuspend(Result.success(Unit))
    return when (variant) {
      // These bodies never complete normally
      3, 5, 10, 18, 19 -> COROUTINE_SUSPENDED
      else -> outcome
    }
  }
}
