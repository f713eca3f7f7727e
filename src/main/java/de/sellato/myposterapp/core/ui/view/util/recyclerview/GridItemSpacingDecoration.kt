/*
 * Splits a fixed gap between grid cells so that columns keep equal width, with the gap optionally
 * on the outer edges too. Each item's first and last span come either from its position or from
 * replaying a SpanSizeLookup over all earlier items. After the insets are set, a layout request is
 * posted for the next animation frame.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridItemSpacingDecoration(private val spans: Int, private val space: Int, private val edge: Boolean, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null, private val edgeSpacingExcludedViewTypes: Set<Int> = emptySet()) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = getRealViewPosition(view, parent)
        if (position < 0 || position >= parent.adapter?.itemCount ?: 0) return

        var spanPerItemAtPositionStart: Int
        var spanPerItemAtPositionEnd: Int
        val column: Int

        val spanSizeLookup = spanSizeLookup
        if (spanSizeLookup == null) {
            column = position
            spanPerItemAtPositionStart = column % spans
            spanPerItemAtPositionEnd = spanPerItemAtPositionStart
        } else {
            // Calculate the current column in a separate loop
            var _column = 0
            for (i in 0 until position) {
                val spanSizeReal = spanSizeLookup.getSpanSize(i)
                val amountOfItemsUntilNewRow = spans - (_column % spans)
                // Items that don't fit into the rest of the row wrap to the next row
                val spanSize = spanSizeReal.takeUnless { it > amountOfItemsUntilNewRow } ?: spanSizeReal + amountOfItemsUntilNewRow
                _column += spanSize
            }
            val amountOfItemsLeftInRow = spans - (_column % spans)
            // With 3 spans and sizes 2, 2: after item 0, _column is 2. Item 1 needs 2 spans but
            // only 1 is left, so column becomes 3, with start 0 and end 1.
            column = _column + if (spanSizeLookup.getSpanSize(position) > amountOfItemsLeftInRow) amountOfItemsLeftInRow else 0
            spanPerItemAtPositionStart = column % spans
            spanPerItemAtPositionEnd = spanPerItemAtPositionStart + spanSizeLookup.getSpanSize(position) - 1
        }

        parent.adapter?.let { adapter ->
            @Suppress("SwitchStatementWithTooFewBranches")
            when (val itemViewType = adapter.getItemViewType(position)) {
                else -> {
                    if (edge) {
                        if (!edgeSpacingExcludedViewTypes.contains(itemViewType)) {
                            // With 3 spans and space 12, an item at span 0 gets left 12 and right
                            // 4, and one at span 1 gets 8 and 8. Every column loses 16 in total.
                            outRect.left = space - (spanPerItemAtPositionStart * space / spans)
                            outRect.right = (spanPerItemAtPositionEnd + 1) * space / spans
                            // column is a cumulative span count, so a value below spans means the
                            // item lies in the first row.
                            if (column < spans) {
                                // top edge
                                outRect.top = space
                            }
                        }
                        outRect.bottom = space
                    } else {
                        // Without edges, with 3 spans and space 12, span 0 gets left 0 and right
                        // 8, so the outer sides stay flush.
                        outRect.left = spanPerItemAtPositionStart * space / spans
                        outRect.right = space - ((spanPerItemAtPositionEnd + 1) * space / spans)
                        if (column >= spans) {
                            outRect.top = space
                        }
                    }
                }
            }

            // Re-layout the item on the next animation frame
            view.postOnAnimation { view.requestLayout() }
        }
    }
}
