/*
 * Drives a state-layer highlight: updateSelection keeps a list of active hover, focus and drag
 * interactions and animates an alpha toward the level the provider gives the newest one, and draw
 * paints a circle at that alpha, clipped to the bounds when visible is set. updateState is a
 * separate pointer-dispatch path that reuses the same fields for other objects: visible as a
 * re-entry guard, alphaState as the path tracker, selectedItem as the hit result, items as the
 * change producer and provider as the root node. It hit-tests pointer changes, dispatches them and
 * packs three outcomes into an int.
 */
package app.tasks

import animation.AnimatedValue
import animation.AnimatedValues
import animation.Easings
import animation.Tween
import collection.IndexedMap
import drawing.DrawContext
import drawing.DrawDefaults
import geometry.Offsets
import geometry.Sizes
import graphics.Colors
import input.RawPointerEvent
import interaction.DragCancel
import interaction.DragStart
import interaction.DragStop
import interaction.FocusGain
import interaction.FocusRelease
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import node.HitResult
import node.NodeDrawScope
import node.RootNode
import platform.PositionMapper
import pointer.ChangeProducer
import ripple.LayerSpecs
import ripple.StateAlphas
import transform.CanvasTransform
import java.util.ArrayList

class ItemTracker() {
	/**
	 * The interaction whose alpha is currently targeted; null when nothing is active.
	 */
	@JvmField
	var selectedItem: Any? = null

	/**
	 * In drawing this chooses clipped output; updateState also uses it to refuse re-entrant calls.
	 */
	@JvmField
	var visible: Boolean = false

	@JvmField
	var provider: Any? = null

	@JvmField
	var alphaState: Any? = null

	@JvmField
	var items: Any? = null

	constructor(provider: () -> StateAlphas, visible: Boolean) : this() {
		this.visible = visible
		this.provider = provider
		// Alpha starts at 0, so nothing is drawn until an interaction arrives.
		alphaState = AnimatedValues.create(0.0f)
		items = ArrayList<Interaction>()
	}

	fun draw(drawScope: NodeDrawScope, size: Float, color: Long) {
		val contentDrawScope = drawScope.canvasScope
		val targetAlpha = ((alphaState as AnimatedValue).value() as Number).toFloat()
		// At zero alpha nothing is drawn.
		if (targetAlpha > 0.0f) {
			val alpha = Colors.withAlpha(targetAlpha, color)
			if (visible) {
				val width = Sizes.width(contentDrawScope.size())
				val height = Sizes.height(contentDrawScope.size())
				val canvasDrawScope = contentDrawScope.drawContext
				val savedSize = canvasDrawScope.size()
				// Save, clip, draw, restore keeps the clip limited to this circle, and the saved
				// size is put back afterwards.
				canvasDrawScope.canvas().save()
				((canvasDrawScope.transform as CanvasTransform).context as DrawContext).canvas().clipRect(0.0f, 0.0f, width, height, 1)
				DrawDefaults.drawCircle(drawScope, alpha, size, 0L, null, 124)
				canvasDrawScope.canvas().restore()
				canvasDrawScope.updateSize(savedSize)
			} else {
				DrawDefaults.drawCircle(drawScope, alpha, size, 0L, null, 124)
			}
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun updateSelection(item: Interaction?, coroutineScope: CoroutineScope) {
		val items = this.items as ArrayList<Interaction>
		// Start events are appended; end and cancel events remove the start they refer to.
		if (item is HoverEnter) {
			items.add(item)
		} else if (item is HoverExit) {
			items.remove(item.enter)
		} else if (item is FocusGain) {
			items.add(item)
		} else if (item is FocusRelease) {
			items.remove(item.focus)
		} else if (item is DragStart) {
			items.add(item)
		} else if (item is DragStop) {
			items.remove(item.start)
		} else {
			// Any other interaction returns early and leaves selection and alpha unchanged.
			if (item !is DragCancel) {
				return
			}
			items.remove(item.start)
		}
		// The most recent still-active interaction wins; e.g. hover then focus targets the focused
		// alpha, and removing the focus falls back to hover.
		val selectedItem = items.lastOrNull()
		// The animation restarts only when the winner changes.
		if (this.selectedItem != selectedItem) {
			if (selectedItem != null) {
				val providerValue = (provider as () -> StateAlphas).invoke()
				var providerCheckAlpha = 0f
				if (selectedItem is HoverEnter) {
					providerCheckAlpha = providerValue.hovered
				} else if (selectedItem is FocusGain) {
					providerCheckAlpha = providerValue.focused
				} else if (selectedItem is DragStart) {
					providerCheckAlpha = providerValue.dragged
				}
				var spec: Tween = LayerSpecs.defaultSpec
				// Hover keeps the default spec, while focus and drag animate in with Tween(45,
				// linear).
				if (selectedItem !is HoverEnter) {
					if (selectedItem is FocusGain) {
						spec = Tween(45, Easings.linear, 2)
					} else if (selectedItem is DragStart) {
						spec = Tween(45, Easings.linear, 2)
					}
				}
				coroutineScope.launch {
					(alphaState as AnimatedValue).animateTo(providerCheckAlpha, spec)
				}
			} else {
				// With nothing left the alpha fades to 0; only a drag ending uses Tween(150,
				// linear), the others use the default spec.
				val systemProcess = this.selectedItem
				val spec2: Tween = LayerSpecs.defaultSpec
				val specAlpha = if (systemProcess is HoverEnter) {
					spec2
				} else  if (systemProcess is FocusGain) {
					spec2
				} else if (systemProcess is DragStart) {
					Tween(150, Easings.linear, 2)
				} else {
					spec2
				}
				coroutineScope.launch {
					(alphaState as AnimatedValue).animateTo(0f, specAlpha)
				}
			}
			this.selectedItem = selectedItem
		}
	}

	fun updateState(event: RawPointerEvent, transformerState: PositionMapper, inBounds: Boolean): Int {
		val animationJob = alphaState as PathTracker?
		val placeable = selectedItem as HitResult?
		if (visible) {
			// A call made while a dispatch is running returns 0 with no bits set.
			return 0
		}
		var containschange = false
		var anyAnimating = false
		var allAnimating = false
		visible = true
		try {
			val measurementContext = (items as ChangeProducer).produce(event, transformerState)
			val virtualChildren = measurementContext.changes as IndexedMap
			val virtualChildrenSize = virtualChildren.size()
			var isNotAnimating: Int
			var i2 = 0
			// The loop sets isNotAnimating to 1 only when no change is pressed now or was pressed
			// before.
			while (true) {
				if (i2 >= virtualChildrenSize) {
					isNotAnimating = 1
					break
				}
				val virtualChild = virtualChildren.valueAt(i2) as PointerChange
				if (!virtualChild.pressed && !virtualChild.previousPressed) {
					i2++
				} else {
					isNotAnimating = 0
					break
				}
			}
			val childCount = virtualChildren.size()
			for (i in 0 until childCount) {
				val virtualChild = virtualChildren.valueAt(i) as PointerChange
				// When some pointer is or was pressed, only changes that just went down are
				// hit-tested; with none pressed, every change is.
				if (isNotAnimating != 0 || PointerChanges.changedToDown(virtualChild)) {
					(provider as RootNode).hitTest(virtualChild.position, placeable, virtualChild.type, true)
					// A change with hits gets a path in the tracker, and the hit result is cleared
					// so the next change starts empty.
					if (!placeable!!.entries.isEmpty()) {
						animationJob!!.addPath(virtualChild.id, placeable, PointerChanges.changedToDown(virtualChild))
						placeable.clear()
					}
				}
			}
			// Bit 0 is the tracker's dispatch result.
			containschange = animationJob!!.dispatch(measurementContext, inBounds)
			// Bit 1 is set only when movement is not suppressed and some change that actually
			// moved was consumed.
			if (!measurementContext.suppressMovement) {
				val containsImeAniming = virtualChildren.size()
				for (j in 0 until containsImeAniming) {
					val potentialNext = virtualChildren.valueAt(j) as PointerChange
					if (!Offsets.equal(PointerChanges.positionChange(potentialNext, true), 0L) && potentialNext.isConsumed()) {
						anyAnimating = true
						break
					}
				}
			}
			val totalAnimating = virtualChildren.size()
			// Bit 2 is set when any change was consumed, moved or not.
			for (i in 0 until totalAnimating) {
				val potentialNext = virtualChildren.valueAt(i) as PointerChange
				if (potentialNext.isConsumed()) {
					allAnimating = true
					break
				}
			}
		} catch (e: Throwable) {
			// The guard is released before rethrowing so later events are not refused.
			visible = false
			throw e
		}
		// The three results are packed into bits 0, 1 and 2.
		val result = (if (containschange) 1 else 0) or ((if (anyAnimating) 1 else 0) shl 1) or ((if (allAnimating) 1 else 0) shl 2)
		visible = false
		return result
	}
}
