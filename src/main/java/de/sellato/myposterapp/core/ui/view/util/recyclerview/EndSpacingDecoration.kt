/*
 * Adds space before the first row and after the last row of a list or grid, on the sides chosen by
 * direction and Position. Items in between get no offset from this decoration.
 */
package de.sellato.myposterapp.core.ui.view.util.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndSpacingDecoration(
  private val size: Int,
  private val direction: Int,
  private val where: Position,
  private val spans: Int
) : RecyclerView.ItemDecoration() {
  /**
   * Reads the size from a dimension resource and assumes a single span.
   */
  constructor(context: Context, spacingResId: Int, direction: Int, position: Position = Position.BOTH) : this(context.resources.getDimensionPixelSize(spacingResId), direction, position, 1)

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // Without an adapter, no offsets are set.
    val adapter = parent.adapter ?: return
    val position = getRealViewPosition(view, parent)
    // With 3 spans, positions 0, 1 and 2 all count as the first row.
    val isStartingOffset = position in 0 until spans
    // With 10 items and 3 spans: (10 - 1) / 3 * 3 = 9, so only position 9 gets the end space; with
    // 1 span, only the last item does.
    val isEndingOffset = position >= (adapter.itemCount - 1) / spans * spans
    val where = where
    val direction = direction
    val size = size

    // Direction values other than VERTICAL and HORIZONTAL leave the rect untouched.
    if (isStartingOffset && (where == Position.START || where == Position.BOTH)) {
      if (direction == LinearLayoutManager.VERTICAL) {
        outRect.top = size
      } else if (direction == LinearLayoutManager.HORIZONTAL) {
        outRect.left = size
      }
    }
    if (isEndingOffset && (where == Position.END || where == Position.BOTH)) {
      if (direction == LinearLayoutManager.VERTICAL) {
        outRect.bottom = size
      } else if (direction == LinearLayoutManager.HORIZONTAL) {
        outRect.right = size
      }
    }
  }

  enum class Position {
    START,
    END,
    BOTH
  }
}
