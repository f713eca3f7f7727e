/*
 * Runs once, on the next layout of the view it is attached to, and copies that view's size onto
 * the view pager container. It sizes the view pager from the placeholder right away if the
 * placeholder is settled, or else waits for the placeholder's next layout. Either path ends with a
 * ZoomLayoutNextLayoutListener on the zoom layout.
 */
package de.sellato.myposterapp.core.canvas.preview

import android.view.View
import androidx.core.view.isLaidOut
import de.sellato.myposterapp.core.databinding.CanvasPreviewFragmentBinding

class ViewPagerContainerLayoutListener(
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
		// Removing itself first keeps the resizing from running on later layouts.
		view.removeOnLayoutChangeListener(this)

		val containerLayoutParams = binding.viewPagerContainer.layoutParams
		containerLayoutParams.width = view.width
		containerLayoutParams.height = view.height
		binding.viewPagerContainer.layoutParams = containerLayoutParams

		// A null placeholder stops the chain here. Otherwise its size is copied only if it is laid
		// out with no pending layout request, so stale dimensions are never used.
		binding.viewPagerPlaceholder?.let { viewPagerPlaceholder ->
			if (viewPagerPlaceholder.isLaidOut && !viewPagerPlaceholder.isLayoutRequested) {
				val viewPagerLayoutParams = binding.viewPager.layoutParams
				viewPagerLayoutParams.width = viewPagerPlaceholder.width
				viewPagerLayoutParams.height = viewPagerPlaceholder.height
				binding.viewPager.layoutParams = viewPagerLayoutParams

				binding.zoomLayout.addOnLayoutChangeListener(ZoomLayoutNextLayoutListener(binding))
			} else {
				viewPagerPlaceholder.addOnLayoutChangeListener(ViewPagerSizeLayoutListener(binding))
			}
		}
	}
}
