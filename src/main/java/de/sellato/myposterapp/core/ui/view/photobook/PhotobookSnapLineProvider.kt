/*
 * Supplies a photobook page view's snap lines. Horizontal lines come from a
 * DefaultSnapLineProvider, and vertical ones are rebuilt on every read from the view's current
 * width and page data.
 */
package de.sellato.myposterapp.core.ui.view.photobook

import de.sellato.myposterapp.core.ui.view.canvas.snaplines.DefaultSnapLineProvider
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLine
import de.sellato.myposterapp.core.ui.view.canvas.snaplines.SnapLineProvider
import de.sellato.myposterapp.photobook.model.PhotobookPageType

class PhotobookSnapLineProvider(val pageView: PhotobookPageView) : SnapLineProvider {
	val defaultSnapLineProvider = DefaultSnapLineProvider(pageView)

	override val horizontalSnapLines get() = defaultSnapLineProvider.horizontalSnapLines

	override val verticalSnapLines: List<SnapLine> get() {
		// Base lines for non-single pages, at both edges and at quarter marks of the view width.
		var lines = listOf(
			SnapLine(0f, SnapLine.Orientation.Vertical),
			SnapLine(0.25f * pageView.width, SnapLine.Orientation.Vertical),
			SnapLine(0.25f * pageView.width, SnapLine.Orientation.Vertical),
			SnapLine(0.75f * pageView.width, SnapLine.Orientation.Vertical),
			SnapLine(pageView.width.toFloat(), SnapLine.Orientation.Vertical),
		)

		// Missing data or a missing page type falls to the else branch, which keeps the base lines
		// and adds one center line.
		lines = when (pageView.getData()?.page?.type) {
			PhotobookPageType.SINGLE -> {
				// Single pages replace the base lines with just the left edge, center and right
				// edge.
				listOf(
					SnapLine(0f, SnapLine.Orientation.Vertical),
					SnapLine(0.5f * pageView.width, SnapLine.Orientation.Vertical),
					SnapLine(pageView.width.toFloat(), SnapLine.Orientation.Vertical),
				)
			}
			else -> {
				// On covers with a spine, snap to both spine edges instead of the center
				val coverSpineLines = pageView.getData()?.displayConfig?.let { displayConfig ->
					if (pageView.getData()?.page?.type == PhotobookPageType.COVER && displayConfig.coverSpineWidth > 0) {
						val coverWidth = (2 * displayConfig.coverPageWidth) + displayConfig.coverSpineWidth
						// Scales the spine width from cover units to view pixels, e.g. pages of
						// 100 and a spine of 10 give a cover of 210, so a 420 px view gets a 20 px
						// spine band with lines at 200 and 220.
						val width = (pageView.width / coverWidth * displayConfig.coverSpineWidth).toFloat()
						val centerPosition = pageView.width / 2f

						listOf(
							SnapLine(centerPosition - width / 2, SnapLine.Orientation.Vertical),
							SnapLine(centerPosition + width / 2, SnapLine.Orientation.Vertical),
						)
					} else {
						listOf(SnapLine(0.5f * pageView.width, SnapLine.Orientation.Vertical))
					}
				} ?: listOf(SnapLine(0.5f * pageView.width, SnapLine.Orientation.Vertical))

				// The extra lines are appended after the base lines, not merged with them.
				lines + coverSpineLines
			}
		}

		return lines
	}
}
