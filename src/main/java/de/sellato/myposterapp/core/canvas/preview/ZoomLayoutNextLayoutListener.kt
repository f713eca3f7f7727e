/*
 * Once the zoom layout has laid out again after the resize, resets the zoom engine to zoom 1
 * against the new size, without animation.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.view.View
import de.sellato.myposterapp.core.databinding.CanvasPreviewFragmentBinding

class ZoomLayoutNextLayoutListener(
	private val binding: CanvasPreviewFragmentBinding
) : View.OnLayoutChangeListener {

	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		view.removeOnLayoutChangeListener(this)
		val engine = binding.zoomLayout.engine
		// As in the idle animation, zoom times transformationZoom gives the real zoom, so a factor
		// of 1 means zoom 1.
		engine.realZoomTo(engine.zoomManager.transformationZoom * 1F, false)
	}
}
