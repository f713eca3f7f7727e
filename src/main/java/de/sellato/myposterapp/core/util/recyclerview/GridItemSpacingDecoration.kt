package de.sellato.myposterapp.core.util.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.util.extension.notHasItemPosition

/**
 * @param spans Spans defined for the recyclerview lister
 * @param space Define the size of the decoration
 * @param edge If true applies the space to the edges of the grid items. If false applies to the center
 * @param spanSizeLookup only needed for the mixed layouts. Pass the same SpanSizeLookup as to the GridLayoutManager. If null
 * might produce unexpected offsets on mixed layouts.
 * @param edgeSpacingExcludedViewTypes view types that get no left, right and top spacing when [edge] is true
 */
class GridItemSpacingDecoration(
    private val spans: Int,
    private val space: Int,
    private val edge: Boolean,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null,
    private val edgeSpacingExcludedViewTypes: Set<Int> = emptySet()
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val realViewPosition = getRealViewPosition(view, parent)
        // Returns early when the adapter does not hold the position, leaving all offsets at 0.
        if (parent.adapter.notHasItemPosition(realViewPosition)) {
            return
        }

        // Start and end column of the item, and the number of spans occupied before it
        val column: Int
        val endColumn: Int
        val spanPosition: Int
        if (spanSizeLookup == null) {
            spanPosition = realViewPosition
            column = realViewPosition % spans
            endColumn = column
        } else {
            // Sums the spans of all earlier items. An item too wide for the rest of its row wraps,
            // so the skipped remainder is counted too. With 3 spans and sizes 2, 2, the second
            // counts 3, giving 5.
            val columnCount = (0 until realViewPosition).fold(0) { acc, index ->
                var spanSize = spanSizeLookup.getSpanSize(index)
                val leftInColumn = spans - acc % spans
                if (spanSize > leftInColumn) {
                    spanSize += leftInColumn
                }
                acc + spanSize
            }

            val leftInColumn = spans - columnCount % spans
            spanPosition = columnCount + if (spanSizeLookup.getSpanSize(realViewPosition) > leftInColumn) leftInColumn else 0
            column = spanPosition % spans
            // The last column the item covers, so wide items place their right offset correctly.
            endColumn = spanSizeLookup.getSpanSize(realViewPosition) + column - 1
        }

        val itemViewType = parent.adapter?.getItemViewType(realViewPosition) ?: return

        if (edge) {
            if (itemViewType !in edgeSpacingExcludedViewTypes) {
                // Splits space so each column loses the same total width and the outer edges get
                // the full space. With 3 spans and space 30, the left/right offsets are 30/10,
                // 20/20 and 10/30.
                outRect.left = space - column * space / spans
                outRect.right = (endColumn + 1) * space / spans

                // Only the first row gets top space. Every item gets bottom space, so rows are
                // separated exactly once.
                if (spanPosition < spans) {
                    outRect.top = space
                }
            }
            outRect.bottom = space
        } else {
            // Without edge only the gaps between columns get space. With 3 spans and space 30,
            // this gives 0/20, 10/10 and 20/0.
            outRect.left = column * space / spans
            outRect.right = space - (endColumn + 1) * space / spans

            if (spanPosition >= spans) {
                outRect.top = space
            }
        }

        view.postOnAnimation { view.requestLayout() }
    }
}
