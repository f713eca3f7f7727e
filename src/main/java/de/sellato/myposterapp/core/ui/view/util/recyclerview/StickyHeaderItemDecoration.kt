/*
 * Draws a header over the first visible child of each run of adapter items that share a header id,
 * using header views that are measured once and cached per id. onDrawOver walks the children in
 * layout order, gets a holder from getHeader, then translates the canvas to the child's top and to
 * an x that is never below the holder's minMarginStart. Only the first child gets sticky
 * behaviour: the next group's header can push it toward the start, and otherwise it is clamped at
 * 0. Holders are bound only when first created and nothing here clears the cache, so a header
 * keeps the content it was first bound with for that id.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.withTranslation
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderItemDecoration(
    private val adapter: StickyHeaderAdapter
) : RecyclerView.ItemDecoration() {
    /**
     * Keyed by header id, so each id gets one holder that is created, bound and laid out once,
     * then reused on every later frame.
     */
    private val headerViewHolderCache = mutableMapOf<Long, StickyHeaderAdapter.ViewHolder>()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // -1 is also the "no header" id, so items whose header id is -1 never draw a header.
        var lastHeaderId = -1L
        parent.children.forEachIndexed { index, view ->
            val position = parent.getChildAdapterPosition(view)
            // Comparing with the last drawn id means a run of children with the same id draws only
            // one header, at the first child of the run.
            if (position != RecyclerView.NO_POSITION && adapter.getHeaderId(position) != -1L && adapter.getHeaderId(
                    position
                ) != lastHeaderId
            ) {
                lastHeaderId = adapter.getHeaderId(position)
                val headerHolder = getHeader(position, view, parent)
                val headerView = headerHolder.itemView
                var headerWidth = headerView.width
                // x starts at the child's horizontal position and is raised to minMarginStart when
                // it is smaller.
                var x = view.x.toInt()
                // min x to adjust header and position it correct.
                headerHolder.minMarginStart.takeIf { x < it }?.let { x = it }

                // Only the topmost child keeps its header pinned; that header is either pushed by
                // the next group's header or clamped to 0.
                if (index == 0) {
                    val headerId = adapter.getHeaderId(position)
                    var pushedByNextHeader = false

                    // Only the first child with a different header is checked; it may push this header out.
                    for (i in 1 until parent.childCount) {
                        val nextChildPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
                        if (nextChildPosition == RecyclerView.NO_POSITION || adapter.getHeaderId(
                                nextChildPosition
                            ) == headerId
                        ) {
                            continue
                        }

                        val nextChildView = parent.getChildAt(i)
                        val nextHeaderHolder = getHeader(nextChildPosition, view, parent)
                        // A push happens when the next group's child is closer than the two header
                        // widths combined and its left edge falls inside the margin-doubled slot
                        // of the first header. Example: headerWidth 40, minMarginStart 8, next
                        // header width 40, next left and x both 50: 50 - 80 < 0 and 50 < 56, so x
                        // = 50 - 8 - 40 = 2.
                        if (nextChildView.x.toInt() - (headerWidth + nextHeaderHolder.itemView.width) < 0 && nextChildView.left < headerHolder.minMarginStart * 2 + headerWidth) {
                            x = nextChildView.left - headerHolder.minMarginStart - headerWidth
                            pushedByNextHeader = true
                        }
                        break
                    }

                    // With no push, a negative x (the child scrolled past the start) is clamped so
                    // the header stays at the edge.
                    if (!pushedByNextHeader && x < 0) {
                        x = 0
                    }
                }

                // Translating to view.top keeps the header level with its child; withTranslation
                // restores the canvas afterwards.
                c.withTranslation(x.toFloat(), view.top.toFloat()) { headerView.draw(this) }
            }
        }
    }

    /**
     * Returns the holder for the header id at position, and creates, binds, measures and lays it
     * out only the first time that id is requested.
     */
    private fun getHeader(
        position: Int,
        view: View,
        parent: ViewGroup
    ): StickyHeaderAdapter.ViewHolder {
        val key = adapter.getHeaderId(position)

        if (headerViewHolderCache.containsKey(key)) {
            return headerViewHolderCache[key]!!
        } else {
            val holder = adapter.onCreateHeaderViewHolder(parent)
            val headerView = holder.itemView
            adapter.onBindHeaderViewHolder(holder, position)

            // Width is capped at the requesting child's width; the height has no limit, and the
            // parent's measured height is only a hint.
            val widthSpec =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST)
            val heightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.measuredHeight, View.MeasureSpec.UNSPECIFIED)

            // getChildMeasureSpec subtracts the parent's padding and applies the header's own
            // layout params, falling back to wrap_content when it has none.
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingStart + parent.paddingEnd,
                headerView.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                headerView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            )

            headerView.measure(childWidthSpec, childHeightSpec)
            // Laying the view out at the origin gives draw() its bounds; the caller positions the
            // header by translating the canvas.
            headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)

            headerViewHolderCache[key] = holder
            return holder
        }
    }
}
