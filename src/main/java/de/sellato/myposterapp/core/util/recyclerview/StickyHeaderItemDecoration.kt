/*
 * Draws header views over the list's children, placing each one at the top of the first visible
 * child of its group and moving it along the x axis. onDrawOver walks the attached children in
 * layout order, asks the adapter for each position's header id, and draws a header only where that
 * id changes. getHeader creates, binds, measures and lays out one view holder per header id and
 * caches it for later frames. getHeaderLeft follows the child's x and lets the next group push the
 * first header out.
 */
package de.sellato.myposterapp.core.util.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderItemDecoration(private val adapter: StickyHeaderAdapter) :
	RecyclerView.ItemDecoration() {

	/**
	 * Keyed by header id. An entry is bound once, with the first position seen for that id, and
	 * reused for every other position sharing it.
	 */
	private val headerViewHolderCache = mutableMapOf<Long, StickyHeaderAdapter.ViewHolder>()

	init {
		Paint().apply {
			color = Color.RED
		}
	}

	override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		// Starts at NO_ID's value, which hasHeader excludes, so the first child with a header
		// always draws one.
		var previousHeaderId = -1L
		parent.children.forEachIndexed { index, child ->
			val position = parent.getChildAdapterPosition(child)
			if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
				val headerId = adapter.getHeaderId(position)

				// Children come in layout order, so only the first visible child of each run of
				// equal ids gets a header.
				if (headerId != previousHeaderId) {
					previousHeaderId = headerId
					val viewHolder = getHeader(parent, child, position)

					val headerView = viewHolder.itemView
					val left = getHeaderLeft(parent, child, viewHolder, position, index).toFloat()
					val top = child.top.toFloat()
					c.withTranslation(left, top) {
						headerView.draw(this)
					}
				}
			}
		}
	}

	private fun getHeaderLeft(
		parent: RecyclerView,
		view: View,
		holder: StickyHeaderAdapter.ViewHolder,
		position: Int,
		index: Int
	): Int {
		val headerView = holder.itemView
		val width = headerView.width
		// Tracks the child's x, which includes any translation, but keeps the header at least
		// minMarginStart from the start.
		val headerX = view.x.toInt().coerceAtLeast(holder.minMarginStart)
		// Only the header of the first visible child can be pushed. Later headers just follow
		// their own child.
		return if (index == 0) {
			val headerId = adapter.getHeaderId(position)
			val childCount = parent.childCount

			// The first visible header is pushed aside by the next child with a different header
			for (i in 1 until childCount) {
				val childPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
				if (childPosition != RecyclerView.NO_POSITION) {
					val childHeaderId = adapter.getHeaderId(childPosition)
					if (childHeaderId != headerId) {
						val childView = parent.getChildAt(i)
						val childHeader = getHeader(parent, view, childPosition)
						val childX = childView.x.toInt()
						val headerEdge = childX - (childHeader.itemView.width + width)
						// The header is pushed when the next group gets close. With width 100,
						// minMarginStart 16 and childView.left 90, the check is 90 < 132, so the
						// header moves to 90 - 16 - 100 = -26, partly off screen.
						if (headerEdge < 0 && childView.left < (width + holder.minMarginStart * 2)) {
							return childView.left - holder.minMarginStart - width
						}

						// Only the nearest child from a different group decides the push.
						break
					}
				}
			}

			// When there is no push, the first header is also kept from starting left of the
			// parent's edge.
			headerX.coerceAtLeast(0)
		} else {
			headerX
		}
	}

	private fun hasHeader(position: Int) = adapter.getHeaderId(position) != RecyclerView.NO_ID

	private fun getHeader(group: ViewGroup, view: View, position: Int): StickyHeaderAdapter.ViewHolder {
		val key = adapter.getHeaderId(position)

		return headerViewHolderCache.get(key)
		?: adapter.onCreateHeaderViewHolder(group).let {
			val header = it.itemView
			adapter.onBindHeaderViewHolder(it, position)

			// The header may be at most as wide as the child it labels, and its height is left
			// unconstrained.
			val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
			val heightSpec = View.MeasureSpec.makeMeasureSpec(group.measuredHeight, View.MeasureSpec.UNSPECIFIED)

			val childWidth = ViewGroup.getChildMeasureSpec(widthSpec, group.paddingStart + group.paddingEnd, header.layoutParams?.width
			?: -2)
			val childHeight =
				ViewGroup.getChildMeasureSpec(heightSpec, group.paddingTop + group.paddingBottom, header.layoutParams?.height
				?: -2)

			// The header is never attached to the RecyclerView, so it must be measured and laid
			// out here or draw would render nothing.
			header.measure(childWidth, childHeight)
			header.layout(0, 0, header.measuredWidth, header.measuredHeight)
			headerViewHolderCache.put(key, it)

			it
		}
	}
}
