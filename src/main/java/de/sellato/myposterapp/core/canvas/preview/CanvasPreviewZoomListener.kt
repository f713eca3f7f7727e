/*
 * Restores the preview to its starting zoom and position after a light zoom gesture, and tracks
 * whether the preview counts as zoomed. onUpdate records the first pan offset into the shared
 * float refs, tells the fragment only when the zoomed state flips, and allows one-finger panning
 * only above zoom 1. onIdle then reads those refs as the target of its return animation.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.animation.ValueAnimator
import android.graphics.Matrix
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.otaliastudios.zoom.ZoomEngine
import kotlin.jvm.internal.Ref

class CanvasPreviewZoomListener(
	private val initialPanX: Ref.FloatRef,
	private val initialPanY: Ref.FloatRef,
	private val canvasPreviewFragment: CanvasPreviewBaseFragment<*>
) : ZoomEngine.Listener {

	private var isZoomed: Boolean = false

	// Below 1.5x the preview animates back to zoom 1 and the initial pan position
	override fun onIdle(engine: ZoomEngine) {
		if (engine.zoom < 1.5F) {
			val initialContentX = initialPanX.element
			val initialContentY = initialPanY.element
			val finalZoom = engine.zoom

			// Dividing the scaled rect's left and top by the controller zoom gives content-space
			// offsets, the same form that onUpdate stores in the refs.
			val startContentX = engine.matrixController.contentScaledRect.left / engine.matrixController.zoom
			val startContentY = engine.matrixController.contentScaledRect.top / engine.matrixController.zoom

			val deltaX = startContentX - initialContentX
			val deltaY = startContentY - initialContentY

			val animator = ValueAnimator.ofFloat(
				1F, 0F
			).apply {
				duration = 300
				interpolator = FastOutSlowInInterpolator()
				addUpdateListener {
					// The animator's values run from 1 to 0 but go unused; only animatedFraction,
					// 0 to 1, drives the steps. With finalZoom 1.4 and a fraction of 0.5,
					// partialZoom is 0.2, so the target zoom is 1.2, reaching 1.0 at the end.
					val partialZoom = (finalZoom - 1F) * it.animatedFraction
					engine.realZoomTo(
						(finalZoom - partialZoom) * engine.zoomManager.transformationZoom, false
					)

					val partialDeltaX = deltaX * it.animatedFraction
					val x = startContentX - partialDeltaX
					val partialDeltaY = deltaY * it.animatedFraction
					val y = startContentY - partialDeltaY

					// Zooming also moves the content, so each frame pans only by the gap between
					// the target point and the current offset.
					engine.panBy(
						x - engine.matrixController.contentScaledRect.left / engine.matrixController.zoom,
						y - engine.matrixController.contentScaledRect.top / engine.matrixController.zoom,
						false
					)
				}
			}
			animator.start()
		}
	}

	override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
		// The refs stay NaN until the first update fills them, and later updates leave them as
		// they are.
		if (initialPanX.element.isNaN() && initialPanY.element.isNaN()) {
			initialPanX.element = engine.matrixController.contentScaledRect.left / engine.matrixController.zoom
			initialPanY.element = engine.matrixController.contentScaledRect.top / engine.matrixController.zoom
		}

		val isZoomedNow = engine.zoom != 1F
		// The fragment is called only when the state changes, not on every matrix update.
		if (isZoomedNow != isZoomed) {
			isZoomed = isZoomedNow
			canvasPreviewFragment.toggleZoomMode(isZoomed)
		}

		// At zoom 1 or below, single-finger drags do not pan the content.
		engine.scrollFlingDetector.oneFingerScrollEnabled = engine.zoom > 1F
	}
}
