/*
 * Draws the theme's list divider over a RecyclerView after its items are drawn, along the bottom
 * edge of each child in vertical mode or the right edge in horizontal mode. getItemOffsets
 * reserves matching space under or beside each item. onDrawOver picks the drawing method by
 * orientation, and both methods reuse one divider drawable and one bounds rect for every child.
 */
package de.sellato.myposterapp.core.util.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * This RecyclerView decoration draws the list divider drawable between the items of a list.
 *
 * @param context The context that uses this decoration
 * @param orientation The orientation of the list, typically either [RecyclerView.VERTICAL]
 * or [RecyclerView.HORIZONTAL]
 * @param omitLast If true, no divider is drawn for the last child and no item offsets are applied
 */
class DividerItemDecoration(
        context: Context,
        private var orientation: Int,
        private val omitLast: Boolean
) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Only the listDivider attribute is requested, so index 0 in init reads it.
         */
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    private val divider: Drawable
    private val bounds = Rect()

    init {
        context.obtainStyledAttributes(ATTRS).apply {
            // The !! makes construction throw when the context's theme has no listDivider
            // drawable.
            divider = getDrawable(0)!!
            // The typed array is released only after the drawable has been read from it.
            recycle()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager nothing is drawn.
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, view: RecyclerView) {

        // The state is saved so that the padding clip affects only the dividers and is undone by
        // restore.
        canvas.save()
        val left: Int
        val right: Int


        // When the list clips to its padding, dividers span only the padded area and the canvas is
        // clipped to it; otherwise they span the full width.
        if (view.clipToPadding) {
            left = view.paddingLeft
            right = view.width - view.paddingRight
            canvas.clipRect(left, view.paddingTop, right,
                    view.height - view.paddingBottom)
        } else {
            left = 0
            right = view.width
        }

        // omitLast skips the last attached child view, which is the last view currently laid out.
        val childCount = view.childCount - if (omitLast) 1 else 0

        (0 until childCount)
                .map { view.getChildAt(it) }
                .forEach {
                    view.getDecoratedBoundsWithMargins(it, bounds)

                    // Adding the translation keeps the divider with items that are moved by
                    // animations.
                    val bottom = bounds.bottom + Math.round(it.translationY)
                    // The divider fills the bottom intrinsicHeight pixels of the decorated bounds,
                    // which is the space getItemOffsets reserves.
                    val top = bottom - divider.intrinsicHeight
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, view: RecyclerView) {

        canvas.save()
        val top: Int
        val bottom: Int

        if (view.clipToPadding) {
            top = view.paddingTop
            bottom = view.height - view.paddingBottom
            canvas.clipRect(view.paddingLeft, top,
                    view.width - view.paddingRight, bottom)
        } else {
            top = 0
            bottom = view.height
        }

        val childCount = view.childCount - if (omitLast) 1 else 0

        (0 until childCount)
                .map { view.getChildAt(it) }
                .forEach {
                    view.layoutManager?.getDecoratedBoundsWithMargins(it, bounds)

                    val right = bounds.right + Math.round(it.translationX)
                    // This mirrors the vertical case: the divider fills the rightmost
                    // intrinsicWidth pixels of each child's decorated bounds.
                    val left = right - divider.intrinsicWidth
                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With omitLast no space is reserved for any item, so the dividers are drawn over the
        // items' own edges.
        if (omitLast) return
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }
}
