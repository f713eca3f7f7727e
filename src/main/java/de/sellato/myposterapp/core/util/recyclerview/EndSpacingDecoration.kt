/*
 * Adds extra space before the first row, after the last row, or both, along the given scroll
 * direction. Every other item is left unchanged.
 */
package de.sellato.myposterapp.core.util.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class EndSpacingDecoration(
    private val size: Int,
    private val direction: Int,
    private val where: Position = Position.BOTH,
    private val spans: Int = 1
) : RecyclerView.ItemDecoration() {

    /**
     * Resolves the dimension resource to whole pixels and passes them to the primary constructor.
     */
    constructor(context: Context, @DimenRes size: Int, direction: Int, where: Position = Position.BOTH, spans: Int = 1) : this(
        context.resources.getDimensionPixelSize(size),
        direction,
        where,
        spans
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter the item count is unknown, so no offsets are set.
        val adapter = parent.adapter ?: return

        val realViewPosition = getRealViewPosition(view, parent)
        // Positions below spans form the first row, so with 3 spans these are positions 0 to 2.
        val inFirstItems = realViewPosition in 0 until spans
        // The items of the last row count as the end: 7 items and 3 spans mark position 6.
        val inLastItems = realViewPosition >= (adapter.itemCount - 1) / spans * spans

        // A direction other than VERTICAL or HORIZONTAL sets no offset.
        if (inFirstItems && (where == Position.START || where == Position.BOTH)) when (direction) {
            RecyclerView.VERTICAL -> outRect.top = size
            RecyclerView.HORIZONTAL -> outRect.left = size
        }

        if (inLastItems && (where == Position.END || where == Position.BOTH)) when (direction) {
            RecyclerView.VERTICAL -> outRect.bottom = size
            RecyclerView.HORIZONTAL -> outRect.right = size
        }
    }

    enum class Position {
        START,
        END,
        BOTH
    }
}
