/*
 * Waits for the placeholder's next layout, copies its final size onto the view pager, and then
 * hands off to the zoom layout's next layout.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.view.View
import de.sellato.myposterapp.core.databinding.CanvasPreviewFragmentBinding

class ViewPagerSizeLayoutListener(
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
		// The listener is one-shot, so later placeholder layouts don't resize the pager again.
		view.removeOnLayoutChangeListener(this)

		val layoutParams = binding.viewPager.layoutParams
		layoutParams.width = view.width
		layoutParams.height = view.height

		binding.viewPager.layoutParams = layoutParams
		binding.zoomLayout.addOnLayoutChangeListener(ZoomLayoutNextLayoutListener(binding))
	}
}
