/*
 * Runs one of several single-argument callbacks, chosen by kind, after casting callback and data
 * to the types that branch expects. Kind 0 sends a MotionEvent to a touch handler and records the
 * handler's decision on ACTION_DOWN. Kind 1 installs window-insets listeners on a view and returns
 * a dispose action. Kind 2 sets navigation options with no animations and may pop up to a start
 * destination. Every other kind treats the argument as an index and passes the item at that index
 * to a mapper or to home content.
 */
package app.tasks

import android.view.MotionEvent
import android.view.View
import com.jaldatro.safetyai_android.app.NavArgumentsConfigurator
import com.jaldatro.safetyai_android.feature.home.HomeScreenContent
import com.jaldatro.safetyai_android.feature.lab.LabItemKeyMapper
import destinations.DestinationOps
import effect.EffectScope
import insets.ApplyInsetsCompat
import insets.ViewInsetsCompat
import layout.DisposeAction
import layout.InsetsHolder
import navigation.NavBackStackEntry
import navigation.NavController
import navigation.NavDestination
import navigation.NavGraph
import navigation.NavOptionsBuilder
import navigation.PopUpToBuilder
import navigation.StartDestinationStep
import ref.ValueRef
import sequences.SequenceOps
import java.util.ArrayList

/**
 * kind is fixed at construction; callback and data are untyped, so a kind paired with the wrong
 * objects fails with ClassCastException at that branch's first cast.
 */
class MultiActionLambda(
    val kind: Int,
    val callback: Any,
    val data: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val dispatchState = callback as ValueRef
                val holder = data as TouchHandlerHolder
                val event = p1 as MotionEvent

                // Only ACTION_DOWN stores the handler's Boolean result, so the dispatch state
                // shows the down decision for the rest of the gesture; later events ignore the
                // return value.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN ->
                        dispatchState.value = if (holder.onTouchEvent.invoke(event) as Boolean) {
                            PointerDispatchState.Dispatching
                        } else {
                            PointerDispatchState.NotDispatching
                        }

                    else -> holder.onTouchEvent.invoke(event)
                }
                Unit
            }
            1 -> {
                p1 as EffectScope
                val insetsHolder = callback as InsetsHolder
                val view = data as View
                val listener = insetsHolder.insetsListener
                // Install the insets listeners on the first access only
                if (insetsHolder.accessCount == 0) {
                    ApplyInsetsCompat.setOnApplyWindowInsetsListener(view, listener)
                    // Insets are requested at once only for a view that is already attached.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewInsetsCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                // Counts every access, so a second call sees 1 and skips installation.
                insetsHolder.accessCount++

                DisposeAction(0, insetsHolder, view)
            }
            2 -> {
                val options = p1 as NavOptionsBuilder
                val controller = data as NavController
                val config = options.builder
                // Zeroing both animation ids turns off the enter and exit animations for this
                // navigation.
                config.enterAnim = 0
                config.exitAnim = 0
                val target = callback as NavDestination
                // Pops up to the graph's start destination unless the current
                // destination's parent is part of the target's hierarchy
                if (target is NavGraph) {
                    val iterator = DestinationOps.hierarchy(target).iterator()
                    // Walks the target's hierarchy and leaves without setting popUpTo as soon as
                    // an element equals the current destination's parent; the current entry is
                    // read again on every pass.
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only if no hierarchy element matched. It follows
                            // StartDestinationStep from the controller's graph and uses the id of
                            // the last destination produced.
                            options.popUpToId = (SequenceOps.last(
                                SequenceOps.generate(
                                    controller.graph(),
                                    StartDestinationStep.INSTANCE,
                                ),
                            ) as NavDestination).id
                            options.inclusive = false
                            // inclusive is first set false, then overwritten with the builder's
                            // default, and saveState true is copied over.
                            val popUpTo = PopUpToBuilder()
                            popUpTo.saveState = true
                            options.inclusive = popUpTo.inclusive
                            options.saveState = popUpTo.saveState
                            return Unit
                        }
                        val destination = iterator.next() as NavDestination
                        // With no current entry, current?.parent is null and never equals a
                        // non-null destination, so the walk runs to the end and popUpTo is set.
                        val entry = controller.currentEntryState.current() as NavBackStackEntry?
                        val current = entry?.destination
                    } while (destination != current?.parent)
                }
                // A target that is not a NavGraph only gets its animations cleared.
                Unit
            }
            // p1 is an index into data; an index outside the list throws
            // IndexOutOfBoundsException.
            20, 22, 25, 12, 13, 14, 15 -> {
                val index = (p1 as Number).toInt()
                val keyMapper = callback as LabItemKeyMapper
                val items = data as ArrayList<*>
                keyMapper.invoke(items[index])
            }
            // Same as the other index kinds, but data only has to be a List, not an ArrayList.
            4, 5, 6, 7, 8, 9, 10, 11 -> {
                val index = (p1 as Number).toInt()
                val keyMapper = callback as NavArgumentsConfigurator
                val items = data as List<*>
                keyMapper.invoke(items[index])
            }
            3 -> {
                val index = (p1 as Number).toInt()
                val keyMapper = callback as NavArgumentsConfigurator
                val items = data as ArrayList<*>
                keyMapper.invoke(items[index])
            }
            16 -> {
                val index = (p1 as Number).toInt()
                val homeContent = callback as HomeScreenContent
                val sections = data as List<*>
                // Unlike the mapper branches, home content receives both the index and the section
                // at that index.
                homeContent.invoke(index, sections[index])
            }
            else -> {
                // Any kind not listed, negative ones included, lands here and expects a
                // LabItemKeyMapper with a List.
                val index = (p1 as Number).toInt()
                val keyMapper = callback as LabItemKeyMapper
                val items = data as List<*>
                keyMapper.invoke(items[index])
            }
        }
    }
}
